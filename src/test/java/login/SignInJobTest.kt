package login

import android.app.Activity
import android.os.Looper
import app.vip.UserSession
import com.velviria.almanac.main.Screens
import mmc.fortunetelling.pray.qifutai.activity.UserScoreActivity
import module.router.ModuleRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.UserManager

/**
 * A job behind sign-in as a new user meets it: "my coins" asks a signed-out user to sign in, the
 * user is signed in as this device's user (the screens are told), and the coins page then opens.
 * Signing out ends it; signing in again is the same user.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    @Test
    fun coinsPageAsksToSignInThenOpensForTheDevicesUser() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(UserManager.getInstance().isLogin)

        ModuleRouter.routeModule(host, "fubi", null, false) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).nextStartedActivity)
        val id = UserManager.getInstance().userId
        assertTrue(id.isNotEmpty())
        assertEquals(id, UserSession.userInfo.value!!.userId)

        ModuleRouter.routeModule(host, "fubi", null, false) {}
        Screens.nextOf(host, UserScoreActivity::class.java)

        val login = UserManager.getInstance().loginHandler as LoginServiceImpl
        login.logout(host)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.getInstance().isLogin)
        assertNull(UserSession.userInfo.value)
        login.goLogin(host)
        assertEquals(id, UserManager.getInstance().userId)
    }
}
