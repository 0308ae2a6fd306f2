/*
 * String and collection helpers: split text on a separator, join lists into one string, name an
 * object's class, find a SparseArray key by its value, and compare Chinese text after
 * ChineseConverter turns traditional characters into simplified ones. The join functions share one
 * pattern: put the separator before every item, then cut the leading one. Null or missing input is
 * answered with null, an empty string, "null", -1 or false rather than an exception.
 */
package com.velviria.almanac.expansion

import android.util.SparseArray
import oms.mmc.util.ChineseConverter

/**
 * Splits on each literal occurrence, not a regex, and keeps empty pieces: "a,,b" gives [a, , b]
 * and "a," gives [a, ]. Null or empty input gives null, not an empty list.
 */
fun splitToList(value: String?, separator: String): ArrayList<String>? {
    if (value == null || value.isEmpty()) {
        return null
    }
    val list = ArrayList<String>()
    var source: String = value
    var index = source.indexOf(separator)
    while (index != -1) {
        list.add(source.substring(0, index))
        source = source.substring(index + separator.length)
        index = source.indexOf(separator)
    }
    list.add(source)
    return list
}

fun List<String>?.joinStrings(separator: String): String {
    var result = ""
    if (this != null) {
        for (item in this) {
            result += "$separator$item"
        }
    }
    // For [a, b] and "," the loop builds ",a,b" and the first separator is cut, giving "a,b"; a
    // null or empty list gives an empty string.
    return if (result.isEmpty()) result else result.substring(separator.length)
}

fun List<String>?.toJoinedString(separator: String): String = joinStrings(separator)

/** joinStrings called with the list as its first argument. */
@JvmName("joinStringsOf")
fun joinStrings(list: List<String>?, separator: String): String = list.joinStrings(separator)

/**
 * Same join, but a null list gives null instead of an empty string.
 */
fun List<String>?.joinStringsOrNull(separator: String): String? {
    if (this == null) {
        return null
    }
    if (isEmpty()) {
        return ""
    }
    var result = ""
    for (item in this) {
        result += "$separator$item"
    }
    return result.substring(separator.length)
}

fun ArrayList<Int>?.joinIntegers(separator: String): String {
    var result = ""
    if (this != null) {
        for (item in this) {
            result += "$separator$item"
        }
    }
    return if (result.isEmpty()) result else result.substring(separator.length)
}

/**
 * Fully qualified runtime class name; a null receiver gives the text "null".
 */
fun Any?.className(): String {
    if (this == null) {
        return "null"
    }
    return javaClass.name
}

fun Any?.simpleClassName(): String {
    if (this == null) {
        return "null"
    }
    return javaClass.simpleName
}

/**
 * Linear scan in index order that returns the first key whose value is equal by equals; -1 when
 * nothing matches.
 */
fun <T> SparseArray<T>.keyOfValue(value: T): Int {
    var index = 0
    while (index < size()) {
        val key = keyAt(index)
        if (value == valueAt(index)) {
            return key
        }
        index++
    }
    return -1
}

// Equal as given, or equal once both are converted from traditional to simplified Chinese.
fun equalsIgnoringSimplified(first: String?, second: String?): Boolean {
    if (first == second) {
        return true
    }
    if (first != null && second != null) {
        return ChineseConverter.complToSimple(first) == ChineseConverter.complToSimple(second)
    }
    return false
}

fun containsIgnoringSimplified(first: String?, second: String?): Boolean {
    if (first == null || second == null) {
        return false
    }
    // A plain substring match is tried first; only if it fails are both sides converted to
    // simplified characters and checked again.
    if (first.contains(second)) {
        return true
    }
    val firstLooser = ChineseConverter.complToSimple(first)
    val secondLooser = ChineseConverter.complToSimple(second)
    return firstLooser.contains(secondLooser)
}

/** [equalsIgnoringSimplified] with this string as the first side. */
@JvmName("equalsIgnoringSimplifiedTo")
fun String?.equalsIgnoringSimplified(other: String?): Boolean = equalsIgnoringSimplified(this, other)

/** [containsIgnoringSimplified] with this string as the first side. */
@JvmName("containsIgnoringSimplifiedOf")
fun String?.containsIgnoringSimplified(other: String?): Boolean = containsIgnoringSimplified(this, other)
