/*
 * Prepares the application process at startup. Before the base class's onCreate, it gives a
 * non-main process its own WebView data directory and initialises ARouter with the service routes.
 * onCreate then sets up analytics, push, HTTP, payments, the login broadcast, the widget, Adjust,
 * image loading, the route launcher and, for the global region only, Firebase and ads, in that
 * fixed order. The app id "2020" and channel "10231" recur in the widget, Galmerio, HTTP and route
 * setup. initUnlockAndReceivers fills routeRegistry with action keys, and initSdks hands the same
 * registry to RouteLauncher.
 */
package oms.mmc.almanac.gm

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.multidex.MultiDex
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.alibaba.android.arouter.launcher.ARouter
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.talvavan.pay.PayEventCallback
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.lingqian.LingqianHelper
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.pay.PayRegionChecker
import com.velviria.almanac.base.pay.PayStarter
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.base.util.SuperSVGAManage
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.fate.R
import com.velviria.almanac.glide.glideLoad
import com.velviria.almanac.glide.glideSvga
import com.velviria.almanac.qifu.activity.FuWidgetConfigActivity
import com.velviria.almanac.util.NormalImageLoader
import com.velviria.almanac.util.res.ModeUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import app.codes.CodeTable
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import garrinix.AppStartupHelper
import seltetor.config.SelteTorConfig
import push.PushManager
import http.HttpRequestHub
import cookie.DbCookieJar
import service.ServiceLocator
import service.ServiceRouteMap
import launch.LaunchHelper
import imageloader.ImageLoaderListener
import imageloader.ImageLoaderRegistry
import channel.ChannelHelper
import cookiejar.CookieJarWrapper
import web.WebHelper
import paykeys.PayKeys
import config.AppConfig
import ssl.SslHelper
import route.RouteConfig
import route.RouteLauncher
import imageloader.ImageLoader2
import host.HostListManager
import galmerio.GalmerioManager
import galmerio.model.ConsecrateData
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity
import mmc.fortunetelling.pray.qifutai.dao.GongFengData
import module.router.ActionRouter
import module.router.PushRouterCallback
import module.router.RouterConfig
import storage.KeyValueStore
import settings.RegionConfig
import analytics.AnalyticsHelper
import oms.mmc.almanac.gm.receiver.LoginReceiver
import oms.mmc.fu.FuConfig
import oms.mmc.fu.FuConfigBuilder
import oms.mmc.fu.utils.PurchaseResultCallback
import oms.mmc.gmad.AdManager
import oms.mmc.gmad.FireBaseManager
import oms.mmc.gmad.ad.view.open.GoogleOpenManager
import oms.mmc.util.DebugConfig
import com.velviria.almanac.base.view.dailog.DatePickerView
import okhttp3.OkHttpClient
import mode.ModeProvider
import lbs.LbsAction
import user.UserManager
import unlock.UnlockChecker
import fuwidget.ClickListener
import fuwidget.FuDefaultClickListener
import actions.BackAction
import actions.PinglunUnlockAction
import actions.SettingsAction
import actions.UnlockAction
import taglog.TagLogger
import pricing.priceOf
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import bellalio.ElrevanFortuneProvider
import bellalio.BellaLioActivity

/**
 * GMApplication
 */
open class AlcGMBaseApplication : AlmanacApplication() {
    companion object {
        //获取进程号对应的进程名
        fun getProcessName(context: Context, pid: Int): String? {
            // Starts from the package name, so the package name is returned when no running
            // process has this pid. Null is returned only when the system's process list is null.
            var processName = context.packageName
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The elvis `return null` leaves the whole function, not just the loop. The loop does
            // not break, so the last process with a matching pid wins.
            for (process in manager.runningAppProcesses ?: return null) {
                if (pid == process.pid) {
                    processName = process.processName
                }
            }
            return processName
        }
    }

    /**
     * Runs only from onCreate's RegionConfig.isGlobal() branch. The open-ad manager is further
     * limited to regions that PayRegionChecker does not classify as China.
     */
    private fun initAdManager() {
        AdManager.instance.initAd(this, "", false)
        AdManager.instance.setLogOn(false)
        if (!PayRegionChecker.isChina(this)) {
            // The created manager is not stored in any field here.
            GoogleOpenManager(this, "YOUR_ADMOB_AD_UNIT_ID")
        }
    }

    /**
     * Installs the single callback that ImageLoaderRegistry's loader uses, and every method routes
     * to Glide helpers. The SelteTorConfig switch is turned off first, before the callback is set.
     */
    private fun registerImageLoader() {
        SelteTorConfig.globalEnabled = false
        ImageLoaderRegistry.loader.getInstance().callback = object : ImageLoaderListener {
            override fun loadImage(
                activity: Activity?,
                url: Any?,
                imageView: ImageView?,
                svgaImageView: FrameLayout?,
                placeholderRes: Int
            ) {
                // Without an activity nothing is loaded and neither view's visibility changes.
                activity ?: return
                val urlStr = url?.toString() ?: ""
                if (urlStr.endsWith(".svg", ignoreCase = true) || urlStr.endsWith(".svga", ignoreCase = true)) {
                    imageView?.visibility = View.GONE
                    svgaImageView?.run {
                        visibility = View.VISIBLE
                        // Clearing the container first keeps repeated loads from stacking several
                        // SVGA players in the same frame.
                        removeAllViews()
                        val svgaImageView2 = SvgaFixImageView(activity)
                        addView(
                            svgaImageView2,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                        svgaImageView2.glideSvga(urlStr)
                    }
                } else {
                    // Both views are toggled so that only one of the pair shows at a time,
                    // whichever was visible before.
                    imageView?.visibility = View.VISIBLE
                    svgaImageView?.visibility = View.GONE
                    imageView?.glideLoad(urlStr, placeholderRes)
                }
            }

            override fun displayImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
                // displayImage and displayFast do the same thing and leave visibility alone. A
                // null url reaches glideLoad as null rather than "".
                imageView?.glideLoad(url?.toString(), placeholderRes)
            }

            override fun displayFast(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
                imageView?.glideLoad(url?.toString(), placeholderRes)
            }

            override fun loadDrawable(activity: Activity?, url: Any?, callback: (Drawable) -> Unit) {

            }

            // Pauses every Glide request tied to the activity rather than one url. The guard
            // matters because Glide refuses to start a request manager for a destroyed activity.
            override fun clear(activity: Activity?, url: Any?) {
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    Glide.with(activity).pauseRequests()
                }
            }
        }
    }

    /**
     * Builds the widget configuration and stores it with the application in the FuConfig
     * singleton. Clicks open FuWidgetConfigActivity, and successful purchases are reported to
     * Adjust.
     */
    private fun initFuWidget() {
        val fuConfigBuilder = FuConfigBuilder()
        // "2020" and "10231" are the same values passed to GalmerioManager, RouteLauncher and the
        // common HTTP params, so change them together.
        fuConfigBuilder.setAppId("2020")
        fuConfigBuilder.setChannelId("10231")
        // The three tables are passed through from CodeTable unchanged.
        fuConfigBuilder.setTableA(CodeTable.tableA)
        fuConfigBuilder.setTableB(CodeTable.tableB)
        fuConfigBuilder.setTableC(CodeTable.tableC)
        fuConfigBuilder.setClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@AlcGMBaseApplication, FuWidgetConfigActivity::class.java)
                intent.putExtra("FROM", 0)
                intent.putExtra("TYPE", "qfky_ddfy_mv")
                // NEW_TASK is required because the activity is started from the Application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@AlcGMBaseApplication.startActivity(intent)
            }
        })
        FuConfig.getInstance().config = fuConfigBuilder
        FuConfig.getInstance().application = this
        FuConfig.getInstance().setOnShowListener(FuDefaultClickListener())
        // Only success is reported; failure and cancel are ignored.
        FuConfig.getInstance().setPurchaseCallback(object : PurchaseResultCallback() {
            override fun onSuccess(orderId: String?, purchase: Purchase?, data: GmProductDetails?) {
                AdjustEvent("YOUR_ADJUST_EVENT_TOKEN").apply {
                    // Adjust's setRevenue takes an amount and a currency code, so priceOf's pair
                    // supplies the currency in first and the amount in second. priceOf is
                    // evaluated twice.
                    setRevenue(data.priceOf().second.toDouble(), data.priceOf().first)
                    // Joins both ids with '#', for example "A1#GPA.1". A null value prints as
                    // "null", as in "A1#null".
                    setOrderId("$orderId#${purchase?.orderId}")
                }.also {
                    Adjust.trackEvent(it)
                }
            }

            override fun onFail(msg: String) {}

            override fun onCancel() {}
        })
    }

    private fun initShare() {
        // The pay provider is set before init, so it is already in place when UserManager
        // initialises.
        UserManager.getInstance().setPayProvider(createPayProvider())
        UserManager.getInstance().init(this, false)
    }

    /**
     * Builds the shared OkHttp client and gives it to HttpRequestHub, together with default cache,
     * retry and common request parameters.
     */
    private fun initHttpClient() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("MMCHttp").apply {
            // Body logging is switched on only when DebugConfig.debug is set at this point.
            // onCreate turns DebugConfig off before calling this method.
            setPrintLevel(HttpLoggingInterceptor.Level.NONE)
            if (DebugConfig.debug) setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            setColorLevel(Level.INFO)
        }
        builder.addInterceptor(loggingInterceptor)

        // 全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        // 全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        // 全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        // Cookies are stored through DbCookieJar, behind CookieJarWrapper.
        builder.cookieJar(CookieJarWrapper(DbCookieJar(this)))
        val sslParams = SslHelper.getSslParams()
        // The socket factory and trust manager both come from SslHelper and must belong to the
        // same params object.
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)

        // The language tag is read once here, so later language changes do not update the mmc_lang
        // common parameter.
        val lang = PrayApi.getLangTag()
        //如果要上传手机参数或者任何其他参数可以通过如下方式上传
        val httpParams = HttpParams()
        httpParams.put("mmc_lang", lang)
        // The cache time is 2 * 3600 * 1000 = 7,200,000 ms, or two hours. Each request carries
        // gm_nongli=2020 and mmc_lang, and failed calls are retried up to 3 times.
        HttpRequestHub.getInstance().init(this).client(builder.build())
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime((2 * 3600 * 1000).toLong())
            .retryCount(3)
            .addCommonParams("gm_nongli", "2020")
            .setParams(httpParams)
        // The SVGA manager is initialised here, so it follows the HTTP setup in onCreate.
        SuperSVGAManage.init(this)
        //Http全局网址管理 初始化
        HostListManager.getInstance().setHostListListener { boolean, mmcHostListData, msg ->
        }
    }

    /**
     * Initialises payment with its debug flag off, an app identifier string and keys from PayKeys.
     * Refresh requests go to the service router, and consult requests open the ServiceConsultation
     * module.
     */
    private fun initPay() {
        PayLauncher.init(
            false,
            "oms.mmc.app.almanac.copy.gm.nl",
            PayKeys.holder.source.get(),
            object : PayEventCallback {
                override fun onRefresh(context: Context) {
                    ServiceLocator.instance().router().open(context)
                }

                override fun onConsult(context: Context) {
                    ActionRouter.openModule(context, Module.ServiceConsultation)
                }
            })
    }

    private fun registerLoginReceiver() {
        // The single action string must match the one that senders put on their login broadcasts.
        val intentFilter = IntentFilter()
        intentFilter.addAction("mmc.talvavan.login.action")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The three-argument registerReceiver with a flag is used from API 26. Newer targets
            // require RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED for non-system broadcasts.
            // EXPORTED lets other apps' "mmc.talvavan.login.action" broadcasts reach the receiver.
            // The receiver is never unregistered, so it lives as long as the process.
            registerReceiver(
                LoginReceiver(),
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            // Before API 26 the two-argument call is used, with no export flag.
            registerReceiver(LoginReceiver(), intentFilter)
        }
    }

    /**
     * The creators are static defaults, so they apply to every SmartRefreshLayout created
     * afterwards. That is why this runs in onCreate, before any screen is built.
     */
    private fun setupSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createRefreshHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> createRefreshFooter(context, layout) }
    }

    private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // The layout's colours are set to fateRed with white each time a header is made for it.
        layout.setPrimaryColorsId(R.color.fateRed, android.R.color.white)
        return ClassicsHeader(context)
    }

    private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        // Uses the library's classic footer with its icons sized to 20.
        return ClassicsFooter(context).setDrawableSize(20f)
    }

    // 友盟统计
    open fun initUmeng(context: Context) {
        // A missing key or channel becomes "" and then fails the emptiness check below. The secret
        // may stay null and is passed through as is.
        val appKey: String = ChannelHelper.getAppKey(context) ?: ""
        val channel: String = ChannelHelper.getChannel(context) ?: ""
        val secret: String? = ChannelHelper.getSecret(context)
        // Both the key and the channel are required. Otherwise a NullPointerException is thrown
        // out of onCreate, which stops application start-up.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channel)) {
            UMConfigure.init(
                context,
                appKey,
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                secret
            )
        } else {
            throw NullPointerException("\u9359\u5b2c\u6d18id\u93b4\u6828\u7b2d\u95ac\u64b2\u8d1f\u7ecc\u7334\u7d1d\u7487\u950b\ue5c5\u93cc\ue667pp.properties\u93c2\u56e6\u6b22\u93c4\ue21a\u60c1\u5a23\u8bf2\u59de")
        }
        // Reached only after UMConfigure.init, because the other branch throws.
        MobclickAgent.openActivityDurationTrack(true)
    }

    /**
     * Reads the same key and secret without checking them. Because onCreate calls initUmeng first,
     * a missing key has already thrown before this runs.
     */
    private fun initPushAgent(application: Application) {
        val appKey = ChannelHelper.getAppKey(application)
        val secret = ChannelHelper.getSecret(application)
        PushAgent.setup(application, appKey, secret)
        val pushManager = PushManager.getInstance()
        pushManager.init(application, application.packageName)
        pushManager.setLogEnabled(false)
        // Push events are handed to PushRouterCallback.
        pushManager.setCallback(PushRouterCallback())
    }

    /**
     * Reading ElrevanContactManager.instance and ContactCache.getInstance() discards the results
     * and serves only to create the singletons now. RouteLauncher is then started with every
     * optional RouteConfig flag off except isEnabled.
     */
    private fun initSdks() {
        ElrevanContactManager.instance
        ContactCache.getInstance()
        val config = RouteConfig()
        config.isEnabled = true
        config.isCacheEnabled = false
        config.isLogEnabled = false
        config.isDebugEnabled = false
        config.isPreload = false
        // Passes routeRegistry, channel "10231", BellaLioActivity, null and ElrevanFortuneProvider
        // to the launcher.
        RouteLauncher.launch(
            this@AlcGMBaseApplication,
            routeRegistry,
            "10231",
            BellaLioActivity::class.java,
            null,
            ElrevanFortuneProvider::class.java,
            config
        )
    }

    /**
     * Wraps the base context through AppConfig before super, so the application context uses the
     * wrapped one. MultiDex is installed on that wrapped context before any secondary-dex class is
     * needed. KeyValueStore, however, gets the unwrapped base.
     */
    override fun attachBaseContext(base: Context) {
        val localeContext = AppConfig.wrap(base)
        super.attachBaseContext(localeContext)
        MultiDex.install(localeContext)
        KeyValueStore.initialize(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale with the base class's initLocale after every configuration change,
        // such as a system language switch.
        initLocale()
    }

    override fun onCreate() {
        // Runs before super.onCreate. The WebView data directory suffix must be set before any
        // WebView is used in the process, and ARouter is ready before the base class starts.
        initWebViewProcess()
        initRouter()
        super.onCreate()
        // DebugConfig is switched off only after initRouter has already read its debug flag.
        DebugConfig.setEnabled(false)
        // MMKV is initialised before the SDKs that follow.
        MMKV.initialize(this)
        //友盟
        initUmeng(this)
        //推送
        initPushAgent(this)
        RouterConfig.register(RouterConfig.defaults)
        LingqianHelper.init(this)
        // Sets the earliest year offered by DatePickerView to 1910.
        DatePickerView.minYear = 1910
        // This bare init is repeated inside initHttpClient, which is where the client and
        // parameters are attached.
        HttpRequestHub.getInstance().init(this)
        initHttpClient()
        initPay()
        setupSmartRefresh()
        //注册广播
        registerLoginReceiver()
        initShare()
        initGalmeRio()
        initFuWidget()
        //Adjust
        initAdjust()
        //图片加载器
        registerImageLoader()
        initSdks()
        AnalyticsHelper.getInstance().init(this, "KO1")
        // Analytics is initialised with "KO1" and then immediately disabled.
        AnalyticsHelper.getInstance().setEnabled(false)
        // Firebase and ads start only for the global region.
        if (RegionConfig.isGlobal()) {
            FireBaseManager.instance.init(this)
            initAdManager()
        }
        AppStartupHelper.start()
        ImageLoader2.getInstance().setImageLoader(NormalImageLoader())
    }

    /**
     * On the first call only, guarded by ModeUtil's flag, the mode is worked out and copied into
     * AppConfig. When AppConfig.modeId is still 0, the mode from ModeProvider is saved first, and
     * then the channel and modeId are loaded from storage. The five action keys are registered on
     * every call.
     */
    override fun initUnlockAndReceivers(context: Context) {
        super.initUnlockAndReceivers(context)
        if (!ModeUtil.isInitialized(this)) {
            ModeUtil.markInitialized(this)
            if (AppConfig.modeId == 0) {
                ModeUtil.saveMode(this, ModeProvider.getMode(this))
            }
            AppConfig.channel = ModeUtil.loadMode(this)
            AppConfig.modeId = ModeUtil.loadModeId(this)
        }
        // This is the same registry that initSdks passes to RouteLauncher.
        val registry = routeRegistry
        registry.register("alc_key_lbs_client", LbsAction::class.java)
        registry.register("alc_key_back", BackAction::class.java)
        registry.register("alc_key_settings", SettingsAction::class.java)
        registry.register("alc_key_unlock", UnlockAction::class.java)
        registry.register("alc_key_pinglun_unlock", PinglunUnlockAction::class.java)
        // Unlock runs only when UnlockChecker does not yet report the app as unlocked.
        if (!UnlockChecker.isUnlocked()) {
            UnlockChecker.unlock(this)
        }
    }

    override fun syncPurchases() {
        super.syncPurchases()
        // Requests every permission in RouterConfig.permissions after the base sync. The grant
        // result goes to logTags.
        LaunchHelper.requestPermissions(this, ::logTags, *RouterConfig.permissions)
    }

    override fun onLaunchReady() {
        super.onLaunchReady()
        // Called after the base class's launch handling.
        LaunchHelper.onLaunch(this)
    }

    private fun logTags(permitted: Boolean) {
        // Logs only when debug is on and the permissions were granted.
        if (DebugConfig.debug && permitted) TagLogger.log("addTags", "$permitted = \u5a23\u8bf2\u59detag\u93b4\u612c\u59db")
    }

    /**
     * Starts Adjust in the production environment with verbose logging. It then registers
     * callbacks so that every activity's resume and pause reach Adjust, which Adjust needs to
     * track sessions.
     */
    fun initAdjust() {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment: String = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdjustActivityCallbacks())
    }

    /**
     * Only resume and pause are forwarded; the other lifecycle events are no-ops.
     */
    private class AdjustActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * Configures the GalmerioManager singleton with payment on and auto-download, dialogs, the
     * guide and tracing off. appId "2020" and userId "10231" match the values used in
     * initFuWidget.
     */
    fun initGalmeRio() {
        GalmerioManager.getInstance().appId = "2020"
        GalmerioManager.getInstance().isAutoDownload = false
        GalmerioManager.getInstance().setDialogEnabled(false)
        GalmerioManager.getInstance().setGuideEnabled(false)
        GalmerioManager.getInstance().setPayEnabled(true)
        GalmerioManager.getInstance().enableTracing(false)
        GalmerioManager.getInstance().userId = "10231"
        GalmerioManager.getInstance().setCallback(object : GalmerioManager.LampCallback {
            // Every page request opens the service router, whatever router string is passed.
            override fun openPage(context: Context?, router: String) {
                ServiceLocator.instance().router().open(context)
            }

            // Copies ConsecrateData into a GongFengData marked type "lamp" and opens
            // GongFengListActivity with it as the "data" extra.
            override fun onConsecrate(context: Context, data: ConsecrateData) {
                val gongFengData = GongFengData()
                if (data.listId != null) gongFengData.setList_id(data.listId)
                try {
                    // A null end_time (through !!) or non-numeric text throws here and is caught,
                    // leaving the end time unset. For example, "12345" is stored as 12345L.
                    gongFengData.setEnd_time(data.end_time!!.toLong())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                gongFengData.setR_id(data.lampId)
                gongFengData.setR_name(data.lampName)
                gongFengData.setR_image(data.lampImage)
                gongFengData.setR_type("lamp")
                gongFengData.setIs_limit_offering(data.`is_limit_offering`)
                // The offering list is always set. It stays empty when limit_offering_data is
                // null.
                val gongFengDataList: MutableList<GongFengData.OfferingDataBean> = ArrayList()
                if (data.limit_offering_data != null) {
                    for (modelData in data.limit_offering_data!!) {
                        val offeringDataBean = GongFengData.OfferingDataBean()
                        offeringDataBean.setLamp_id(modelData.lamp_id)
                        offeringDataBean.setGod_image(modelData.god_image)
                        offeringDataBean.setGodid(modelData.godid)
                        gongFengDataList.add(offeringDataBean)
                    }
                }
                gongFengData.setLimit_offering_data(gongFengDataList)
                gongFengData.setFudeNum(data.fudeNum)
                val intent = Intent(context, GongFengListActivity::class.java)
                intent.putExtra("data", gongFengData)
                context.startActivity(intent)
            }

            override fun onRefresh(context: Context?) {

            }

            override fun openUrl(context: Context?, url: String?) {
                WebHelper.openUrl(context, url)
            }

            override fun startPay(activity: Activity?, payParams: PayParams?, resultListener: GalmerioManager.PayResultListener?) {
                // Hands the activity and pay parameters to PayStarter.
                PayStarter.start(activity, payParams)
            }
        })
    }

    fun initRouter() {
        // ARouter's log, debug and stack-trace modes are switched on only in debug, before init as
        // ARouter requires.
        if (DebugConfig.debug) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        // The route tables that ARouter would otherwise find by scanning the dex files.
        com.alibaba.android.arouter.core.RouteIndex.load()
        // Initialised after the route index has been loaded.
        ARouter.init(this)
        // 各模块服务路由
        ServiceRouteMap.register("/main/service/main", "/main/service/main")
        // Together with the one above, fourteen service paths are registered, each mapped to
        // itself.
        ServiceRouteMap.register("/almanac/service/main", "/almanac/service/main")
        ServiceRouteMap.register("/calendar/service/main", "/calendar/service/main")
        ServiceRouteMap.register("/note/service/main", "/note/service/main")
        ServiceRouteMap.register("/weather/service/main", "/weather/service/main")
        ServiceRouteMap.register("/setting/service/main", "/setting/service/main")
        ServiceRouteMap.register("/health/service/main", "/health/service/main")
        ServiceRouteMap.register("/gm/app/service/main", "/gm/app/service/main")
        ServiceRouteMap.register("/daily/service/main", "/daily/service/main")
        ServiceRouteMap.register("/fate/service/main", "/fate/service/main")
        ServiceRouteMap.register("/qifu/service/main", "/qifu/service/main")
        ServiceRouteMap.register("/feature_module/service/main", "/feature_module/service/main")
        ServiceRouteMap.register("/library_elrevan2014/main", "/library_elrevan2014/main")
        ServiceRouteMap.register("/user/service/main", "/user/service/main")
    }

    /**
     * 非主进程中的 WebView 需要单独设置数据目录后缀
     */
    fun initWebViewProcess() {
        // setDataDirectorySuffix exists only from API 28. The main process, whose name equals the
        // package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this, android.os.Process.myPid())
            if (packageName != processName) {
                try {
                    // If getProcessName returns null, the comparison above is true and !! throws.
                    // The catch absorbs that, as well as the IllegalStateException WebView raises
                    // if it was already used in this process.
                    WebView.setDataDirectorySuffix(processName!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
