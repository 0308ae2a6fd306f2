package oms.mmc.fu;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the fu module's screens: the activity itself for helpers that take one, and delayed
 * tasks on the main thread that end with the screen.
 */
public class FyBaseActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected FragmentActivity getActivity() {
        return this;
    }

    protected void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
