/*
 * Builds a notification for a foreground service and sets up a low-importance notification channel
 * on Android 8.0 and later. buildForegroundNotification only tags the notification with a channel
 * id. On those versions, a channel with that id has to be registered, for example through
 * createNotificationChannel, before the notification can be shown.
 */
package com.talvavan.elrevan.lib.system.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import oms.mmc.util.DebugConfig;

public class NotificationHelper {

    public static Notification buildForegroundNotification(Context context, String defaultChannelId) {
        // Marked ongoing, high priority and in the service category; the small icon reuses the
        // app's own icon resource from its application info.
        Notification notify = new NotificationCompat.Builder(context, defaultChannelId)
                .setOngoing(true)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE).build();
        return notify;
    }

     /**
     * 创建 8.0 的通知通道
     *
     * 每次创建通道的时候可以直接使用这个创建一个通道;也可以自己调用系统的 自己设置 也是可以的
     */
    public static void createNotificationChannel(NotificationManager manager, NotificationCompat.Builder builder, String channeId, String channelName) {
        // An empty id or name is only logged, not rejected, and the method still goes on to build
        // the channel.
        if (TextUtils.isEmpty(channeId) || TextUtils.isEmpty(channelName)) {
            DebugConfig.error("NotifyCompatYc:  "+"安卓8.0的通知兼容库中 channeId 与 channelName 不能为empty");
        }
        // Below Android 8.0 channels don't exist, so nothing is registered and the builder is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = null;
            channel = new NotificationChannel(channeId, channelName, NotificationManager.IMPORTANCE_LOW);
            // 得到通道 创建通知断返回 是否允许被覆盖
            channel.canBypassDnd();
            // 是否允许显示 标记
            channel.canShowBadge();
            // 关闭闪光灯
            channel.enableLights(false);
            // 关闭震动
            channel.enableVibration(false);
            channel.setBypassDnd(true);
            // 锁屏时不显示
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // A null manager or a null builder is skipped on its own, so the builder can receive
            // the channel id even when the channel isn't registered.
            if (null != manager) {
                manager.createNotificationChannel(channel);
            }
            if (null != builder) {
                builder.setChannelId(channeId);
            }
        }

    }
    /**
     * Overload for callers that only need the channel registered and have no builder to update.
     */
    public static void createNotificationChannel(NotificationManager manager, String channeId, String channelName) {
        createNotificationChannel(manager,null,channeId,channelName);
    }
}
