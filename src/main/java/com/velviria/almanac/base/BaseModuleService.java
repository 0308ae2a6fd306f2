/*
 * Starts the lunar reminder service and builds the sign-in page URL from device id, version name
 * and package name, adding the session token when the user is logged in; init and setDebugMode do
 * nothing.
 */
package com.velviria.almanac.base;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.service.LunarRemindService;

import oms.mmc.util.DeviceUtils;
import oms.mmc.util.PackageUtils;

import service.ServiceContract;
import signin.SignInHelper;
import analytics.AnalyticsHelper;
import app.vip.UserSession;

@Route(path = "/base/service/name")
public class BaseModuleService implements ServiceContract {
    @Override
    public void init(Context context) {

    }

    @Override
    public void startRemindService(Context context) {
        // Any exception from starting the service is caught and not rethrown, so callers never see
        // a failure.
        try {
            context.startService(new Intent(context, LunarRemindService.class));
        } catch (Exception e) {
            new StringBuilder().append("启动服务 LunarRemindService 失败").append(e.getMessage());
        }
    }

    @Override
    public String getSignInUrl(Context context) {
        // Tracking and preparation run on every call, before the URL is built.
        AnalyticsHelper.trackSignIn(context);
        SignInHelper.prepare(context);
        String url = String.format("https://credits.example/credits/duiba/signin?dt=%s&v=%s&id=%s", DeviceUtils.getDeviceId(context), PackageUtils.getVersionName(context), context.getPackageName());
        // Without a login the URL ends at the id parameter; with one, &token= and the session
        // token are appended.
        if (UserSession.isLoggedIn(context)) {
            return url + "&token=" + UserSession.getToken(context);
        }
        return url;
    }

    @Override
    public void setDebugMode(Context context, boolean isDebug) {

    }

    @Override
    public String getSignInTitle(Context context){
        return context.getString(R.string.alc_home_qiandao);
    }
}
