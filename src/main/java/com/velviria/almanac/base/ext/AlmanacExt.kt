package com.velviria.almanac.base.ext

import android.view.View
import com.velviria.almanac.expansion.setOnClick
import user.UserManager

/**
 * 检查登录状态
 * @receiver View
 * @param toLogin Boolean 未登录时是否打开登录
 * @param block [@kotlin.ExtensionFunctionType] Function1<View, Unit>
 */
fun View.checkLoginClick(toLogin: Boolean = true, block: View.() -> Unit) {
    setOnClick {
        // Login is checked on each click, not when the listener is set.
        if (UserManager.getInstance().isLogin()) {
            block(this)
        } else {
            // The click is dropped, and block does not run after login.
            if (toLogin) UserManager.getInstance().getUserProvider().goLogin(context)
        }
    }
}
