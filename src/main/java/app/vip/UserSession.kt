/*
 * Reads the signed-in user's state from the UserManager singleton. userInfo starts with the info
 * present when the object is first used, while isVip, isLoggedOut, isLoggedIn and getToken ask
 * UserManager again on every call.
 */
package app.vip

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lzy.okgo.model.HttpParams
import com.velviria.talvavan.login.http.TalvavanUserInFo
import http.HttpRequestHub
import user.UserManager

/**
 * 全局用户状态管理。
 */
object UserSession {

    /** 当前登录用户信息，未登录时为 null */
    val userInfo: MutableLiveData<TalvavanUserInFo?> = MutableLiveData(UserManager.getInstance().getUserInfo())

    /** 登录状态变化通知 */
    val loginStatus: MutableLiveData<Int> = MutableLiveData()

    /** 是否为 VIP 用户 */
    val isVip: Boolean
        get() = UserManager.getInstance().isVip()

    /** 当前是否未登录 */
    val isLoggedOut: Boolean
        get() = UserManager.getInstance().getUserInfo() == null

    /** Whether a user is signed in. */
    @JvmStatic
    fun isLoggedIn(context: Context?): Boolean = UserManager.getInstance().isLogin()

    /** The signed-in user's token, or null. */
    @JvmStatic
    fun getToken(context: Context?): String? = UserManager.getInstance().getToken()

    /** 触发登录流程 */
    fun launchLogin(context: Context) {
        // Login is launched only when no user info exists, and nothing happens if UserManager has
        // no login handler.
        if (isLoggedOut) {
            UserManager.getInstance().getLoginHandler()?.goLogin(context)
        }
    }

    /** 将已登录的 userId 上报到服务端 */
    fun uploadUserId(source: String?, userId: String?) {
        // The id goes to HttpRequestHub.reportUser under the parameter name userid.
        val params = HttpParams().apply { put("userid", userId) }
        HttpRequestHub.getInstance().reportUser(params)
    }
}
