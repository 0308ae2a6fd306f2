package service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import app.almanac.navigation.AlmanacNavigator;
import app.weather.WeatherService;
import com.velviria.almanac.note.NoteProvider;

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

    /** The main module's service, or null when it is not in the build. */
    public MainService getMainService() {
        return get("/main/service/main");
    }

    public MainService getMainProvider() {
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

    /** The pay module's service, or null when it is not in the build. */
    public PayService getPayService() {
        return get("/gm/app/service/main");
    }

    public Router router() {
        return router;
    }

    public Router getRouter() {
        return router;
    }
}
