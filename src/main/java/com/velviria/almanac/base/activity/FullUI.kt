/*
 * A screen drawn edge to edge under a transparent status bar, with light (night) or dark (day)
 * status bar content.
 */
package com.velviria.almanac.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.expansion.ToastUtils

open class FullUI : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDayStatus()
    }

    /** Light status bar content, for dark screens. */
    fun setNightStatus() = ToastUtils.setStatusBarTransparent(this, true)

    /** Dark status bar content, for light screens. */
    fun setDayStatus() = ToastUtils.setStatusBarTransparent(this, false)
}
