/*
 * Opens the in-app browser the way the app does, through WebBrowserActivity.goBrowser, then takes
 * the started intent and builds the activity from it. The hosted WebBrowserFragment is fetched as
 * the first fragment, and the WebView's shadow reports the last loaded address and the JavaScript
 * object registered under JSOBJECTNAME. Calling MMCCopy on that object with a JSON title is
 * checked against the system clipboard. A Back press on a page with no history must finish the
 * activity.
 */
package com.velviria.almanac.base.web.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.velviria.almanac.base.web.WebJavascript;

import oms.mmc.app.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser as the app opens a page (WebBrowserActivity.goBrowser with an address and
 * source): the page loads with the channel, the page's script object answers MMCCopy, and Back
 * leaves a page without history.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserFragmentTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void pageLoadsAndItsScriptObjectWorks() {
        Context app = RuntimeEnvironment.getApplication();
        WebBrowserActivity.goBrowser(app, "https://service.example/help?id=3", "zwds");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 0 relies on the browser fragment being the first one the activity added.
        WebBrowserFragment fragment = (WebBrowserFragment) ((WebBrowserActivity) activity).getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://service.example/help?id=3", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebJavascript js = (WebJavascript) shadow.getJavascriptInterface(WebBrowserFragment.JSOBJECTNAME);
        // The title field of the JSON argument is what should land on the clipboard; the second
        // argument is null here.
        js.MMCCopy("{\"title\":\"lucky day\"}", null);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lucky day", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Only one page was loaded, so there is no history to go back through and the press should
        // finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
