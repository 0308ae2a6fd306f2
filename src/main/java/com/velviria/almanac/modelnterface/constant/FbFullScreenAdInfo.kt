package com.velviria.almanac.modelnterface.constant

/**
 * The app's ad placements with their Facebook and Google unit ids. The ads are stand-ins, so the
 * ids only name the placement.
 */
enum class FbFullScreenAdInfo(val facebookId: String, val googleId: String) {
    MATIVE_BAISUI_BOTTOM("native_baisui_bottom", "native_baisui_bottom"),
    NATIVE_HOME_DIALOG("native_home_dialog", "native_home_dialog")
}
