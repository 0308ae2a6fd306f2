/*
 * Hosts a web page in a fragment and connects it to native features. onCreate reads the
 * WebIntentParams from the arguments, and onViewCreated then builds the WebView and runs the init
 * chain: cache clear, controller and user agent, page client, chrome client, script bridge, URL
 * load and broadcast receiver. The page client tracks errors for each load and switches between
 * the WebView and a reload view, while the chrome client drives the progress bar. Page script
 * reaches native copy, navigation, app and user info and in-app purchase through a JsBridge
 * exposed as "lingjiWebApp". onDestroy unregisters the receiver and destroys the WebView.
 */
package com.velviria.almanac.base.web.fragment;

import billing.BillingManager;
import billing.GmPayManager;
import billing.PayCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.talvavan.pay.PayToaster;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;
import com.velviria.almanac.base.R;
import com.velviria.almanac.base.web.WebJavascript;
import com.velviria.almanac.base.web.WebJsCallback;
import com.velviria.almanac.base.web.WebUserInfoHelper;
import com.velviria.almanac.util.res.ModeUtil;

import io.PayResultListener;

import payment.PayStateListener;

import oms.mmc.util.DeviceUtil;
import web.WebHelper;
import analytics.AnalyticsHelper;
import tools.UrlUtils;

import module.router.ActionRouter;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.util.PackageUtils;
import oms.mmc.util.AttributionHelper;
import oms.mmc.util.DebugConfig;
import util.display.DensityUtils;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebChromeClientBase;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebJsBridge;
import oms.mmc.web.WebPayVersionManager;
import oms.mmc.web.WebViewClientBase;
import oms.mmc.web.WebViewController;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserFragment extends BaseFragment implements PayResultListener, PayStateListener {

    public static final String TAG = "WebBrowserFragment";
    public static final String JSOBJECTNAME = "lingjiWebApp";
    /**
     * Set by newInstance and read by onCreate as a fallback when the arguments hold no parcel;
     * being static, it is shared by every instance, so the most recent newInstance call decides
     * its value.
     */
    public static WebIntentParams mParams;
    protected ProgressBar mProgressBar;
    protected WebPayVersionManager mPayVersionManager;

    protected WebView mWebView;
    protected WebIntentParams mIntentParams;
    protected WebViewController mWebViewController;

    /**
     * Name of the page function the offline receiver calls; starts empty and is also read through
     * getGoToCallback.
     */
    private String goToCallback = "";
    protected View mWebReloadLayout;
    private AlertDialog mAlertDialog;
    /**
     * Holds the handler of the latest SSL error; the dialog buttons are created once but read this
     * field when clicked, so they always act on the most recent error.
     */
    private SslErrorHandler mSslHandler;

    /**
     * On an "offline_ceremony" broadcast, passes status 1, the "pay_order" extra and the page
     * source to the function named by goToCallback, then toasts the order id; a null intent is
     * ignored.
     */
    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            String orderId = intent.getStringExtra("pay_order");
            WebJsBridge.callJs(mWebView, goToCallback,1,orderId, mIntentParams.getSource());
            PayToaster.show(getActivity(), "订单号：" + orderId);
        }
    };

    /**
     * Clears the cache, disk files included, only while ModeUtil reports it has not been cleared,
     * then marks it cleared, so later launches skip this; mWebView must already exist.
     */
    private void clearWebCache() {
        if (!ModeUtil.isCacheCleared(getActivity())) {
            mWebView.clearCache(true);
            ModeUtil.markCacheCleared(getActivity());
        }
    }

    public WebBrowserFragment() {

    }

    /**
     * With null params no arguments are attached, so onCreate finds none and finishes the host
     * activity.
     */
    public static WebBrowserFragment newInstance(WebIntentParams params) {
        mParams = params;
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle data = new Bundle();
        if (params != null) {
            data.putParcelable("com_velviria_web_intent_params", params);
            fragment.setArguments(data);
        }
        return fragment;
    }

    /**
     * From API 26 the receiver is registered as not exported, so broadcasts from other apps are
     * not delivered; onDestroy unregisters it.
     */
    private void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mOfflineReceiver, new IntentFilter("offline_ceremony"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mOfflineReceiver, new IntentFilter("offline_ceremony"));
        }
    }

    /**
     * Plain message dialog whose confirm button only dismisses it.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public String getUrl() {
        return UrlUtils.formatUrl(mWebView.getUrl());
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Returns true only when a history step was taken, so a caller can fall back to default back
     * handling on false.
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean goForward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
            return true;
        }
        return false;
    }

    /**
     * The pay activity defaults to MMCPayActivity unless the host activity implements
     * PayActivityProvider and supplies its own class. The bridge is wrapped in WebJavascript and
     * registered under JSOBJECTNAME; mWebViewController must already be set up by initWebView.
     */
    protected void initJsCallJava() {
        Class<?> payActClass = MMCPayActivity.class;
        if (getActivity() instanceof PayActivityProvider) {
            payActClass = ((PayActivityProvider) getActivity()).getPayActClass();
        }
        WebJsBridge bridge = new JsBridge(getActivity(), payActClass, mWebView, mIntentParams);
        WebJavascript injectedJsObject = new WebJavascript(bridge);
        mWebViewController.addJavascriptInterface(injectedJsObject, JSOBJECTNAME);
    }

    protected void initLoadurl() {
        String url = mIntentParams.getUrl();
        String channel = mIntentParams.getChannel();
        String targetUrl = url;
        // The channel is added only when it is non-empty, the URL has no "channel" substring
        // anywhere and UrlUtils does not mark it special. For example, "page.html?id=3" with
        // channel "gp" becomes "page.html?id=3&channel=gp", and "page.html" becomes
        // "page.html?channel=gp".
        if (!TextUtils.isEmpty(channel) && !url.contains("channel") && !UrlUtils.isSpecialUrl(url)) {
            if (url.contains("?")) {
                targetUrl += "&";
            } else {
                targetUrl += "?";
            }
            targetUrl += "channel=" + channel;
        }

        targetUrl = UrlUtils.formatLoadUrl(targetUrl);
        if (DebugConfig.isDebug) {
            new StringBuilder().append("WebView 加载的链接：").append(targetUrl);
        }

        mWebView.loadUrl(targetUrl);
    }

    /**
     * The manager is created only when a pay version is set, so mPayVersionManager stays null
     * otherwise; results go to this fragment's pay callbacks, which are empty here.
     */
    protected void initVersionHelper(Bundle savedInstanceState) {
        if (mIntentParams == null || TextUtils.isEmpty(mIntentParams.getPayVersion())) {
            return;
        }
        mPayVersionManager = new WebPayVersionManager();
        mPayVersionManager.onCreate(savedInstanceState);
        mPayVersionManager.setPayResultListener(this);
    }

    protected void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        mWebReloadLayout = findViewById(R.id.alc_webview_error_view);
        ViewGroup wvGroup = (ViewGroup) findViewById(R.id.layout_webview_container);
        // Built with the application context rather than the activity and inserted at child index
        // 2, so the container must already hold at least two children or addView throws.
        mWebView = new WebView(getActivity().getApplication());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvGroup.addView(mWebView, 2, params);
        mWebReloadLayout.setVisibility(View.GONE);
        mWebReloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        // Order matters: the cache clear needs mWebView, and initWebView creates
        // mWebViewController, which the client, chrome and bridge setup all use. Loading comes
        // after them so the first page already sees the clients and the bridge.
        clearWebCache();
        initWebView();
        initWebViewClient();
        initWebChromeClient();
        initJsCallJava();
        initLoadurl();
        // 广播接口
        register();
    }

    protected void initWebChromeClient() {
        ActivityStarter activityLauncher = new ActivityStarter();
        ChromeClient webChromeClient = new ChromeClient(getActivity(), activityLauncher);
        mWebViewController.setWebChromeClient(webChromeClient);
    }

    protected void initWebView() {
        mWebViewController = new WebViewController(mWebView);
        mWebViewController.init();
        String uaString = mIntentParams.getUserAgent();
        // The custom user agent from params is used only when a pay version is set; otherwise null
        // is passed. DensityUtils combines it with the app id, SSL warning flag, version name and
        // source.
        if (TextUtils.isEmpty(mIntentParams.getPayVersion())) {
            uaString = null;
        }
        String appVersion = PackageUtils.getVersionName(getActivity());
        String finalUserAgent = DensityUtils.buildUserAgent(getActivity(), mIntentParams.getAppId(), mIntentParams.isShowSslWarning(), uaString, appVersion, mIntentParams.getSource());
        mWebViewController.setUserAgent(finalUserAgent);
    }

    protected void initWebViewClient() {
        WebViewClientBase webViewClient = new ReportingWebViewClient(getActivity());
        mWebViewController.setWebViewClient(webViewClient);
    }

    public void load(String url) {
        mWebView.loadUrl(UrlUtils.formatLoadUrl(url));
    }

    /**
     * Same as goBack but tolerates a WebView that was never created.
     */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Without arguments mIntentParams stays null, so onViewCreated skips building the page
        // after the activity is finished.
        if (data == null) {
            getActivity().finish();
            return;
        }
        mIntentParams = data.getParcelable("com_velviria_web_intent_params");
        if (mIntentParams == null) {
            // Falls back to the static params when the arguments carry no parcel.
            mIntentParams = mParams;
        }
        if (TextUtils.isEmpty(mIntentParams.getUrl())) {
            getActivity().finish();
            return;
        }
        initVersionHelper(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the WebView itself is added later in initView.
        return inflater.inflate(R.layout.oms_mmc_webbrowser, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView is set only in initView, which is also where the receiver is registered, so
        // this guard keeps unregistering paired with registering. The view is detached from its
        // parent before destroy.
        if (mWebView != null) {
            getActivity().unregisterReceiver(mOfflineReceiver);
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the page's processing in step with the fragment's lifecycle; onResume restarts it.
        mWebView.onPause();
    }


    /**
     * The pay result callbacks from WebPayVersionManager take no action here.
     */
    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess(String prdId) {

    }

    @Override
    public void onPayCancel() {

    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle inState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the page only when onCreate resolved the params.
        if (mIntentParams == null) {
            return;
        }
        initView();
    }

    public void reload() {
        mWebView.reload();
    }


    /**
     * Null-safe counterpart of reload.
     */
    public void reloadUrl() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }


    /**
     * The dialog is built once and cannot be dismissed without a choice, so the user must continue
     * or cancel. It is shown only when not already showing, so a second error meanwhile only swaps
     * the stored handler.
     */
    protected void showProcessDialog(final SslErrorHandler handler) {
        mSslHandler = handler;
        if (mAlertDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
            dialogBuilder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
            dialogBuilder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSslHandler.proceed();
                }
            });
            dialogBuilder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSslHandler.cancel();
                }
            });
            dialogBuilder.setCancelable(false);
            mAlertDialog = dialogBuilder.create();
        }
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            return;
        }
    }

    public void stop() {
        mWebView.stopLoading();
    }

    /**
     * Static accessors that give outside code access to the private callback name and dialog
     * helper.
     */
    static String getGoToCallback(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.goToCallback;
    }

    static void showAlertFromClient(final WebBrowserFragment webBrowserFragment, final String title, final String message) {
        webBrowserFragment.showDialog(title, message);
    }

    /**
     * Forwards to the host activity, so results arrive at the activity, not the fragment.
     */
    public class ActivityStarter implements WebChromeClientBase.ActivityLauncher {
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public class ChromeClient extends WebChromeClientBase {
        public ChromeClient(Activity activity, ActivityLauncher activityLauncher) {
            super(activity, activityLauncher);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // In debug builds an extra dialog shows the alert's URL and message before the default
            // handling runs.
            if (DebugConfig.isDebug) {
                showAlertFromClient(WebBrowserFragment.this, "WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar; any other value shows it and sets its position.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }
    }

    public class BrowserWebViewClient extends WebViewClientBase {

        /**
         * Reset in onPageStarted and set in onReceivedError; onPageFinished reads it, so the
         * outcome of the current load decides which view is shown.
         */
        private boolean hasError = false;

        public BrowserWebViewClient(Context cxt) {
            super(cxt);
        }

        public boolean isLoadSuccessful() {
            return !hasError;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            if (hasError) {
                mWebView.setVisibility(View.GONE);
                mWebReloadLayout.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
                mWebReloadLayout.setVisibility(View.GONE);
                // On success, calls the page's global MMCReady function through a javascript: URL.
                mWebView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            mWebReloadLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            mWebView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mWebReloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // When the params allow the warning, the user decides in a dialog; otherwise the
            // request is cancelled and the page does not load.
            if (mIntentParams.isShowSslWarning()) {
                showProcessDialog(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Runs the parent's finish handling first, so isLoadSuccessful reports the load that just
     * ended.
     */
    private class ReportingWebViewClient extends BrowserWebViewClient {
        public ReportingWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AnalyticsHelper.trackPageFinished(getActivity(), isLoadSuccessful(), url);
        }
    }

    class JsBridge extends WebJsBridge implements WebJsCallback {

        public JsBridge(FragmentActivity activity, Class<?> targetActivity, WebView wv, WebIntentParams params) {
            super(activity, targetActivity, wv, params);
        }

        @Override
        public void MMCShare(String platName, String content) {
        }

        /**
         * Expects JSON. Only gotoType 0, the default, is handled: the "extraParams" object is
         * passed as a string to ActionRouter. For example, {"gotoType":0,"extraParams":{"a":1}}
         * opens {"a":1}. A missing extraParams throws inside the try and nothing opens; the
         * callback is not used.
         */
        @Override
        public void MMCGoto(String params, String callback) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(params);
                int gotoType = json.optInt("gotoType",0);
                if(gotoType == 0) {
                    JSONObject extraParams = json.getJSONObject("extraParams");

                    ActionRouter.open(activity, extraParams.toString());
                }

            } catch (Exception e) {

            }



        }



        @Override
        public void onClickYueyun() {
            // Opens the fixed store page only when the store app is installed; otherwise does
            // nothing.
            boolean hasPlayStore = DeviceUtil.isGooglePlayInstalled(activity);

            if (hasPlayStore) {
                String url = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.lingdongziwei2";
                WebHelper.openUrl(activity, url);
            }
        }

        @Override
        protected void startPay(final String intent, final String source) {

            // Builds the order from the plugin id and intent, adds the user id only when one
            // exists, and uses intent as the order id and "online_" plus source as the sku; for
            // example, source "vip" gives "online_vip".
            PayParams payParams = PayParams.genPayParams(AppConfig.getPluginId(), intent);

            if (!TextUtils.isEmpty(AppConfig.getUserId())){
                payParams.setUserId(AppConfig.getUserId());
            }
            String sku = "online_" + source;
            payParams.setOrderId(intent);
            payParams.setSku(sku);
            GmPayManager.getInstance().pay(activity, payParams, new PayCallback() {
                @Override
                public void onSuccess(String orderId, Purchase purchase, GmProductDetails productDetails) {

                    // BillingManager.getPriceInfo returns a pair whose first item is the currency
                    // code and second the price, and it is called once for each.
                    long price = BillingManager.getPriceInfo(productDetails).second;
                    String currencyCode = BillingManager.getPriceInfo(productDetails).first;
                    AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                    adjustEvent.setRevenue(price, currencyCode);
                    // The tracked order id joins both ids; for example, intent "A1" and purchase
                    // order "G9" give "A1#G9".
                    adjustEvent.setOrderId(intent + "#" + purchase.getOrderId());
                    Adjust.trackEvent(adjustEvent);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                }
            });

        }


        @Override
        public void MMCCopy(String params) {
            // Delegates with a null callback.
            MMCCopy(params, null);
        }

        @Override
        public void MMCCopy(String params, String callback) {
            // Copies the "title" field of the JSON, or an empty string if it is missing. The copy
            // is tracked before parsing, so invalid JSON is still counted but only logs the
            // exception.
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                AnalyticsHelper.trackCopy(activity);
                JSONObject object = new JSONObject(params);
                final String content = object.optString("title");
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
                Toast.makeText(activity, R.string.alc_tips_copy_ok, Toast.LENGTH_SHORT).show();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds a JSON object with pluginid as "<plugin id>@<package name>", a fixed app name,
         * the version name, the attribution id and a fixed module code; returns an empty string if
         * building the JSON fails.
         */
        @Override
        public String getAppInfo() {



            JSONObject object = new JSONObject();
            try {
                object.put("pluginid", AppConfig.getPluginId() + "@" + activity.getPackageName());
                object.put("appname", "农历");
                object.put("appversion", PackageUtils.getVersionName(activity));
                object.put("attribution_id", AttributionHelper.getInstance().getAttributionId(activity));
                object.put("module_code", "10231");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return object.toString();
        }



        @Override
        public String getUserInfo() {
            return WebUserInfoHelper.getUserInfoJson(activity);
        }

        /**
         * Parses the same string that getUserInfo returns; returns null when it is not valid JSON.
         */
        @Override
        public JSONObject getUserInfoJson() {
            String settings = WebUserInfoHelper.getUserInfoJson(activity);
            JSONObject json = null;
            try {
                json = new JSONObject(settings);
            } catch (JSONException e) {
            }
            return json;
        }
    }

}
