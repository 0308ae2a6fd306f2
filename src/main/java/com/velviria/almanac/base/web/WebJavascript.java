package com.velviria.almanac.base.web;

import android.webkit.JavascriptInterface;

import oms.mmc.web.WebJsBridge;

/**
 * The object injected into the app's web pages: each call of the page goes to the page's bridge,
 * payments to the bridge's pay entry, the rest to its WebJsCallback side.
 */
public class WebJavascript {

    private final WebJsBridge bridge;
    private final WebJsCallback callback;

    public WebJavascript(WebJsBridge bridge) {
        this.bridge = bridge;
        this.callback = (WebJsCallback) bridge;
    }

    @JavascriptInterface
    public void MMCPay(String intent, String source) {
        bridge.MMCPay(intent, source);
    }

    @JavascriptInterface
    public void MMCShare(String platName, String content) {
        callback.MMCShare(platName, content);
    }

    @JavascriptInterface
    public void MMCGoto(String params, String cb) {
        callback.MMCGoto(params, cb);
    }

    @JavascriptInterface
    public void onClickYueyun() {
        callback.onClickYueyun();
    }

    @JavascriptInterface
    public void MMCCopy(String params, String cb) {
        callback.MMCCopy(params, cb);
    }

    @JavascriptInterface
    public String getAppInfo() {
        return callback.getAppInfo();
    }

    @JavascriptInterface
    public String getUserInfo() {
        return callback.getUserInfo();
    }
}
