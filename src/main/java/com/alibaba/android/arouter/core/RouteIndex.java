package com.alibaba.android.arouter.core;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * The route index that the arouter-register build plugin would write into LogisticsCenter: the
 * names of every ARouter$$Root / Providers / Interceptors class of the app, loaded straight into
 * the Warehouse, so that ARouter finds the groups without scanning dex files (there are none under
 * the JVM). The Application calls load() just before ARouter.init, which keeps these tables.
 */
public final class RouteIndex {

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    /** Module names of the Root and Providers classes, as the route compiler names them. */
    static final String[] ROOTS = {"arouterapi", "main", "home", "perpetualcalendar", "discovery", "feature_module", "gm",
            "health", "library_elrevan2014", "qifu", "shengxiao", "torranix", "user", "alcwidget", "almanac", "note",
            "weather", "settings", "fate", "shenfodian", "base"};
    static final String[] PROVIDERS = {"arouterapi", "main", "perpetualcalendar", "discovery", "feature_module",
            "health", "library_elrevan2014", "qifu", "shengxiao", "torranix", "user", "alcwidget"};

    private static boolean loaded;

    private RouteIndex() {
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        for (String module : ROOTS) {
            register(ROUTES + "Root$$" + module);
        }
        for (String module : PROVIDERS) {
            register(ROUTES + "Providers$$" + module);
        }
    }

    /**
     * Like the plugin's register(className): a table whose class is not in this build is skipped,
     * so its routes are simply not found.
     */
    private static void register(String className) {
        Object table;
        try {
            table = Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.i("ARouter::", "route table not in the build: " + className);
            return;
        }
        if (table instanceof IRouteRoot) {
            ((IRouteRoot) table).loadInto(Warehouse.groupsIndex);
        } else if (table instanceof IProviderGroup) {
            ((IProviderGroup) table).loadInto(Warehouse.providersIndex);
        } else if (table instanceof IInterceptorGroup) {
            ((IInterceptorGroup) table).loadInto(Warehouse.interceptorsIndex);
        }
    }
}
