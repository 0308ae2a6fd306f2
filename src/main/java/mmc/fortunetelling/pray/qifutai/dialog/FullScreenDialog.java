/*
 * Dialog whose window is stretched to the full display size in pixels and given the
 * qifuDialogWindowAnim animation, with back-press handling gated by a flag.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.velviria.almanac.qifu.R;

import base.BaseDialog;

/**
 * 全屏的Dialog
 */

public class FullScreenDialog extends BaseDialog {

    private boolean backPressEnabled = true;

    public FullScreenDialog(Context context) {
        super(context);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width and height come from the current DisplayMetrics, so a 1080x2340 display yields a
     * 1080x2340 window. The attributes must be written back with setAttributes to take effect.
     */
    @Override
    public void initWindow() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = height;
        attributes.width = width;
        Window window = getWindow();
        window.setWindowAnimations(R.style.qifuDialogWindowAnim);
        window.setAttributes(attributes);
    }

    @Override
    public void onBackPressed() {
        // Back dismisses only while backPressEnabled is true, which is its initial value.
        if(backPressEnabled){
            super.onBackPressed();
        }
    }
}
