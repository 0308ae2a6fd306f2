package freeunlock

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the pay backend's VIP free unlocks (how many a member has left, and spending one on a
 * record). The pay backend is not reached and nobody is a member here, so none are left and none is spent.
 */
object FreeUnlockApi {

    class VipData(val surplus_count: Int, val unlocked_records: List<String> = emptyList())

    @JvmStatic
    fun fetchVipData(callback: (VipData) -> Unit) {
        callback(VipData(0))
    }

    @JvmStatic
    fun upload(activity: Activity, recordId: String, callback: (Boolean) -> Unit) {
        Log.i("FreeUnlockApi", "free unlock of $recordId: pay backend not reached")
        callback(false)
    }
}
