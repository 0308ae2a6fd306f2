package com.velviria.almanac.base.api

import android.view.KeyEvent

/** A page that handles key presses before its activity does; true when it used the key. */
interface KeyDownHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
}
