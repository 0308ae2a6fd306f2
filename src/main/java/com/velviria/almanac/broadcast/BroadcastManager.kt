/*
 * Sends the app's own broadcasts for mode, setting, compass and record changes, and registers
 * receivers that turn those intents back into typed values. Every register function goes through
 * registerBroadcast, which builds one receiver per call, registers it in the owner's onCreate and
 * unregisters it in onDestroy, always on the application context. Sender and receiver must use the
 * same action string and extra keys ("TYPE", "ID", "ENABLE", "Data"). A receiver drops any intent
 * whose extra is missing or cannot be decoded, so a mismatch shows up only as a callback that
 * never fires.
 */
package com.velviria.almanac.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.findMode
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.findCalendarMode
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.findFeiXingMode
import com.velviria.almanac.utils.Utils

/**
 * description: 广播的发送与注册
 */
object BroadcastManager {

    /** The manager itself, for callers that reach it as BroadcastManager.instance. */
    val instance: BroadcastManager
        get() = this

    /**
     * description: 注册广播，随生命周期注册与反注册
     */
    fun registerBroadcast(lifecycleOwner: LifecycleOwner, action: Array<String>, onReceive: ((Intent?) -> Unit)) {

        // Register and unregister must go through the same context, and the application context
        // stays valid for the whole process rather than just the owner's lifetime.
        val context = Utils.getApp().applicationContext

        // One filter collects every action in the array, so a single receiver answers all of them.
        val intentFilter = IntentFilter()

        action.forEach {

            intentFilter.addAction(it)
        }

        // A new receiver per call hands the intent, possibly null, to onReceive unchanged.
        val broadcast = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {

                onReceive.invoke(intent)
            }
        }

        // 注册
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            // The lifecycle replays onCreate to an observer added after the owner was already
            // created, so registering later still works.
            override fun onCreate(owner: LifecycleOwner) {

                // for Android8.0+ adaption
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // The overload that takes flags exists only from API 26; RECEIVER_NOT_EXPORTED
                    // keeps other apps' broadcasts from reaching this receiver.
                    context.registerReceiver(broadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED)

                } else {

                    context.registerReceiver(broadcast, intentFilter)
                }
            }

            // Pairs with onCreate so each receiver is unregistered once. Without it, the receiver
            // and the callback it captures would stay registered on the application context after
            // the owner is gone.
            override fun onDestroy(owner: LifecycleOwner) {

                // 反注册
                context.unregisterReceiver(broadcast)
            }
        })
    }

    /**
     * description: 注册支付广播
     */
    fun registerPayBroadcast(lifecycleOwner: LifecycleOwner, onPaySuccess: (PayOrderModel) -> Unit) {

        // Expects the order as a JSON string in the "Data" extra, and the callback runs only when
        // that string parses into a PayOrderModel.
        registerBroadcast(lifecycleOwner, arrayOf("PAY_SUCCESS_BROADCAST")) {

            var model: PayOrderModel? = null

            val data = it?.getStringExtra("Data")

            if (data != null) {

                // An empty string is treated like a missing extra.
                model = if (data.isEmpty()) {

                    null

                } else {

                    // Any Gson failure, such as malformed JSON, is caught and yields null, so the
                    // callback is skipped instead of the exception escaping onReceive.
                    try {

                        val type = object : TypeToken<PayOrderModel>() {}.type

                        val gson: Gson = Gson()

                        gson.fromJson(data, type)
                    } catch (e: Exception) {

                        null
                    }
                }
            }

            if (model != null) {

                onPaySuccess(model)
            }
        }
    }


    /**
     * description: 发送普通广播
     */
    fun sendAction(action: String) {

        // Carries only the action, with no extras and no target package.
        val context = Utils.getApp().applicationContext

        val intent = Intent()

        intent.action = action

        context.sendBroadcast(intent)
    }

    /**
     * description: 发送修改择吉模式的广播
     */
    fun sendAlmanacMode(mode: AlmanacMode) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.AlmanacModePicker"

        // The receiver reads "TYPE" with getStringExtra and maps it back through findMode, so the
        // value put here must be one that findMode recognizes.
        intent.putExtra("TYPE", mode.cacheValue)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改择吉模式的广播
     */
    fun registerAlmanacModeBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((AlmanacMode) -> Unit)) {

        // Each step drops the intent on null: no intent, no "TYPE" string, or a value findMode
        // cannot map. As a result, onReceive only ever gets a resolved AlmanacMode.
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.AlmanacModePicker")) { intent ->

            if (intent != null) {

                val type = intent.getStringExtra("TYPE")

                if (type != null) {

                    val mode = type.findMode()

                    if (mode != null) {

                        onReceive(mode)
                    }
                }
            }
        }
    }

    /**
     * description: 发送修改日历模式的广播
     */
    fun sendCalendarMode(mode: CalendarMode) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.CalendarModePicker"

        intent.putExtra("TYPE", mode.cacheValue)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改日历模式的广播
     */
    fun registerCalendarModeBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((CalendarMode) -> Unit)) {

        // Uses the same decoding steps as the almanac-mode receiver, through findCalendarMode.
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.CalendarModePicker")) {

            if (it != null) {

                val type = it.getStringExtra("TYPE")

                if (type != null) {

                    val mode = type.findCalendarMode()

                    if (mode != null) {

                        onReceive(mode)
                    }
                }
            }
        }
    }

    /**
     * description: 发送修改日历设置的广播
     */
    fun sendCalendarSetting(cacheKey: String, enable: Boolean) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.CalendarSetting"

        // The setting key and its state travel as "ID" and "ENABLE", and
        // registerCalendarSettingBroadcast reads them back under the same keys.
        intent.putExtra("ID", cacheKey)

        intent.putExtra("ENABLE", enable)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改日历设置的广播
     */
    fun registerCalendarSettingBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((String, Boolean) -> Unit)) {

        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.CalendarSetting")) {

            if (it != null) {

                val id = it.getStringExtra("ID")

                if (id != null) {

                    // A missing "ENABLE" extra is reported as false, while a missing "ID" drops
                    // the whole intent.
                    val enable = it.getBooleanExtra("ENABLE", false)

                    onReceive(id, enable)
                }
            }
        }
    }

    /**
     * description: 发送记录变更的广播
     */
    fun sendRecordChange(list: ArrayList<RecordModel>) {

        val context = Utils.getApp().applicationContext

        val intent = Intent()

        intent.action = "RECORD_CHANGE_BROADCAST"

        // setPackage limits delivery to receivers in this app. The list travels as a JSON string
        // in "Data", produced by serializableToJson.
        intent.setPackage(context.packageName)

        intent.putExtra("Data", list.serializableToJson())

        context.sendBroadcast(intent)
    }

    /**
     * description: 发送修改罗盘事件
     */
    fun sendCompassChange(compass: Compass) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.Compass.Change"

        // The receiver reads this back with getParcelableExtra under the same "Data" key.
        intent.putExtra("Data", compass)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改罗盘事件
     */
    /** registerCompassChangeBroadcast under the name the compass skin screen uses. */
    fun addCompassSelectListener(lifecycleOwner: LifecycleOwner, onReceive: ((Compass) -> Unit)) =
        registerCompassChangeBroadcast(lifecycleOwner, onReceive)

    /** registerPayBroadcast under the name the compass skin screen uses. */
    fun addPayListener(lifecycleOwner: LifecycleOwner, onPaySuccess: (PayOrderModel) -> Unit) =
        registerPayBroadcast(lifecycleOwner, onPaySuccess)

    /** registerCompassChangeBroadcast under the name the compass screen uses. */
    fun registerCompassListener(lifecycleOwner: LifecycleOwner, onReceive: ((Compass) -> Unit)) =
        registerCompassChangeBroadcast(lifecycleOwner, onReceive)

    /**
     * Shared by addCompassSelectListener and registerCompassListener.
     */
    fun registerCompassChangeBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((Compass) -> Unit)) {

        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.Compass.Change")) {

            // data is a var assigned inside a lambda, so Kotlin cannot smart-cast it after the
            // null check; the !! below restates that it is non-null there.
            var data: Compass? = null

            it?.let { data = it.getParcelableExtra("Data") }

            if (data != null) {

                onReceive(data!!)
            }
        }
    }

    /**
     * description: 发送修改 FeiXing 模式的广播
     */
    fun sendFeiXingMode(mode: FeiXingMode) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.FeiXingModePicker"

        // Decoded by registerFeiXingModeBroadcast via findFeiXingMode, which drops any value it
        // cannot match.
        intent.putExtra("TYPE", mode.cacheValue)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改 FeiXing 模式的广播
     */
    fun registerFeiXingModeBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((FeiXingMode) -> Unit)) {

        // Uses the same drop-on-null steps as the other mode receivers, through findFeiXingMode.
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.FeiXingModePicker")) {

            if (it != null) {

                val type = it.getStringExtra("TYPE")

                if (type != null) {

                    val mode = type.findFeiXingMode()

                    if (mode != null) {

                        onReceive(mode)
                    }
                }
            }
        }
    }

    /**
     * description: 发送修改 FeiXing 设置的广播
     */
    fun sendFeiXingSetting(cacheKey: String, enable: Boolean) {

        val intent = Intent()

        intent.action = "com.velviria.almanac.action.FeiXingSetting"

        intent.putExtra("ID", cacheKey)

        intent.putExtra("ENABLE", enable)

        Utils.getApp().sendBroadcast(intent)
    }

    /**
     * description: 接收修改 FeiXing 设置的广播
     */
    fun registerFeiXingSettingBroadcast(lifecycleOwner: LifecycleOwner, onReceive: ((String, Boolean) -> Unit)) {

        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.FeiXingSetting")) {

            if (it != null) {

                val id = it.getStringExtra("ID")

                if (id != null) {

                    // A missing "ENABLE" extra is reported as false, as in the calendar-setting
                    // receiver.
                    val enable = it.getBooleanExtra("ENABLE", false)

                    onReceive(id, enable)
                }
            }
        }
    }
}
