package oms.mmc.fu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.app.fragment.BaseFragment;

/**
 * Base of the lingfu module's fragments (the fragment form of FyBaseActivity): the subclass makes
 * its view in getFragmentView; postDelay runs work on the main thread later.
 */
public abstract class FyBaseFragment extends BaseFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getFragmentView(inflater, container, savedInstanceState);
    }

    protected void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
