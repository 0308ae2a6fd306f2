package com.velviria.almanac.base.web;

import org.json.JSONObject;

/** What the app's web pages may ask of the app through the injected script object. */
public interface WebJsCallback {
    void MMCShare(String platName, String content);

    void MMCGoto(String params, String callback);

    void onClickYueyun();

    void MMCCopy(String params);

    void MMCCopy(String params, String callback);

    String getAppInfo();

    String getUserInfo();

    JSONObject getUserInfoJson();
}
