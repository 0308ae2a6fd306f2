/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the base page client of the app's
 * pages; pages load inside the WebView.
 */
package oms.mmc.web;

import android.content.Context;
import android.webkit.WebViewClient;

public class WebViewClientBase extends WebViewClient {

    protected final Context context;

    public WebViewClientBase(Context context) {
        this.context = context;
    }
}
