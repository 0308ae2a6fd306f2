/*
 * Routes the host activity's intent through a HomeRouter and deletes oversized files from the
 * volley cache folder. The constructor registers this presenter with the view. initRouter must run
 * before routeFromIntent, which does nothing while router is still null.
 */
package com.velviria.almanac.main;

import com.velviria.almanac.main.home.HomeRouter;

import java.io.File;

import oms.mmc.util.DebugConfig;

public class MainPresenterImpl implements MainPresenter {

    private HomeRouter router;
    private HomeCopyActivity activity;
    private MainView view;

    public MainPresenterImpl(MainView view, HomeCopyActivity activity) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void routeFromIntent() {
        if (router != null) {
            router.handleIntent(activity, activity.getIntent());
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void initRouter() {
        router = new HomeRouter();
        // Four route codes are registered on the new router, in this order.
        router.addRoute(203);
        router.addRoute(201);
        router.addRoute(202);
        router.addRoute(204);
    }

    @Override
    public void clearVolleyCache() {
        //清理cache/volley文件夹下的超过大小的文件
        File dir = new File(activity.getCacheDir(), "volley");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    long size = f.length();
                    // Only regular files larger than 5120 bytes are deleted. For example, a
                    // 6000-byte file goes and a 4096-byte file stays.
                    if (f.isFile() && size > 1024 * 5) {
                        f.delete();//删除文件
                        DebugConfig.log("Corwin", "delete volley cache，file size==" + size);
                    }
                }
            }
        }
    }
}
