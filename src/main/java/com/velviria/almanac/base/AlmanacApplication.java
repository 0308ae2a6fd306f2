/*
 * Sets up the app process at startup. onCreate stores the singleton and applies the saved locale.
 * Only in the main process does it then start push, migrate preferences, register the unlock state
 * classes and register a locale-change receiver. Payment, activity counting and the third-party
 * SDKs are set up in every process. A lifecycle callback keeps a count of started activities, and
 * the receiver re-runs the locale setup when the app's own locale-change action arrives. The
 * preference migration reads AppConfig.languageIndex, so it relies on initLocale having run
 * earlier in onCreate.
 */
package com.velviria.almanac.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.velviria.almanac.util.res.ModeUtil;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import config.ConfigManager;

import java.util.Locale;

import config.AppConfig;
import settings.VersionHelper;

import process.MainProcessChecker;
import process.ProcessHelper;
import push.PushManager;

import oms.mmc.app.MMCApplication;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.Drawable2;
import oms.mmc.util.PackageUtils;

import account.LoginService;

import unlock.AdState;
import unlock.PingLunUnlockState;
import unlock.UnlockState;
import unlock.VersionUnlockState;
import unlock.ViewStateHelper;

import router.PayCallbackImpl;
import router.RouterHelper;

import analytics.AnalyticsConfig;
import channel.ChannelUtils;
import extra.ExtraInitializer;
import imageloader.ImageLoaderHolder;
import login.LoginServiceImpl;
import payment.PaymentManager;
import registry.ModuleRegistry;
import umeng.UmengHelper;

public class AlmanacApplication extends MMCApplication implements Drawable2 {
    /**
     * Stays null until onCreate assigns it, so getInstance returns null before that and
     * getAppContext throws a NullPointerException.
     */
    public static AlmanacApplication instance;

    public static AlmanacApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * Each onActivityStarted adds one and each onActivityStopped subtracts one, so starting A,
     * starting B and then stopping A reads 1, 2, then 1; the other callbacks do nothing.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                   @Override
                   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                   }

                   @Override
                   public void onActivityStarted(Activity activity) {
                       activityCount++;
                   }

                   @Override
                   public void onActivityResumed(Activity activity) {

                   }

                   @Override
                   public void onActivityPaused(Activity activity) {

                   }

                   @Override
                   public void onActivityStopped(Activity activity) {
                       activityCount--;
                   }

                   @Override
                   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                   }

                   @Override
                   public void onActivityDestroyed(Activity activity) {

                   }
               }
        );
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * Counts activities currently between onStart and onStop; it reads 0 when no activity of the
     * app is visible.
     */
    private int activityCount = 0;

    public int getStartedActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned right after super.onCreate so that every call below can already reach the
        // application through getInstance.
        instance = this;

        AnalyticsConfig.setAppTag("ALC");
        AnalyticsConfig.setDebug(DebugConfig.debug);
        DebugConfig.setTag("almanac");

        initLocale();

        // Other processes skip push, the unlock registry, the locale receiver and the preference
        // migration.
        if (MainProcessChecker.isMainProcess(this)) {
            PushManager.getInstance().init(this);
            initUnlockAndReceivers(getApplicationContext());
        }

        // Runs in every process, and it initialises ChannelUtils, which getChannelCode depends on.
        initPayment();
        registerLifecycleCallbacks();

        ExtraInitializer.init(this);

        MobSDK.init(this);
        // Policy consent is reported as granted straight after init, with no prompt in this class.
        MobSDK.submitPolicyGrantResult(true, null);

        ConfigManager.getInstance().setConfigKey("2020");
    }

    @Override
    public void onAppUpdate() {

    }


    @Override
    public LoginService createPayProvider() {
        return new LoginServiceImpl();
    }


    @Override
    public String getChannelCode() {
        return ChannelUtils.getChannel(this);
    }


    protected void initPayment() {
        PaymentManager pm = PaymentManager.getInstance();
        pm.setCallback(new PayCallbackImpl());
        pm.setup(this, "oms.mmc.fortunetelling.gmpay.almanac2");

        ChannelUtils.init(getApplicationContext(), DebugConfig.debug);
    }


    protected void initLocale() {
        // Loads the language index and locale option into static AppConfig fields, then resolves
        // and applies the locale from them. The receiver calls this again on each broadcast, so it
        // must stay repeatable.
        AppConfig.languageIndex = ModeUtil.getLanguageIndex(this);
        AppConfig.localeOption = ModeUtil.getLocaleOption(this);
        Locale locale = AppConfig.getLocale(this);
        AppConfig.applyLocale(this, locale);

        // The event value joins index, country and language with underscores, e.g. index 1 with
        // country CN and language zh gives 1_CN_zh.
        MobclickAgent.onEvent(this, "alc_local_code", AppConfig.languageIndex + "_" + locale.getCountry() + "_" + locale.getLanguage());
    }


    protected void initUnlockAndReceivers(Context context) {
        ImageLoaderHolder.getInstance().init(this);
        // Runs after initLocale, so the migration sees this launch's language index.
        migratePreferences(context);
        ModuleRegistry registry = getModuleRegistry();
        registry.register("alc_key_unlock", UnlockState.class);
        registry.register("alc_key_pinglun_unlock", PingLunUnlockState.class);
        registry.register("alc_key_ad", AdState.class);

        // The three version keys share one state class, while gm_card maps to AdState instead.
        registry.register("version_key_baidu", VersionUnlockState.class);
        registry.register("version_key_gdt", VersionUnlockState.class);
        registry.register("version_key_inmobi", VersionUnlockState.class);
        registry.register("version_key_gm_card", AdState.class);

        registry.register("alc_key_indexing", ViewStateHelper.class);

        // Listens only for the app's own locale-change action; on Android O and later the receiver
        // is registered with the exported flag.
        IntentFilter filter = new IntentFilter();
        filter.addAction("oms.mmc.almanac.ACTION_LOCALE_CHANGED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(new LocaleChangeReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new LocaleChangeReceiver(), filter);
        }
    }

    @Override
    public void onLaunchReady() {
    }


    /**
     * Sets up payment again, this time with the context's package name rather than the fixed
     * string used in initPayment. It then opens the router's default target only when ModeUtil
     * reports the router enabled.
     */
    public void syncPurchases() {
        PaymentManager.getInstance().setup(getApplicationContext(), getPackageName());
        if (ModeUtil.isRouterEnabled(this)) {
            RouterHelper.open(RouterHelper.defaultTarget);
        }
    }


    // Moves settings from the default preferences into the app's own storage, one version step per launch.
    protected void migratePreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Version 0 copies the old settings and marks version 1; version 1 marks version 2 and
        // shifts the language index; any other value skips both branches.
        int index = ModeUtil.getPrefsVersion(context);

        if (index == 0) {
            ModeUtil.setPrefsVersion(context, 1);
            ModeUtil.setLanguageIndex(context, sp.getInt("language", 0));
            ModeUtil.setAnimation(context, sp.getInt("animation", 0));
            ModeUtil.setShowLocalPush(context, sp.getBoolean("enable_show_local_push", true));
            // Notify and weather are copied only when the old value is true, so a stored false
            // leaves the new setting unchanged.
            if (sp.getBoolean("enable_show_local_notify", false))
                ModeUtil.setShowLocalNotify(context,sp.getBoolean("enable_show_local_notify", false));
            if (sp.getBoolean("enable_show_local_weth", false))
                ModeUtil.setShowLocalWeather(context,sp.getBoolean("enable_show_local_weth", false));
            ModeUtil.setAutoUpdate(context, sp.getBoolean("enable_auto_update", true));

            ModeUtil.setShowInternational(context, sp.getBoolean("huangli_setting_internation", true));
            ModeUtil.setShowNative(context, sp.getBoolean("huangli_setting_native", true));
            ModeUtil.setShowTraditional(context, sp.getBoolean("huangli_setting_traditional", true));
            ModeUtil.setShowJieqi(context, sp.getBoolean("huangli_setting_jieqi", true));
            ModeUtil.setShowFo(context, sp.getBoolean("huangli_setting_fo", true));
            ModeUtil.setShowDao(context, sp.getBoolean("huangli_setting_dao", true));
        } else if (1 == index) {
            ModeUtil.setPrefsVersion(context, 2);
            int lcIndex = AppConfig.languageIndex;
            // Indexes above 2 move down by one, e.g. 3 becomes 2 and 5 becomes 4, while 0, 1 and 2
            // keep their values.
            if (lcIndex > 2) {
                ModeUtil.setLanguageIndex(context,lcIndex- 1);
            }
        }

        // These calls run on every main-process launch, whichever migration branch was taken.
        UmengHelper.init(this);
        ProcessHelper.init(context);

        // Installs upgraded from a version below 510 get their stored version data reset.
        final int oldVersionCode = VersionHelper.getSavedVersionCode(this);
        if (oldVersionCode < 510) {
            VersionHelper.clear(this);
            // After the reset the saved code is the installed version code, so the reset repeats
            // only while that code stays below 510.
            VersionHelper.setSavedVersionCode(this, PackageUtils.getVersionCode(this));
        }
    }

    private class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action delivered to this receiver is ignored.
            if ("oms.mmc.almanac.ACTION_LOCALE_CHANGED".equals(action)) {
                initLocale();
            }
        }
    }
}
