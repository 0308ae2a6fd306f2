/*
 * Shows short toasts through one shared instance; both overloads end in the text overload, which
 * silently does nothing without a context or text.
 */
package com.velviria.talvavan.login.base

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts of the account and settings screens. */
class LoginToast private constructor() {

    fun showToast(context: Context?, text: CharSequence?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, @StringRes res: Int) {
        // With a null context the text is null too, so the overload above returns without a toast.
        showToast(context, context?.getString(res))
    }

    companion object {
        private val instance = LoginToast()

        @JvmStatic
        fun getInstance(): LoginToast = instance
    }
}

typealias LoginToastHelper = LoginToast
