package service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The base module's service ("/base/service/name"): the reminder service and the daily sign-in
 * page.
 */
public interface ServiceContract extends IProvider {
    void startRemindService(Context context);

    String getSignInUrl(Context context);

    void setDebugMode(Context context, boolean isDebug);

    String getSignInTitle(Context context);
}
