/*
 * Holds two nullable lists of Normal, one under normal and one under vip.
 */
package com.velviria.almanac.torranix.bean

data class Wealfare(var normal: List<Normal>?, var vip: List<Normal>?)
