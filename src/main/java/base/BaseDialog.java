package base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the qifu dialogs: a Dialog that lets a subclass set up its window in initWindow (run in
 * onCreate) and reads its strings and toasts through the dialog's context.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    /** Sets the window's size, gravity or animation; the default keeps the theme's. */
    public void initWindow() {
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String formatString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
