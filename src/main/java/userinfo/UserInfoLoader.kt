package userinfo

import android.app.Activity
import com.velviria.talvavan.login.http.TalvavanUserInFo
import user.UserManager

/**
 * Hands the signed-in user's account to a screen; null when nobody is signed in.
 */
class UserInfoLoader {

    interface Callback {
        fun onReceivedUserInFo(userInFo: TalvavanUserInFo?)
        fun onModifyFail()
    }

    fun loadUserInfo(activity: Activity?, callback: Callback?) {
        callback?.onReceivedUserInFo(UserManager.getInstance().userInfo)
    }
}
