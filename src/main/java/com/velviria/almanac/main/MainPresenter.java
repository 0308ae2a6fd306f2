/*
 * Presenter operations: intent routing, resume handling, router setup and volley cache cleanup.
 */
package com.velviria.almanac.main;

public interface MainPresenter {

    void routeFromIntent();

    void onResume();

    void initRouter();

    /**
     * 清除缓存中，超过大小的volley文件
     */
    void clearVolleyCache();

}
