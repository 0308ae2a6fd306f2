/*
 * Opens a web page in its own screen. goBrowser packs a url, a source or a whole WebIntentParams
 * into the intent. onCreate reads them back, sets the title and hosts a WebBrowserFragment in a
 * container with a fixed id. onBackPressed asks the fragment before closing.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.web.fragment.WebBrowserFragment;

import oms.mmc.web.WebIntentParams;

/**
 * The in-app browser: shows the page of its WebIntentParams in a WebBrowserFragment. Back goes back
 * through the page's history first, then closes the screen.
 */
public class WebBrowserActivity extends AppCompatActivity {

    private static final String EXTRA_PARAMS = "com_velviria_web_intent_params";

    private WebBrowserFragment fragment;

    public static void goBrowser(Context context, WebIntentParams params) {
        Intent intent = new Intent(context, WebBrowserActivity.class).putExtra(EXTRA_PARAMS, params);
        // A start from a context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, since there is no calling task to join.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goBrowser(Context context, String url) {
        goBrowser(context, url, null);
    }

    public static void goBrowser(Context context, String url, String source) {
        WebIntentParams params = new WebIntentParams();
        params.setUrl(url);
        params.setSource(source);
        goBrowser(context, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.web_browser_content);
        setContentView(content);
        WebIntentParams params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        if (params != null && !TextUtils.isEmpty(params.getTitle())) setTitle(params.getTitle());
        // On a fresh start the fragment is created here. After recreation the fragment manager has
        // already restored it into the container, so it is looked up by the container's id instead
        // of being added a second time.
        if (savedInstanceState == null) {
            fragment = WebBrowserFragment.newInstance(params);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        } else {
            fragment = (WebBrowserFragment) getSupportFragmentManager().findFragmentById(content.getId());
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) return;
        super.onBackPressed();
    }
}
