/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the base chrome client of the app's
 * pages; screens a page opens for a result start through the host's ActivityLauncher.
 */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;

public class WebChromeClientBase extends WebChromeClient {

    public interface ActivityLauncher {
        void startActivityForResult(Intent intent, int requestCode);
    }

    protected final Activity activity;
    protected final ActivityLauncher activityLauncher;

    public WebChromeClientBase(Activity activity, ActivityLauncher activityLauncher) {
        this.activity = activity;
        this.activityLauncher = activityLauncher;
    }
}
