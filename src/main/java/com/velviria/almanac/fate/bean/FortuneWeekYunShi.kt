/*
 * Holds one weekly fortune entry as a non-null title and content pair, Serializable for Java
 * object streams.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeekYunShi(val content: String, val title: String) : Serializable
