package mmc.fortunetelling.pray.qifutai.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import oms.mmc.util.DebugConfig

object BroadcastController {

    /** After the package name: the signature permission (declared in the manifest) that only this app holds. */
    const val NOT_EXPORTED_PERMISSION = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"

    /**
     * 注册 lingji_gongdexian_broadcast 广播接收者
     * @param context 上下文
     * @param receiver 广播接收者实例
     */
    @JvmStatic
    fun registerGongdexianReceiver(
        context: Context?,
        receiver: BroadcastReceiver?
    ) {
        val intentFilter = IntentFilter().apply {
            // This must match the action that sendGongdexianBroadcast sends.
            addAction("lingji_gongdexian_broadcast")
        }
        // The receiver is not exported, so broadcasts from other apps do not reach it: the flag
        // counts from TIRAMISU, before it a permission only this app holds does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(receiver, intentFilter, context.packageName + NOT_EXPORTED_PERMISSION, null)
        }
    }

    /**
     * 注册愿望广播接收者
     * @param context 上下文
     * @param receiver 广播接收者实例
     */
    @JvmStatic
    fun registerXuwishReceiver(
        context: Context,
        receiver: BroadcastReceiver?
    ) {
        val intentFilter = IntentFilter().apply {
            // This must match the action that sendXuwishBroadcast sets.
            addAction("lingji_xuwish_broadcast")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter, context.packageName + NOT_EXPORTED_PERMISSION, null)
        }
    }

    /**
     * 发送广播
     * @param context 上下文
     * @param action 广播动作
     */
    private fun sendBroadcastAction(context: Context, action: String) {
        // A failure while sending is printed and not passed on to the caller.
        try {
            val intent = Intent(action)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新用户拜的神广播信息
     * @param context 上下文
     * @param bindUser 用户所拜神的id
     */
    @JvmStatic
    fun sendFreshGodBroadcast(
        context: Context?,
        bindUser: Long
    ) {
        val intent = Intent("lingji_fresh_god_broadcast").apply {
            // Receivers must read this extra as a Long under the same key.
            putExtra("extra_user_godid", bindUser)
        }
        context?.sendBroadcast(intent)
    }

    /**
     * 发送 lingji_gongdexian_broadcast 广播
     * @param context 上下文
     */
    @JvmStatic
    fun sendGongdexianBroadcast(context: Context) {
        sendBroadcastAction(context, "lingji_gongdexian_broadcast")
    }

    /**
     * 发送许愿广播
     * @param s 广播内容
     * @param context 上下文
     */
    @JvmStatic
    fun sendXuwishBroadcast(s: String?, context: Context?) {
        // A null context makes this a no-op; a null s is still sent as the extra.
        if (context == null) {
            return
        }
        val intent = Intent().apply {
            action = "lingji_xuwish_broadcast"
            putExtra("makestrcast", s)
        }
        context.sendBroadcast(intent)
    }

    /**
     * 愿望变更广播通知
     * @param context 上下文
     * @param wishId 愿望id
     * @param godId 神id
     * @param ishuanyuan 是否还愿标识
     */
    @JvmStatic
    fun sendWishChangeBroadcast(
        context: Context,
        wishId: Int,
        godId: Int,
        ishuanyuan: Boolean
    ) {
        // Receivers read these extras as Int, Int and Boolean under the same keys.
        val intent = Intent("qifu_wish_change").apply {
            putExtra("wishId", wishId)
            putExtra("godId", godId)
            putExtra("isHuanYuan", ishuanyuan)
        }
        context.sendBroadcast(intent)
    }

    /**
     * 注销当前广播接收者
     * @param context 上下文
     * @param receiver 广播接收者实例
     */
    @JvmStatic
    fun unregisterReceiverViaInstance(
        context: Context,
        receiver: BroadcastReceiver?
    ) {
        unregisterReceiver(context, receiver)
    }

    /**
     * 注销广播接收者
     * @param context 上下文
     * @param receiver 广播接收者实例
     */
    @JvmStatic
    fun unregisterReceiverAgain(
        context: Context,
        receiver: BroadcastReceiver?
    ) {
        unregisterReceiver(context, receiver)
    }

    /**
     * 注册广播接收者
     * @param context 上下文
     * @param intentFilter 广播过滤器
     * @param receiveCallback 广播接收回调
     */
    fun registerBroadcastReceiver(
        context: Context?,
        intentFilter: IntentFilter,
        receiveCallback: (Context?, Intent?) -> Unit
    ): BroadcastReceiver {
        // Each call creates a new receiver, and the caller must keep this returned instance to
        // unregister it later.
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                receiveCallback(context, intent)
            }
        }
        // With a null context nothing is registered, but the receiver is still returned;
        // unregistering it later hits the caught exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(broadcastReceiver, intentFilter, context.packageName + NOT_EXPORTED_PERMISSION, null)
        }
        return broadcastReceiver
    }

    /**
     * 注销广播接收者
     * @param context 上下文
     * @param receiver 广播接收者实例
     */
    fun unregisterReceiver(
        context: Context?,
        receiver: BroadcastReceiver?
    ) {
        // Unregistering a receiver that was never registered, or was already unregistered, throws
        // IllegalArgumentException; it is caught and logged, so calling this twice does not crash.
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
            DebugConfig.log("你还没注册广播...")
        }
    }
}
