package com.velviria.almanac.base.util

import app.vip.VipManager

/**
 * Whether locked content (full dream text, lot readings, folklore answers) needs unlocking:
 * locked unless the user holds VIP; ads are hidden once ads were removed (VIP includes that).
 */
object LockChecker {
    @JvmStatic
    fun isLocked(): Boolean = !VipManager.isVip

    @JvmStatic
    fun isHideAd(): Boolean = VipManager.hasRemoveAd()
}
