/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the bridge between a page and its
 * screen. A page's payment (MMCPay) goes to startPay of the app's bridge; callJs answers a page's
 * callback function with a status, order id and source.
 */
package oms.mmc.web;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public abstract class WebJsBridge {

    protected FragmentActivity activity;
    protected Class<?> payActivityClass;
    protected WebView webView;
    protected WebIntentParams params;

    public WebJsBridge(FragmentActivity activity, Class<?> payActivityClass, WebView webView, WebIntentParams params) {
        init(activity, payActivityClass, webView, params);
    }

    /** Points the bridge at a screen, its pay screen, its WebView and the page's params. */
    public void init(FragmentActivity activity, Class<?> payActivityClass, WebView webView, WebIntentParams params) {
        this.activity = activity;
        this.payActivityClass = payActivityClass;
        this.webView = webView;
        this.params = params;
    }

    public void MMCPay(String intent, String source) {
        activity.runOnUiThread(() -> startPay(intent, source));
    }

    protected void startPay(String intent, String source) {
    }

    /** Calls the page's function [callback] with {"status", "orderid", "source"}. */
    public static void callJs(WebView webView, String callback, int status, String orderId, String source) {
        if (webView == null || TextUtils.isEmpty(callback)) return;
        JSONObject json = new JSONObject();
        try {
            json.put("status", status).put("orderid", orderId).put("source", source);
        } catch (org.json.JSONException e) {
            return;
        }
        webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(json.toString()) + ")");
    }
}
