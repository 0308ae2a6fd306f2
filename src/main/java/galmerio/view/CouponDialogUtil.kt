package galmerio.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velviria.almanac.qifu.R
import galmerio.MDMainActivity

/**
 * After a lamp is paid: tells the user about the coupon the lamp hall holds (MDMainActivity's
 * coupon model), then calls [onClose]. With no coupon, [onClose] is called at once.
 */
object CouponDialogUtil {

    @JvmStatic
    fun showCouponDialog(activity: Activity, onClose: () -> Unit) {
        val coupon = MDMainActivity.mCouponModel
        if (coupon == null || activity.isFinishing) {
            onClose()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(coupon.name)
            .setMessage(activity.getString(R.string.lj_md_coupon_save, coupon.save.toString()))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onClose() }
            .show()
    }
}
