package userinfo

import android.app.Activity
import com.velviria.talvavan.login.http.TalvavanUserInFo
import user.UserManager

/**
 * Hands the signed-in user's account, its coins read from the server, to a screen (on the main thread); null when nobody is signed in.
 */
class UserInfoLoader {

    interface Callback {
        fun onReceivedUserInFo(userInFo: TalvavanUserInFo?)
        fun onModifyFail()
    }

    fun loadUserInfo(activity: Activity?, callback: Callback?) {
        UserManager.getInstance().loadScore { callback?.onReceivedUserInFo(UserManager.getInstance().userInfo) }
    }
}
