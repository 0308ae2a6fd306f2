/*
 * Shows toasts from any thread. Resource ids are resolved through the application context, and
 * every overload ends in toast(CharSequence, int), which parses the text as HTML and shows it on
 * the main looper's thread.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper implements AnalyticsTracker {
    private static final String TAG = "x";
    private Context context;

    private final Handler handler;

    public ToastHelper(Context context) {
        // Keeps only the application context, so the helper holds no Activity.
        this.context = context.getApplicationContext();
        // Bound to the main looper so that posted runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private String getString(int resId) {
        return getContext().getApplicationContext().getResources().getString(resId);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId), Toast.LENGTH_SHORT);
    }

    @Override
    public void toastLong(int resId) {
        toast(getString(resId), Toast.LENGTH_LONG);
    }

    @Override
    public void toast(final CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void toastLong(CharSequence text) {
        toast(text, Toast.LENGTH_LONG);
    }

    @Override
    public void toast(final CharSequence text, final int duration) {
        // Null or empty text is dropped before any runnable is created.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable mToastRunnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    String tag = TAG;
                    text.toString();
                    // The text is parsed as HTML, so tags in it become formatting rather than
                    // visible characters.
                    Toast.makeText(getContext(), Html.fromHtml(text.toString()), duration).show();
                }
            }
        };

        // 在主线程直接显示，否则投递到主线程
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            mToastRunnable.run();
        } else {
            handler.post(mToastRunnable);
        }
    }

    @Override
    public void toast(int resId, int duration) {
        toast(getString(resId), duration);
    }

}
