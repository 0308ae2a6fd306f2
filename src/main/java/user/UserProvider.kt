/*
 * Registered at an ARouter path as the coupon service: openMyCoupons starts the coupon list screen
 * from any context, and init does nothing.
 */
package user

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.user.activity.CouponListActivity
import service.CouponProvider

/** The user module's service (ARouter "/user/service/main"): opens the user's coupon list. */
@Route(path = "/user/service/main")
class UserProvider : CouponProvider {

    override fun init(context: Context?) {
    }

    override fun openMyCoupons(context: Context) {
        val intent = Intent(context, CouponListActivity::class.java)
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
