package com.velviria.almanac.expansion

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.text2.spanColorString
import com.google.android.material.tabs.TabLayout
import textspan.spanColor
import textspan.spanColorSize

/**
 * Coloured text for the bazi chart cells. The colour comes from the server as "#rrggbb"; a missing
 * or unreadable colour leaves the text plain, and null text gives "".
 */
fun CharSequence?.toColorText(color: String?): CharSequence = spanColorString(this ?: "", color) ?: ""

fun CharSequence?.toColorSpan(color: String?): CharSequence = toColorText(color)

/** The text in a colour; null text gives "". */
fun CharSequence?.toColorSpan(@ColorInt color: Int): CharSequence = (this ?: "").spanColor(color)

fun colorText(value: CharSequence?, color: String?): CharSequence = value.toColorText(color)

fun coloredSpan(value: CharSequence?, color: String?): CharSequence = value.toColorText(color)

/** Text and colour are read lazily; a lookup that fails (bad index) gives "" or plain text. */
fun colorText(value: () -> CharSequence?, color: () -> String?): CharSequence =
    colorText(runCatching(value).getOrNull(), runCatching(color).getOrNull())

/** Appends the text in a "#rrggbb" colour; null text appends nothing. */
fun SpannableStringBuilder.appendColored(text: CharSequence?, color: String?): SpannableStringBuilder =
    append(text.toColorText(color))

fun SpannableStringBuilder.appendColorText(text: CharSequence?, color: String?): SpannableStringBuilder =
    appendColored(text, color)

/** Appends the text in a colour; null or empty text appends nothing. */
fun SpannableStringBuilder.appendColored(text: CharSequence?, @ColorInt color: Int): SpannableStringBuilder {
    if (!text.isNullOrEmpty()) append(text.spanColor(color))
    return this
}

/** Appends the text in a colour and at the size of a dimension resource; null or empty text appends nothing. */
fun SpannableStringBuilder.appendSpan(text: CharSequence?, @ColorInt color: Int, @DimenRes size: Int): SpannableStringBuilder {
    if (!text.isNullOrEmpty()) append(text.spanColorSize(color, size))
    return this
}

fun SpannableStringBuilder.appendHighlight(text: CharSequence?, @ColorInt color: Int, @DimenRes size: Int): SpannableStringBuilder =
    appendSpan(text, color, size)

fun SpannableStringBuilder.appendInstance(text: CharSequence?, @ColorInt color: Int, @DimenRes textSizeRes: Int): SpannableStringBuilder =
    appendSpan(text, color, textSizeRes)

/** The items with the separator between them; null items count as "". */
fun List<String?>.joinLines(separator: String): String = joinToString(separator) { it ?: "" }

fun List<String?>.joinText(separator: String): String = joinLines(separator)

/** A separator between every two characters, e.g. "正官" with "\n" gives "正\n官". */
fun CharSequence.insertSeparator(separator: CharSequence): CharSequence =
    SpannableStringBuilder().also { sb -> forEachIndexed { i, c -> if (i > 0) sb.append(separator); sb.append(c) } }

/** Tabs and pager pages from the provider; the pages belong to fragment when given, else to the activity. */
fun <T> TabLayout.setupTabPager(viewPager: ViewPager2, fragment: Fragment?, autoRefresh: Boolean = true, provider: TabPageProvider<T>): TabPagerAdapter<T> {
    if (fragment == null) return setupWithViewPager(viewPager, autoRefresh, provider = provider)
    val adapter = TabPagerAdapter(fragment, provider)
    viewPager.adapter = adapter
    adapter.autoRefresh = autoRefresh
    adapter.mediator = setupWithViewPager(viewPager, autoRefresh, listener = provider)
    return adapter
}

@JvmName("setupTabsOf")
fun <T> setupTabs(tabLayout: TabLayout, viewPager: ViewPager2, fragment: Fragment?, pageProvider: TabPageProvider<T>): TabPagerAdapter<T> =
    tabLayout.setupTabPager(viewPager, fragment, provider = pageProvider)
