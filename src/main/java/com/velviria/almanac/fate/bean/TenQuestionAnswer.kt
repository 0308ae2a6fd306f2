package com.velviria.almanac.fate.bean

/**
 * The answer: its score block, titles and paragraph groups; also the gua picture.
 */
data class TenQuestionAnswer(
    val title: String? = null,
    val titleSuffix: String? = null,
    val score: AnswerScore? = null,
    val dec: List<AnswerDec>? = null,
    val guaXiang: GuaXiang? = null,
) {
    data class AnswerScore(val title: String? = null, val score: ScoreValue? = null, val dec: ScoreDec? = null)
    data class ScoreValue(val title: String? = null, val dec: Int? = null)
    data class ScoreDec(val title: String? = null, val dec: String? = null)
    data class GuaXiang(val title: String? = null, val guaXiangList: List<TenQuestionGuaXiangX>? = null)
}
