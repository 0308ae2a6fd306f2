/*
 * Stand-in for the maker's web SDK (oms.mmc.web.jscall, not served): a bridge whose page may take
 * Back itself (a script function named by the page) and asks to be told when a share ends.
 */
package oms.mmc.web.jscall;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import oms.mmc.web.JsCallJavaBase;
import oms.mmc.web.WebIntentParams;

public class BaseSimJsCallJavaImpl extends JsCallJavaBase {

    /** The page's script function that handles Back; empty when the page has none. */
    protected String backCallback = "";
    private String shareCallback = "";

    public BaseSimJsCallJavaImpl(FragmentActivity activity, Class<?> payActivityClass, WebView webView, WebIntentParams params) {
        super(activity, payActivityClass, webView, params);
    }

    public boolean hasBackListener() {
        return !TextUtils.isEmpty(backCallback);
    }

    /** Runs the page's Back function; the result is true when the page answered that it took Back. */
    public void handleBackPressed(final Function1<Boolean, Unit> result) {
        webView.evaluateJavascript(backCallback + "()", value -> result.invoke("true".equals(value)));
    }

    public String getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(String shareCallback) {
        this.shareCallback = shareCallback;
    }
}
