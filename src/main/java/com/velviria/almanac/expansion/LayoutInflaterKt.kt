/*
 * The inflater of a view's or context's context, for creating rows and dialogs.
 */
package com.velviria.almanac.expansion

import android.content.Context
import android.view.LayoutInflater
import android.view.View

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)
