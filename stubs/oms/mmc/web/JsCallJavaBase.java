/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the default bridge of a page's
 * script calls, the one the screen uses when the app registers none; a page's payment goes to
 * startPay, which has no pay channel here.
 */
package oms.mmc.web;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

public class JsCallJavaBase extends WebJsBridge {

    public JsCallJavaBase(FragmentActivity activity, Class<?> payActivityClass, WebView webView, WebIntentParams params) {
        super(activity, payActivityClass, webView, params);
    }
}
