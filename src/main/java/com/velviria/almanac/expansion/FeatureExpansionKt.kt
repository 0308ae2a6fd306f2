package com.velviria.almanac.expansion

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils

/** Puts the soft keyboard of this view's window away. */
fun View.hideInputWindow() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/** The app drawable of this resource id. */
fun @receiver:DrawableRes Int.toDrawable(): Drawable? = ContextCompat.getDrawable(Utils.getApp(), this)

/** A short toast of the text. */
fun toast(text: CharSequence?) = ToastUtils.showToast(text)
