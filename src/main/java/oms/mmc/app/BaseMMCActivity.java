package oms.mmc.app;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import oms.mmc.app.fragment.BaseFragment;

/**
 * Base activity of the app framework: hands key events to its framework fragments first.
 */
public class BaseMMCActivity extends AppCompatActivity {
    /** Whether key events go to the framework fragments first; a screen without them turns it off. */
    private boolean baseFeatureEnabled = true;

    public void setBaseFeatureEnabled(boolean enabled) {
        baseFeatureEnabled = enabled;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (baseFeatureEnabled) for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isVisible() && ((BaseFragment) f).onKeyDown(keyCode, event)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (baseFeatureEnabled) for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isVisible() && ((BaseFragment) f).onKeyUp(keyCode, event)) return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
