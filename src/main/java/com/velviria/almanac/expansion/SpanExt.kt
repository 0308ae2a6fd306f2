package com.velviria.almanac.expansion

/** The paragraphs as one text, separated by [separator]; a null list gives "". */
fun List<String?>?.join(separator: String): String = this?.filterNotNull()?.joinToString(separator).orEmpty()
