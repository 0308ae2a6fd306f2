/*
 * Typed accessors over SpHelper storage for back-dialog timestamps, new-user and coupon flags, an
 * order id, and a comma-joined list of record ids. Each back-dialog timestamp has a setter and a
 * check that read and write the same key. The checks return true once more than 24 hours have
 * passed since the stored time. One shared instance is exposed through sharedInstance.
 */
package com.talvavan.elrevan.lib.system.utils

import android.text.SpannableStringBuilder
import oms.mmc.fortunetelling.independent.base.utils.SpHelper

class ElrevanPreferences : SpHelper() {
    
    /**
     * 设置本地连续运程返回subscribe时间
     */
    fun setYunchengBackTime(time: Long) {
        // This is the key read by shouldShowYunchengBackDialog.
        putLong("liunian_yuncheng_back_dialog", time)
    }
    
    /**
     * 是否需要弹出本地连续运程返回dialog
     */
    fun shouldShowYunchengBackDialog(): Boolean {
        // With the default 0, the check returns true when nothing has been recorded. A stored
        // value 90,000,000 ms in the past gives a difference above 86,400,000, so the check also
        // returns true.
        val subscribeTime = getLong("liunian_yuncheng_back_dialog", 0L)
        val now = System.currentTimeMillis()
        // 距上次记录超过24小时
        return now - subscribeTime > 86400000L
    }
    
    /**
     * 是否需要弹出本地流年返回dialog
     */
    fun shouldShowLiunianBackDialog(): Boolean {
        val subscribeTime = getLong("mingpan_liunian_back_dialog", 0L)
        val now = System.currentTimeMillis()
        // 距上次记录超过24小时
        return now - subscribeTime > 86400000L
    }
    
    /**
     * 是否需要弹出本地分析返回dialog
     */
    fun shouldShowAnalysisBackDialog(): Boolean {
        val subscribeTime = getLong("mingpan_analysis_back_dialog", 0L)
        val now = System.currentTimeMillis()
        // 距上次记录超过24小时
        return now - subscribeTime > 86400000L
    }
    
    /**
     * 设置本地分析返回subscribe时间
     */
    fun setAnalysisBackTime(time: Long) {
        // This is the key read by shouldShowAnalysisBackDialog.
        putLong("mingpan_analysis_back_dialog", time)
    }
    
    /**
     * 设置本地流年返回dialog
     */
    fun setLiunianBackTime(time: Long) {
        // This is the key read by shouldShowLiunianBackDialog.
        putLong("mingpan_liunian_back_dialog", time)
    }
    
    /**
     * 新用户
     */
    fun setNewUser(isNew: Boolean) {
        putBoolean("is_new_user", isNew)
    }

    fun setNeedGetVipCoupon(newUser: Boolean) {
        putBoolean("need_get_vip_coupon", newUser)
    }

    fun isNeedGetVipCoupon(): Boolean {
        // Returns false when the flag was never set.
        return getBoolean("need_get_vip_coupon", false)
    }

    fun setVipBuyWithoutLogin(orderId: String) {
        putString("VIP_BUY_WITHOUT_LOGIN", orderId)
    }

    fun getVipBuyWithoutLogin(): String {
        // Returns an empty string when no order id is stored.
        return getData("VIP_BUY_WITHOUT_LOGIN", "")
    }

    fun setVipUnlockRecordIds(list: MutableList<Int>) {
        var sb : SpannableStringBuilder
        sb = SpannableStringBuilder()
        // Puts a comma between items with none at the end: [3, 7, 9] becomes "3,7,9". An empty
        // list stores "".
        list.forEachIndexed { index, i ->
            if ( index != list.size -1){
                sb.append(i.toString()+",")
            }else {
                sb.append(i.toString())
            }
        }
        putString("vip_unlock_recordid_list",sb.toString())
    }
    fun setVipUnlockRecordIds(str:String){
        // Stores the string exactly as given under the same key as the list overload.
        putString("vip_unlock_recordid_list",str)
    }
    fun getVipUnlockRecordIds():String{
       return getData("vip_unlock_recordid_list", "")
    }

    companion object {
        /**
         * 获得Preference对象
         */
        @JvmStatic
        val sharedInstance: ElrevanPreferences
            get() = instance

        /**
         * Created once when the companion is initialized. sharedInstance always returns this
         * object.
         */
        private val instance: ElrevanPreferences = ElrevanPreferences()

    }
}
