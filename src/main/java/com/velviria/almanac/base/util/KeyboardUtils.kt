/*
 * All overloads end in hideKeyboard(view) and ignore their context argument; the view's own
 * context supplies the input method manager, and a null view or manager does nothing.
 */
package com.velviria.almanac.base.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard that a view is typing into. */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flags 0 hides the keyboard even when it was shown explicitly.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) = hideKeyboard(view)

    @JvmStatic
    fun hide(context: Context?, view: View?) = hideKeyboard(view)

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) = hideKeyboard(view)
}
