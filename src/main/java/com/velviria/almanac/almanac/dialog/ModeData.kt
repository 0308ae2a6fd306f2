/*
 * Pairs an almanac mode with the drawable that represents it.
 */
package com.velviria.almanac.almanac.dialog

import android.graphics.drawable.Drawable
import com.velviria.almanac.almanac.AlmanacMode

data class ModeData(val mode: AlmanacMode, val drawable: Drawable)
