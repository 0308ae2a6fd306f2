/*
 * Keeps one loading dialog per host and reuses it across calls as long as the same screen asks.
 */
package dialoghost;

import android.content.Context;

import com.velviria.almanac.dialog.LoadingDialog;

/** Holds the one loading dialog of a pay screen; {@link #getDialog()} shows and hides it. */
public class DialogHost {
    private final LoadingController controller = new LoadingController();

    public LoadingController getDialog() {
        return controller;
    }

    public static class LoadingController {
        private LoadingDialog dialog;

        public void showDialog(Context context, String msg, boolean cancelable) {
            // A dialog bound to another context is closed and replaced, so the dialog in use
            // always belongs to the screen that is asking.
            if (dialog == null || dialog.getContext() != context) {
                dismiss();
                dialog = new LoadingDialog(context);
            }
            dialog.setCancelable(cancelable);
            dialog.showTip(msg);
            if (!dialog.isShowing()) dialog.show();
        }

        /**
         * Does nothing when no dialog exists yet or it is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    }
}
