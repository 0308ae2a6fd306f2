package com.velviria.almanac.main.ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Puts the drawable [res] at the start of the text, at its own size (the reminder buttons' icons). */
fun TextView.setLeftDrawableWithRes(context: Context, @DrawableRes res: Int) {
    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null)
}
