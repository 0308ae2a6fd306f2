/*
 * Stand-in for the maker's web SDK (oms.mmc.widget, not served): the WebView of the SDK's browser
 * screen, a plain platform WebView.
 */
package oms.mmc.widget;

import android.content.Context;
import android.webkit.WebView;

public class BaseLingJiWebView extends WebView {

    public BaseLingJiWebView(Context context) {
        super(context);
    }
}
