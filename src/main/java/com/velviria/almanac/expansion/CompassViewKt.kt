/*
 * Small view helpers of the compass screens.
 */
package com.velviria.almanac.expansion

import android.content.Context
import android.view.View

/** Runs [action] with the view on each tap. */
fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

/** The context itself, for calls written inside a screen's own scope. */
fun Context.toContext(): Context = this
