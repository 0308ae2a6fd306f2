/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): lets a page show the pictures a user
 * picks (file and content access for the WebView). No picture request is ever pending here, so
 * permission answers change nothing.
 */
package oms.mmc.web;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebPhotoUtils {

    private final Activity activity;
    private final WebView webView;

    public WebPhotoUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
