/*
 * Item adapter that embeds a web page below a loading and failure overlay. The first bind
 * configures the WebView, wires the more button and loads the subclass's URL, and later binds
 * return early. loadPage shows the loading state and clears the failure flag. The int-code error
 * callback records a failure, hides the WebView and shows the fail view, while onPageFinished
 * reveals the page only when no failure was recorded. Retry taps from the base class reload the
 * page. Link taps open through WebHelper and log an analytics event instead of navigating inside
 * the WebView.
 */
package app.almanac.item;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

import web.WebHelper;

import analytics.AnalyticsHelper;

import oms.mmc.util.DeviceUtils;

/**
 * 带webview的适配器
 */
public abstract class WebViewItemAdapter extends LoadingStateAdapter {

    private WebView mWebView;
    private boolean webLoaded;
    private boolean loadFailed;

    public WebViewItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, Object item, int position) {
        super.bindViewHolder(viewHolder, item, position);

        // Setup runs once per adapter instance. The flag is never cleared, so rebinding keeps the
        // first WebView reference.
        if (webLoaded) return;
        webLoaded = true;

        // 更多
        View headMoreLayout = viewHolder.getView(R.id.alc_home_hl_more_btn);
        headMoreLayout.setOnClickListener(this);

        mWebView = (WebView) viewHolder.getView(R.id.alc_home_hl_cesuan_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        // Offline, cached content is used even if stale, and the network is tried only when
        // nothing is cached.
        if (DeviceUtils.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        setLoadWithOverviewMode(settings, true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, and this check keeps the fail
                // view from being replaced by the content state.
                if (loadFailed) return;
                // Once the page finishes without a load error, this reveals the WebView and hides
                // both the loading and fail views.
                mWebView.setVisibility(View.VISIBLE);
                showContent();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and later, the platform's default forwards main-frame errors to the
                // int-code overload below, and that overload records the failure.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                mWebView.setVisibility(View.INVISIBLE);
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebHelper.openUrl(getContext(), url);
                AnalyticsHelper.onEvent(getContext(), getEventPrefix() + "_" + url);
                // Returning true stops the WebView from loading the link itself. The event name is
                // the subclass prefix, an underscore, then the full URL.
                return true;
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press suppresses the WebView's default long-press handling,
                // such as text selection.
                return true;
            }
        });
        loadPage();
    }

    private void setLoadWithOverviewMode(WebSettings settings, boolean enable) {
        settings.setLoadWithOverviewMode(enable);
    }

    private void loadPage() {
        // The loading state is shown and the flag reset before loadUrl, so callbacks from this
        // load, including a retry, start from a clean state.
        showLoading();
        loadFailed = false;
        mWebView.loadUrl(getUrl());
    }

    @Override
    public void onRetry() {
        loadPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The more button's listener is this adapter, so its id is matched here before control
        // passes to the subclass.
        if (v.getId() == R.id.alc_home_hl_more_btn) {
            // 更多
            onMoreClick();
        }
    }

    public abstract void onMoreClick();

    public abstract String getEventPrefix();

    public abstract String getUrl();


}
