package app.ui;

/** Shows short messages to the user; {@link ToastHelper} shows them as toasts. */
public interface AnalyticsTracker {
    void toast(int resId);

    void toastLong(int resId);

    void toast(CharSequence text);

    void toastLong(CharSequence text);

    void toast(CharSequence text, int duration);

    void toast(int resId, int duration);
}
