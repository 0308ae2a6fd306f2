/*
 * Gathers app and device details for other code: device info and a unique id come from device
 * helpers given the application from Utils.getApp(), the channel from manifest meta-data, the
 * version name from PackageManager, and install-age checks from a stored install timestamp.
 */
package com.velviria.almanac.manager

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.velviria.almanac.utils.Utils

import java.util.Calendar

import calendar.CalendarUtils

import cache.CacheStore

import util.display.DensityUtils
import oms.mmc.util.DeviceUtil
import oms.mmc.util.DeviceUtils

object AppInfoManager {
    private val activityStack = mutableListOf<Activity>()


    fun getDeviceInfo(): String? {
        return DeviceUtil.getDeviceInfo(Utils.getApp())
    }

    fun getChannel(context: Context): String {
        val channel = DensityUtils.getMetaData(context, "alc_channel")
        // A missing or empty meta-data value falls back to the literal "unKnow", so callers always
        // get a non-null string.
        return if (channel.isNullOrEmpty()) "unKnow" else channel
    }

    fun getUniqueId(): String {
        return DeviceUtils.getUUID(Utils.getApp())
    }

    fun getDeviceModel(): String? {
        return Build.BRAND + "_" + Build.MODEL + "_" + "系统版本" + Build.VERSION.RELEASE
    }

    fun getVersionName(context: Context): String? {
        // Starts empty so a NameNotFoundException yields "" rather than null, though a null
        // versionName from the package info still comes through.
        var versionName: String? = ""
        try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 检查当前时间距离应用安装时间是否在指定天数内。
     *
     * @param days 天数
     * @return 如果当前时间距离安装时间在 `days` 天内，或未记录安装时间，返回 `true`；否则返回 `false`。
     */
    fun isInstalledWithin(days: Int?): Boolean {
        if (days == null) return false
        val application = Utils.getApp()

        val installTime = CacheStore.getLong(application, "APP_INSTALL_TIME", 0L)
        // Zero is the default when no install time was stored, and the method treats that as a
        // fresh install.
        if (installTime == 0L) {
            return true
        }

        val installCalendar = Calendar.getInstance().apply { timeInMillis = installTime }
        val currentCalendar = Calendar.getInstance()
        val daysDifference = CalendarUtils.daysBetween(installCalendar, currentCalendar)
        // For example, a daysBetween result of 3 gives true for days = 7 but false for days = 3.
        return daysDifference < days.toInt()
    }
}
