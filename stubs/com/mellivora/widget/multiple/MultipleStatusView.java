// Stand-in for the mellivora status view (com.mellivora, not served): shows its content children or a loading, empty or error view.
package com.mellivora.widget.multiple;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Shows either its own children (the content) or one status view: loading, empty or error. Loading and empty views can come
 * from the app's status callbacks (app.status.StatusViewCallback: createView / showMessage / setRetryListener, called by name
 * so that this folder compiles on its own); otherwise plain views are built.
 */
public class MultipleStatusView extends FrameLayout {
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3;

    private final Object[] callbacks = new Object[4];
    private final View[] statusViews = new View[4];
    private final TextView[] messages = new TextView[4];
    private int status = CONTENT;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the loading view with the one the callback creates. */
    public void setLoadingStatus(Object statusCallback) {
        setCallback(LOADING, statusCallback);
    }

    /** Replaces the empty view with the one the callback creates. */
    public void setEmptyStatus(Object statusCallback) {
        setCallback(EMPTY, statusCallback);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
        for (int s = LOADING; s <= ERROR; s++) {
            if (statusViews[s] != null) applyRetry(s);
        }
    }

    public boolean isLoading() {
        return status == LOADING;
    }

    public void showContent() {
        show(CONTENT, null);
    }

    public void showLoading(String message) {
        show(LOADING, message);
    }

    /** Shows the loading status with the given message. */
    public void showMessage(String message) {
        show(LOADING, message);
    }

    public void showEmpty(String message) {
        show(EMPTY, message);
    }

    public void showError(String message) {
        show(ERROR, message);
    }

    private void setCallback(int s, Object callback) {
        if (statusViews[s] != null) removeView(statusViews[s]);
        statusViews[s] = null;
        messages[s] = null;
        callbacks[s] = callback;
        if (status == s) show(s, null);
    }

    private void show(int s, String message) {
        status = s;
        View target = s == CONTENT ? null : statusView(s);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = isStatusView(child);
            child.setVisibility(s == CONTENT ? (isStatus ? GONE : VISIBLE) : (child == target ? VISIBLE : GONE));
        }
        if (s != CONTENT && message != null) setMessage(s, message);
    }

    private boolean isStatusView(View v) {
        for (View sv : statusViews) if (sv == v && sv != null) return true;
        return false;
    }

    private View statusView(int s) {
        if (statusViews[s] == null) {
            View v = callbacks[s] != null ? (View) call(callbacks[s], "createView", new Class<?>[]{Context.class, MultipleStatusView.class}, getContext(), this) : null;
            if (v == null) v = defaultView(s);
            if (v.getParent() != null) ((android.view.ViewGroup) v.getParent()).removeView(v);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            statusViews[s] = v;
            applyRetry(s);
        }
        return statusViews[s];
    }

    private View defaultView(int s) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (s == LOADING) box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        messages[s] = text;
        return box;
    }

    private void setMessage(int s, String message) {
        if (callbacks[s] != null) call(callbacks[s], "showMessage", new Class<?>[]{String.class}, message);
        else if (messages[s] != null) messages[s].setText(message);
    }

    private void applyRetry(int s) {
        if (s == LOADING) return;
        if (callbacks[s] != null) {
            if (retryListener != null) call(callbacks[s], "setRetryListener", new Class<?>[]{OnClickListener.class}, retryListener);
        } else {
            statusViews[s].setOnClickListener(retryListener);
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(target.getClass().getName() + " has no usable " + name, e);
        }
    }
}
