package service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import app.almanac.navigation.AlmanacNavigator;
import app.weather.WeatherService;
import com.velviria.almanac.note.NoteProvider;

import app.module.ModuleNavigator;
import navigation.ArchivesNavigator;
import selvovik.SelvoVikProvider;

import router2.RouteProvider;
import service.provider.ModuleService;
import service.qifu.QiFuService;

/**
 * Finds the module services by the keys registered in {@link ServiceRouteMap}. ARouter creates
 * each service once, calls its init and keeps it.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** Opens the app's main screen. */
    public interface Router {
        void open(Context context);
    }

    private final Router router = new Router() {
        @Override
        public void open(Context context) {
            ARouter.getInstance().build("/home/act/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        }
    };

    private ServiceLocator() {
    }

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The service registered under key, or null when no module serves it. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) ARouter.getInstance().build(ServiceRouteMap.pathOf(key)).navigation();
    }

    /** The app's analytics (events go to the log). */
    public analytics.AnalyticsHelper getAnalytics() {
        return analytics.AnalyticsHelper.getInstance();
    }

    /** The main module's service, or null when it is not in the build. */
    public MainService getMainService() {
        return get("/main/service/main");
    }

    public MainService getMainProvider() {
        return getMainService();
    }

    public MainService getHomeProvider() {
        return getMainService();
    }

    /** The perpetual-calendar module's service, or null when it is not in the build. */
    public CalendarFragmentService getCalendarService() {
        return get("/calendar/service/main");
    }

    /** The almanac module's service, or null when it is not in the build. */
    public AlmanacNavigator getAlmanacService() {
        return get("/almanac/service/main");
    }

    public AlmanacNavigator getAlmanacNavigator() {
        return getAlmanacService();
    }

    /** The fate module's provider ("/fate/service/main"), or null when it is not in the build. */
    public RouteProvider getRouteProvider() {
        return get("/fate/service/main");
    }

    /** The ziwei (elrevan) module's service, or null when it is not in the build. */
    public ModuleService getModuleService() {
        return get("/library_elrevan2014/main");
    }

    /** The weather module's service, or null when it is not in the build. */
    public WeatherService getWeatherService() {
        return get("/weather/service/main");
    }

    /** The note module's service, or null when it is not in the build. */
    public NoteProvider getNoteProvider() {
        return get("/note/service/main");
    }

    /** The service the qifu settings pages are opened through (the settings module serves it). */
    public QiFuService getQiFuService() {
        return get("/setting/service/main");
    }

    /** The switches of the calendar's optional cards: the settings module keeps them. */
    public QiFuService getFeatureConfig() {
        return find("/setting/service/main", QiFuService.class);
    }

    /** The calendar display flags (ganzhi, jianchu, huangdao, nianba): the settings module keeps them. */
    public QiFuService getSettings() {
        return find("/setting/service/main", QiFuService.class);
    }

    /** The date-selection matters the calendar's suggestion card links to. */
    public repository.ZeriTabRepository getZeriProvider() {
        return repository.ZeriTabRepository.INSTANCE;
    }

    /** The pay module's service, or null when it is not in the build. */
    public PayService getPayService() {
        return get("/gm/app/service/main");
    }

    /** The service under key when it is of type, else null. */
    private <T> T find(String key, Class<T> type) {
        Object service = get(key);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    /** The feature module's navigation (archives, VIP intro, tools), or null. */
    public ArchivesNavigator getArchivesNavigator() {
        return find("/feature_module/service/main", ArchivesNavigator.class);
    }

    /** The qifu module's provider (wish fragment, prayer and lamp pages), or null. */
    public provider.QiFuProvider getQiFuProvider() {
        return find("/qifu/service/main", provider.QiFuProvider.class);
    }

    public SelvoVikProvider getShengxiaoProvider() {
        return find("/shengxiao/service/main", SelvoVikProvider.class);
    }

    /** The torranix module's pages (yingcaishen, dapaiwei, zhuangzhong, fangsheng, the hub). */
    public navigation.AlmanacNavigator getFortuneProvider() {
        return find("/torranix/module/main", navigation.AlmanacNavigator.class);
    }

    /** The widget module's navigation, or null. */
    public ModuleNavigator getModuleNavigator() {
        return find("/widget/module/main", ModuleNavigator.class);
    }

    public CouponProvider getCouponProvider() {
        return find("/user/service/main", CouponProvider.class);
    }

    public CalendarNavigator getCalendarNavigator() {
        return find("/calendar/service/main", CalendarNavigator.class);
    }

    public VipPayProvider getVipPayProvider() {
        return find("/gm/app/service/main", VipPayProvider.class);
    }

    /** The screens notifications open, by module; null when the module is not in the build. */
    public AlmanacProvider getAlmanacProvider() {
        return find("/main/service/main", AlmanacProvider.class);
    }

    /** The calendar info provider (solar-term health text, health pages): the health module's service. */
    public app.provider.AlmanacProvider getCalendarInfoProvider() {
        return find("/health/service/main", app.provider.AlmanacProvider.class);
    }

    public FateNotifyProvider getFateProvider() {
        return find("/fate/service/main", FateNotifyProvider.class);
    }

    /** The torranix module, whose detail screen is yingcaishen. */
    public navigation.AlmanacNavigator getCaishenProvider() {
        return getFortuneProvider();
    }

    public LingqianProvider getLingqianProvider() {
        return find("/feature_module/service/main", LingqianProvider.class);
    }

    /** The widget module's navigation under the name the widget screens use. */
    public ModuleNavigator getWidgetProvider() {
        return getModuleNavigator();
    }

    public PayService getPurchaseNavigator() {
        return getPayService();
    }

    /** The VIP purchase page, under the names the widget screens use. */
    public VipNavigator purchaseNavigator() {
        return VipNavigator.INSTANCE;
    }

    public VipNavigator getVipNavigator() {
        return VipNavigator.INSTANCE;
    }

    public VipNavigator getVipService() {
        return VipNavigator.INSTANCE;
    }

    /** Links and redraws placed widgets ({@link WidgetBinder}), under the names the config screens use. */
    public WidgetBinder widgetRepository() {
        return WidgetBinder.INSTANCE;
    }

    public WidgetBinder getWidgetManager() {
        return WidgetBinder.INSTANCE;
    }

    public WidgetBinder getWidgetService() {
        return WidgetBinder.INSTANCE;
    }

    public WidgetBinder getWidgetHelper() {
        return WidgetBinder.INSTANCE;
    }

    /** A feature module's widget service ({@link WidgetModuleService}), or null. */
    private WidgetModuleService widgets(String key) {
        return find(key, WidgetModuleService.class);
    }

    public WidgetModuleService getQfkyService() { return widgets("/qifu/service/main"); }
    public WidgetModuleService getQfkyProvider() { return getQfkyService(); }
    public WidgetModuleService getCardWidgetService() { return getQfkyService(); }
    public WidgetModuleService getWidgetModule() { return getQfkyService(); }
    public WidgetModuleService getSxycService() { return widgets("/shengxiao/service/main"); }
    public WidgetModuleService getSxycProvider() { return getSxycService(); }
    public WidgetModuleService getShengXiaoService() { return getSxycService(); }
    public WidgetModuleService getYsModule() { return getSxycService(); }
    public WidgetModuleService getBzppService() { return widgets("/fate/service/main"); }
    public WidgetModuleService getBzppProvider() { return getBzppService(); }
    public WidgetModuleService getBaZiService() { return getBzppService(); }
    public WidgetModuleService getBzModule() { return getBzppService(); }
    public WidgetModuleService getZwdsService() { return widgets("/library_elrevan2014/main"); }
    public WidgetModuleService getZwdsProvider() { return getZwdsService(); }
    public WidgetModuleService getElreVanService() { return getZwdsService(); }
    public WidgetModuleService getZwModule() { return getZwdsService(); }
    public WidgetModuleService getMylqService() { return widgets("/feature_module/service/main"); }
    public WidgetModuleService getMylqProvider() { return getMylqService(); }
    public WidgetModuleService getLingQianService() { return getMylqService(); }
    public WidgetModuleService getMylqModule() { return getMylqService(); }
    public WidgetModuleService getAppService() { return getMylqService(); }
    public WidgetModuleService getDzmyService() { return widgets("/widget/service/dzmy"); }
    public WidgetModuleService getGjModule() { return getDzmyService(); }

    /** The sign-in service (the user module's, or the signed-out stand-in). */
    public account.LoginService getAccountService() {
        return user.UserManager.getInstance().getUserProvider();
    }

    /** Told by app.mode.AlmanacSettings when a display mode is set; no module keeps state for these modes. */
    public void onSettingChanged() {
    }

    /** Told by app.mode.AlmanacSettings when a display mode is reset. */
    public void onSettingReset() {
    }

    /** The news feed module's service; that module is not in the build, so there is none. */
    public Object getNewsService() {
        return null;
    }

    /** Whether the news feed module is in the build; it is not, so news areas stay closed. */
    public boolean isEnabled() {
        return false;
    }

    /** Nothing to get ready: ARouter finds each service on first use. */
    public void prepare() {
    }

    public Router router() {
        return router;
    }

    public Router getRouter() {
        return router;
    }
}
