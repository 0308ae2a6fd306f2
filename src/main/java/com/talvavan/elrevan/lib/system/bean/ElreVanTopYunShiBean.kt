package com.talvavan.elrevan.lib.system.bean

import android.text.SpannableStringBuilder

/**
 * The home's contact block: the gender icon, whether the contact's content is all unlocked, whether
 * it is the example contact, and the day's palace (liuri minggong) and fortune (liuri yuncheng) texts.
 */
data class ElreVanTopYunShiBean(
    val sexResId: Int,
    val isUnlockAll: Boolean,
    val isExample: Boolean,
    val liuRiMingGong: SpannableStringBuilder,
    val liuRiYunCheng: SpannableStringBuilder
)
