/*
 * Hosts a WebView in a support fragment that loads a URL passed in through its arguments, links
 * page JavaScript to native code, and reacts to payment, share and back-press events. onCreate
 * reads WebIntentParams from the arguments and finishes the host activity when they or their URL
 * are missing. onViewCreated then runs initView, which builds the WebView and calls initWebView,
 * initWebViewClient, initWebChromeClient, initJsCallJava and initLoadurl in that order, because
 * each step uses the controller or WebView set up before it. The inner client classes switch
 * between the progress bar, the WebView and a reload layout as pages start, fail and finish.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.PayResultListener;

import jsbridge.JsCallJavaManager;

import kotlin.Unit;

import oms.mmc.R;
import oms.mmc.app.WebBrowserSupportActivity;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;
import util.display.DensityUtils;
import oms.mmc.web.JsCallJavaBase;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebChromeClientBase;
import oms.mmc.web.WebPayVersionManager;
import oms.mmc.web.WebPhotoUtils;
import oms.mmc.web.WebViewClientBase;
import oms.mmc.web.WebViewController;
import oms.mmc.web.jscall.BaseSimJsCallJavaImpl;
import oms.mmc.widget.BaseLingJiWebView;

import paycallback.PayCallbackHost;

public class WebBrowserSupportFragment extends BaseSupportFragment implements PayResultListener, PayCallbackHost {

    public static final String TAG = "WebBrowserSupportFragment";
    private AlertDialog mAlertDialog;
    /**
     * Holds the handler from the latest SSL error; the reused dialog's buttons read this field
     * when clicked, not the handler the dialog was built with.
     */
    private SslErrorHandler mSslHandler;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;
    /**
     * Shown instead of the WebView after a load error; tapping it reloads the current page.
     */
    protected View mWebReloadLayout;
    protected WebIntentParams mIntentParams;
    protected WebViewController mWebViewController;
    /**
     * Stays null unless the params carry a non-empty product id, so every use of it checks for
     * null first.
     */
    protected WebPayVersionManager mPayVersionManager;
    private WebPhotoUtils mWebPhotoUtils;
    /**
     * Set by getJsCallJavaImpl; onBackPressedSupport and onResume use it when it is a
     * BaseSimJsCallJavaImpl.
     */
    public JsCallJavaBase jsCallJava;

    /**
     * Arguments are attached only for non-null params, so a null argument leads onCreate to find
     * no bundle and finish the activity; the key here must match the one read in onCreate.
     */
    public static WebBrowserSupportFragment newInstance(WebIntentParams params) {
        WebBrowserSupportFragment wf = new WebBrowserSupportFragment();
        Bundle b = new Bundle();
        if (params != null) {
            b.putParcelable("com_velviria_web_intent_params", params);
            wf.setArguments(b);
        }
        return wf;
    }

    /**
     * Used only for debug alerts from JavaScript; its single button just dismisses the dialog.
     */
    private void showDialog(String title, String msg) {
        AlertDialog.Builder alters = new AlertDialog.Builder(getActivity());
        alters.setTitle(title);
        alters.setMessage(msg);
        alters.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = alters.create();
        ad.show();
    }

    public boolean canGoBack() {
        return mWebView != null ? mWebView.canGoBack() : false;
    }

    /**
     * Reuses the shared instance from JsCallJavaManager when one exists and re-initialises it with
     * this fragment's activity, WebView and params; otherwise it builds a new JsCallJavaBase.
     * mWebView and mIntentParams must already be set, which the order of calls in initView
     * ensures.
     */
    protected JsCallJavaBase getJsCallJavaImpl(Class<?> payActClass) {
        if (JsCallJavaManager.getInstance().getJsCallJava() != null) {
            jsCallJava = JsCallJavaManager.getInstance().getJsCallJava();
            jsCallJava.init(getActivity(), payActClass, mWebView, mIntentParams);
            return jsCallJava;
        } else {
            jsCallJava = new JsCallJavaBase(getActivity(), payActClass, mWebView, mIntentParams);
        }
        return jsCallJava;
    }


    public void goBack() {
        if (null != mWebView) {
            mWebView.goBack();
        }
    }

    /**
     * Throws IllegalArgumentException unless the host activity implements PayActivityProvider,
     * because the pay activity class is taken from it.
     */
    protected void initJsCallJava() {
        if (!(getActivity() instanceof PayActivityProvider)) {
            throw new IllegalArgumentException("当前Fragment对应的Activity必须实现IGetPayActivity接口");
        }

        //将MMCJsCallJava对象映射到JS脚本 lingjiWebApp
        jsCallJava = getJsCallJavaImpl(((PayActivityProvider) getActivity()).getPayActClass());
        // Two wrappers around the same jsCallJava are exposed under two JavaScript names, so pages
        // calling either name share one native state.
        mWebViewController.addJavascriptInterface(new MMCJsCallJava(jsCallJava), "lingjiWebApp");
        mWebViewController.addJavascriptInterface(new MMCJsCallJavaV2(jsCallJava), "MMCWKEventClient");

    }

    protected void initLoadurl() {
        String loadUrl = mIntentParams.getUrl();

        String channel = mIntentParams.getChannel();
        if (!TextUtils.isEmpty(channel) && !loadUrl.contains("channel")) {
            loadUrl += loadUrl.contains("?") ? "&" : "?";
            loadUrl += "channel=" + channel;
        }
        if (DebugConfig.isDebug) {
            String logMessage = "WebView 加载的链接：" + loadUrl;
        }
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Registers this fragment as the pay result listener, so the onPay callbacks fire only when a
     * product id is present.
     */
    protected void initVersionHelper(Bundle savedInstanceState) {
        if (mIntentParams != null && !TextUtils.isEmpty(mIntentParams.getProductId())) {
            mPayVersionManager = new WebPayVersionManager();
            mPayVersionManager.onCreate(savedInstanceState);
            mPayVersionManager.setPayResultListener(this);
        }
    }

    /**
     * The WebView is created in code and added at index 0 of the container, beneath any children
     * the layout already placed there. The reload layout starts hidden. WebPhotoUtils is created
     * once and kept, but init runs on every call.
     */
    protected void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        mWebReloadLayout = findViewById(R.id.web_reload_layout);
        FrameLayout flWebContainer = (FrameLayout) findViewById(R.id.web_container);
        mWebView = new BaseLingJiWebView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flWebContainer.addView(mWebView, 0, lp);
        mWebReloadLayout.setVisibility(View.GONE);
        mWebReloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        initWebView();
        initWebViewClient();
        initWebChromeClient();
        initJsCallJava();
        initLoadurl();
        if (mWebPhotoUtils == null) {
            mWebPhotoUtils = new WebPhotoUtils(getActivity(), mWebView);
        }
        mWebPhotoUtils.init();
    }

    /**
     * FragmentActivityStarter sends launches requested by the chrome client through the host
     * activity's startActivityForResult.
     */
    protected void initWebChromeClient() {
        WebChromeClientBase.ActivityLauncher starter = new FragmentActivityStarter();
        WebChromeClientImpl wccl = new WebChromeClientImpl(getActivity(), starter);
        mWebViewController.setWebChromeClient(wccl);
    }


    /**
     * The product content is passed into the user agent only when a product id is present;
     * otherwise null is passed in its place.
     */
    protected void initWebView() {
        mWebViewController = new WebViewController(this.mWebView);
        mWebViewController.init();
        String func = this.mIntentParams.getProductContent();
        String replaceJS = null;
        if (!TextUtils.isEmpty(this.mIntentParams.getProductId())) {
            replaceJS = func;
        }
        String platform = AppInfoUtil.getPlatform(this.getActivity());
        String userAgent = DensityUtils.buildUserAgent(this.getActivity(), this.mIntentParams.getAppId(),
                this.mIntentParams.isSslCheckEnabled(), replaceJS, platform, this.mIntentParams.getAppVersion());
        this.mWebViewController.setUserAgent(userAgent);
    }

    protected void initWebViewClient() {
        WebViewClientImpl client = new WebViewClientImpl(this.getActivity());
        this.mWebViewController.setWebViewClient(client);
    }

    /**
     * Forwards each result to the pay manager and then to the controller; either is skipped while
     * null, as before initView or when there is no product id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mPayVersionManager != null) {
            this.mPayVersionManager.onActivityResult(requestCode, resultCode, data);
        }
        if (this.mWebViewController != null) {
            this.mWebViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when it consumed the press by going back one step in the WebView history.
     */
    public boolean onBackPressed() {
        if (this.mWebView == null || !this.mWebView.canGoBack()) {
            return false;
        } else {
            this.mWebView.goBack();
            return true;
        }
    }

    /**
     * 处理页面返回之前的自定义业务(Fragment)
     */
    @Override
    public boolean onBackPressedSupport() {
        // Order of precedence: a JavaScript back listener, then WebView history, then the
        // superclass. With a listener present this returns true at once, before the page answers;
        // if the page later reports failure, the activity is finished. The lambda returns
        // Unit.INSTANCE because the callback is a Kotlin function type.
        if (this.jsCallJava != null && this.jsCallJava instanceof BaseSimJsCallJavaImpl
                && ((BaseSimJsCallJavaImpl) this.jsCallJava).hasBackListener()) {
            ((BaseSimJsCallJavaImpl) this.jsCallJava).handleBackPressed(jsSuccess -> {
                if (!jsSuccess && getActivity() != null) {
                    getActivity().finish();
                }
                return Unit.INSTANCE;
            });
            return true;
        }
        if (this.canGoBack()) {
            this.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * The activity is finished in three cases: no arguments, no params, or an empty URL.
     * onViewCreated repeats the params check, so initView is skipped in these cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        this.mIntentParams = (WebIntentParams) bundle.getParcelable("com_velviria_web_intent_params");
        if (this.mIntentParams == null) {
            getActivity().finish();
        } else if (TextUtils.isEmpty(this.mIntentParams.getUrl())) {
            getActivity().finish();
        } else {
            this.initVersionHelper(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds no WebView; initView inserts one. It is inflated without a parent, and
        // the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, (ViewGroup) null);
    }


    /**
     * The WebView is hidden and its children removed before super.onDestroy, then destroyed
     * afterwards. Any Throwable from destroy is caught and ignored, and the reference is cleared.
     */
    @Override
    public void onDestroy() {
        if (this.mWebView != null) {
            this.mWebView.setVisibility(View.GONE);
            this.mWebView.removeAllViews();
        }
        super.onDestroy();
        if (this.mWebView != null) {
            try {
                this.mWebView.destroy();
            } catch (Throwable e) {
            }

            if (this.mWebView != null) {
                this.mWebView = null;
            }
        }
    }

    /**
     * 支付成功后回调该函数
     */
    @Override
    public void onPaySuccess(String message) {

    }

    /**
     * 支付取消
     */
    @Override
    public void onPayCancel() {

    }

    /**
     * 支付失败的时候回调该函数
     */
    @Override
    public void onPayFailture() {

    }


    /**
     * Permission results go only to WebPhotoUtils, and only once it has been created in initView.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mWebPhotoUtils != null) {
            mWebPhotoUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hook called by the chrome client when progress reaches 100; empty here so subclasses can
     * override it.
     */
    protected void onWebLoadFinish() {
    }

    public void onRestart() {
    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        //分享回调
        super.onResume();
        // When a share callback name is stored, resuming calls that JavaScript function with a
        // status of 1. For example, "onShare" becomes javascript:onShare('{"status":1}'). The name
        // is then cleared so the call and the toast happen only once per share.
        if (jsCallJava != null && jsCallJava instanceof BaseSimJsCallJavaImpl && !TextUtils.isEmpty(((BaseSimJsCallJavaImpl) jsCallJava).getShareCallback())) {
            if (mWebView != null) {
                String loadUrl = "javascript:" + ((BaseSimJsCallJavaImpl) jsCallJava).getShareCallback() + "('{\"status\":1}')";
                mWebView.loadUrl(loadUrl);
                ((BaseSimJsCallJavaImpl) jsCallJava).setShareCallback("");
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Mirrors the checks in onCreate, so initView runs only with params that hold a non-empty URL.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.mIntentParams == null || TextUtils.isEmpty(this.mIntentParams.getUrl())) {
            return;
        }
        this.initView();
    }

    public void reloadUrl() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * The dialog is built on the first call and reused later. If it is already showing, only
     * mSslHandler is replaced, so the buttons act on the newest handler. It cannot be cancelled,
     * so the user has to press one of the two buttons.
     */
    protected void showProcessDialog(final SslErrorHandler handler) {
        mSslHandler = handler;
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
            builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
            builder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSslHandler.proceed();
                }
            });
            builder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSslHandler.cancel();
                }
            });
            builder.setCancelable(false);
            mAlertDialog = builder.create();
        }
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    public class FragmentActivityStarter implements WebChromeClientBase.ActivityLauncher {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public class WebChromeClientImpl extends WebChromeClientBase {

        public WebChromeClientImpl(Activity activity, WebChromeClientBase.ActivityLauncher starter) {
            super(activity, starter);
        }

        private Boolean isUrlLike(String subject) {
            final String regex = "https?://\\S+\\.\\S+\\.?\\S*";
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(subject.trim());
            return matcher.matches() || subject.contains("/");
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // In debug builds the alert is also shown in a native dialog; the default handling
            // still runs.
            if (DebugConfig.isDebug) {
                showDialog("WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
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
            // At 100 the finish hook runs and the bar is hidden; any lower value shows the bar and
            // updates it.
            if (newProgress == 100) {
                onWebLoadFinish();
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title from the intent params replaces the page's own title. Titles that look like
            // URLs are not passed to WebBrowserSupportActivity.
            String customTitle = mIntentParams.getTitle();
            if (!TextUtils.isEmpty(customTitle)) {
                title = customTitle;
            }
            if (!isUrlLike(title)) {
                FragmentActivity activity = getActivity();
                if (activity instanceof WebBrowserSupportActivity) {
                    ((WebBrowserSupportActivity) activity).jsCallbackTitle(title);
                }
            }
        }
    }

    public class WebViewClientImpl extends WebViewClientBase {

        public WebViewClientImpl(Context context) {
            super(context);
        }

        /**
         * Reset in onPageStarted, set in onReceivedError, and read in onPageFinished to choose
         * between the page and the reload layout.
         */
        private boolean hasLoadError = false;
        /**
         * Set by shouldOverrideUrlLoading and never reset, so the next onPageFinished after a
         * matching URL finishes the activity.
         */
        private boolean shouldCloseAfterLoad = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            mProgressBar.setVisibility(View.GONE);
            // An error reported during this load keeps the reload layout on screen even though the
            // page reported finishing. On success the page's MMCReady function is called.
            if (hasLoadError) {
                mWebView.setVisibility(View.GONE);
                mWebReloadLayout.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
                mWebReloadLayout.setVisibility(View.GONE);
                mWebView.loadUrl("javascript:MMCReady()");
            }

            if (shouldCloseAfterLoad) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears any earlier error flag, so each new load starts out showing the WebView and
            // the progress bar.
            super.onPageStarted(view, url, favicon);
            hasLoadError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            mWebReloadLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasLoadError = true;
            mWebView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mWebReloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // With SSL checking enabled the user decides through the dialog; with it disabled the
            // load is cancelled.
            if (mIntentParams.isSslCheckEnabled()) {
                showProcessDialog(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL starting with this prefix marks the activity to finish after the next page
            // finishes; the loading decision itself is left to the base client.
            if (url.startsWith("weixin://biz/ww/profile/https%3A%2F%2Fwork.weixin.qq.com")) {
                shouldCloseAfterLoad = true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
