/*
 * Builds the customer-support URL with a query string describing the user, device, app version and
 * channel. The parameters are collected in insertion order, values are URL-encoded, and the result
 * is appended to the base address. A null context yields an empty string.
 */
package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.os.Build
import user.UserManager
import oms.mmc.util.DeviceUtils
import oms.mmc.util.PackageUtils
import java.net.URLEncoder

object KefuUrlBuilder {
    
    @JvmStatic
    fun getSystemInfo(): String {
        // Joins brand and model with underscores, then appends the system-version label and the
        // release string.
        return "${Build.BRAND}_${Build.MODEL}_系统版本" + Build.VERSION.RELEASE
    }
    
    @JvmStatic
    fun buildKefuUrl(context: Context?): String {
        var param = ""
        var kefuUrl = ""
        
        // Both strings stay empty when the context is null, so the method returns "".
        context?.let { ctx ->
            var linkedHashMap = LinkedHashMap<String, String>()
            linkedHashMap["real_name"] = UserManager.getInstance().userInfo?.nickName ?: ""
            linkedHashMap["sex"] = UserManager.getInstance().userInfo?.let {
                // Gender 1 maps to 男 and any other value to 女. When there is no userInfo, the
                // value is 未选.
                if (it.gender == 1) "男" else "女"
            } ?: "未选"
            linkedHashMap["user_id"] = UserManager.getInstance().userId ?: ""
            linkedHashMap["device_id"] = DeviceUtils.getUUID(ctx)
            linkedHashMap["origin_page"] = "Android_紫微斗数Gm_v" + PackageUtils.getVersionName(ctx)
            linkedHashMap["origin_terminal"] = "安卓_紫微斗数Gm_" + getSystemInfo()
            linkedHashMap["appmarket_channel"] = "ziweidoushu_gm"
            linkedHashMap["qtype"] = "34066"
            var strBuf = StringBuffer()
            strBuf.append("?")
            // 遍历键值对
            linkedHashMap.forEach { (key, value) ->
                strBuf.append("&")
                strBuf.append(key)
                strBuf.append("=")
                // Only values are encoded, as UTF-8. Keys are appended as written.
                strBuf.append(URLEncoder.encode(value, "UTF-8"))
            }
            // 去掉紧跟在"?"后面的第一个"&"
            param = if (linkedHashMap.isEmpty()) "" else strBuf.toString().replaceFirst("&", "")
            kefuUrl = "https://support.example/appkefu/index"
        }
        
        return kefuUrl + param
    }
}
