/*
 * Built like WebBrowserActivity but hosting a WebBrowserSupportFragment. It reads WebIntentParams
 * under the same extra key and sets the title from them, and later from the page through
 * jsCallbackTitle. It names MMCPayActivity as the pay screen for PayActivityProvider and lets the
 * fragment take Back first.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.almanac.base.R;

import oms.mmc.app.fragment.WebBrowserSupportFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;

/**
 * The web SDK's browser screen: shows the page of its WebIntentParams in a
 * WebBrowserSupportFragment, takes the page's title, and lets the page handle Back first.
 */
public class WebBrowserSupportActivity extends AppCompatActivity implements PayActivityProvider {

    private WebBrowserSupportFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.web_browser_content);
        setContentView(content);
        // This is the same key WebBrowserActivity uses, so the same extras fill either screen.
        WebIntentParams params = getIntent().getParcelableExtra("com_velviria_web_intent_params");
        if (params != null && !TextUtils.isEmpty(params.getTitle())) setTitle(params.getTitle());
        if (savedInstanceState == null) {
            fragment = WebBrowserSupportFragment.newInstance(params);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        } else {
            fragment = (WebBrowserSupportFragment) getSupportFragmentManager().findFragmentById(content.getId());
        }
    }

    /** The title of the loaded page. */
    public void jsCallbackTitle(String title) {
        setTitle(title);
    }

    @Override
    public Class<?> getPayActClass() {
        return MMCPayActivity.class;
    }

    @Override
    public void onBackPressed() {
        // onBackPressedSupport returns true when the fragment used the press; otherwise the screen
        // closes as usual.
        if (fragment != null && fragment.onBackPressedSupport()) return;
        super.onBackPressed();
    }
}
