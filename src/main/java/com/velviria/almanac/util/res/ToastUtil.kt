/*
 * Short toasts from a given context (the application's when it is null).
 */
package com.velviria.almanac.util.res

import android.content.Context
import androidx.annotation.StringRes
import com.velviria.almanac.expansion.ToastUtils

object ToastUtil {

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) = ToastUtils.showToast(context, text)

    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) = ToastUtils.showToast(context, resId)

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = ToastUtils.showToast(context, text)

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = ToastUtils.showToast(context, resId)
}
