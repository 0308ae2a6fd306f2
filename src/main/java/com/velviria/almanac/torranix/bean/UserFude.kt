/*
 * Pairs a nullable ranking with a nullable fude count, both mutable Ints.
 */
package com.velviria.almanac.torranix.bean

data class UserFude(var ranking: Int?, var fude: Int?)
