/*
 * Small view helpers of the compass screens.
 */
package com.velviria.almanac.expansion

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** Runs [action] with the view on each tap. */
fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

/** The context itself, for calls written inside a screen's own scope. */
fun Context.toContext(): Context = this

/** A drawable showing [normal], and [selected] while the view is selected (the compass lock). */
fun Context.selectorDrawable(normal: Int, selected: Int): Drawable = ToastUtils.selectorDrawable(normal, selected)
