/*
 * Callback contract for a dialog's show, hide, typed message and cancel events.
 */
package app.dialog;

import android.app.Activity;

public interface DialogCallback<T> {
    void onShow();

    void onHide();

    void onMessage(T data, Activity activity, CharSequence message);

    void onCancel();
}
