package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

/**
 * The home's texts of a contact's daily reading: the scored aspects (yuncheng) and the lucky items
 * (minggong), each title in bold.
 */
object YunChengSpanBuilder {

    /** "title value" for each scored aspect, one a line. */
    fun buildLiuRiYunCheng(context: Context?, bean: ZiWeiDailyYunChengBean?, contact: ZiweiContact): SpannableStringBuilder =
        build(bean?.seft_info) { it.luckyValue.toString() }

    /** The contact's name, then "title text" for each lucky item, one a line. */
    fun buildLiuRiMingGong(context: Context?, bean: ZiWeiDailyYunChengBean?, contact: ZiweiContact): SpannableStringBuilder =
        SpannableStringBuilder(contact.name ?: "").append('\n').append(build(bean?.lucky_info) { it.luckyText ?: "" })

    private fun build(infos: List<ZiWeiDailyYunChengBean.InfoBean>?, value: (ZiWeiDailyYunChengBean.InfoBean) -> String): SpannableStringBuilder {
        val span = SpannableStringBuilder()
        infos?.forEach {
            if (span.isNotEmpty()) span.append('\n')
            val start = span.length
            span.append(it.titleText ?: "")
            span.setSpan(StyleSpan(Typeface.BOLD), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.append(' ').append(value(it))
        }
        return span
    }
}
