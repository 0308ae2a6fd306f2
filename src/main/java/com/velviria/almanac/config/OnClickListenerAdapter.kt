package com.velviria.almanac.config

import android.view.View

/** A click listener made from a function. */
class OnClickListenerAdapter(private val click: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = click(v)
}
