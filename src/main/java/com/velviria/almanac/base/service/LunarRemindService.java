package com.velviria.almanac.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviria.almanac.service.RemindService;

/**
 * The lunar reminder service that the base module starts (BaseModuleService.startRemindService):
 * the reminders themselves (huangli, festivals, the 1st and 15th) are kept by RemindService, so a
 * start hands on to it and this service stops again.
 */
public class LunarRemindService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemindService.startRemind(this, false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
