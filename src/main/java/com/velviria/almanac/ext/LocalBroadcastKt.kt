/*
 * Context helpers for passing data through a fixed intent-extras bundle, joining strings, building
 * activity routes, and local broadcasts. A receiver returned by registerLocalBroadcast is the
 * object to hand to unregisterLocalBroadcast. Senders put any payload under the
 * "intentBroValueKey" extra.
 */
package com.velviria.almanac.ext

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.velviria.almanac.base.util.ActivityUtils
import com.velviria.almanac.broadcast.BaseLocalBroadcast

/**
 * 获取intent 携带的参数
 */
inline fun <reified T : Any?> Activity.getIntentValue(key: String, defaultValue: T): T {
    // Values are read from a nested bundle stored under "intentValueKey". The typed lookup and the
    // fallback to defaultValue are left to ActivityUtils.getBundleValue.
    val bundle = intent.getBundleExtra("intentValueKey")
    return ActivityUtils.getBundleValue(bundle, key, defaultValue)
}

/**
 * 生成以某字符串分隔的字符串
 */
fun joinWithSeparator(list: List<String>?, splitStr: String): String {
    // A separator is added before every item, and then the leading one is cut off. For example,
    // ["a","b"] with "," becomes ",a,b" and then "a,b". A null or empty list gives "".
    var splitValue = ""
    list?.forEach {
        splitValue += splitStr
        splitValue += it
    }
    return if (splitValue.isEmpty()) splitValue else splitValue.substring(splitStr.length)
}

/**
 * Both functions would compile to a static joinWithSeparator(List, String), so this JVM name
 * avoids the signature clash.
 */
@JvmName("joinListWithSeparator")
fun List<String>?.joinWithSeparator(splitStr: String): String = joinWithSeparator(this, splitStr)

/**
 * 注册广播
 * 返回注册的广播，解注册用
 */
fun Context.registerLocalBroadcast(
    needAction: List<String>,
    receiveCallback: (String, Intent) -> Unit = { _, _ -> }
): BaseLocalBroadcast {
    val intentFilter = IntentFilter()
    for (action in needAction) {
        intentFilter.addAction(action)
    }
    val broadcast = BaseLocalBroadcast(receiveCallback)
    LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, intentFilter)
    return broadcast
}

/**
 * 发送广播
 */
fun Context.sendLocalBroadcast(action: String, bundle: Bundle? = null) {
    val intent = Intent(action)
    bundle?.let { intent.putExtra("intentBroValueKey", it) }
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Unlike the Context and Fragment variants, this one has no -1 defaults, so both codes must be
 * passed.
 */
fun Activity.createLauncher(clazz: Class<*>, requestCode: Int, resultCode: Int): ActivityUtils.RouteBuilder {
    return ActivityUtils.createRouteBuilder(this, clazz, requestCode, resultCode)
}

fun Context.createLauncher(clazz: Class<*>, requestCode: Int = -1, resultCode: Int = -1): ActivityUtils.RouteBuilder {
    return ActivityUtils.createRouteBuilder(this, clazz, requestCode, resultCode)
}

fun Fragment.createLauncher(
    clazz: Class<*>,
    requestCode: Int = -1,
    resultCode: Int = -1
): ActivityUtils.RouteBuilder {
    return ActivityUtils.createRouteBuilder(this.context, clazz, requestCode, resultCode)
}

/**
 * A null receiver is ignored, and any exception from unregistering is caught and dropped.
 */
fun Context.unregisterLocalBroadcast(receiver: BroadcastReceiver?) {
    if (null != receiver) {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.localizedMessage
        }
    }
}
