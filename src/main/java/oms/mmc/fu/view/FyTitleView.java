/*
 * Builds the title bar in code: three image views in one frame, placed by gravity at the start,
 * centre and end, each vertically centred. The back image is wrapped in its own frame. The back
 * and menu images carry fixed ids so screens can look them up, while the title and menu show
 * nothing until the setup methods give them pictures.
 */
package oms.mmc.fu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.fu.R;

/** The fu screens' title bar: a back button on the left, a title picture, a menu button on the right. */
public class FyTitleView extends FrameLayout {
    private final FrameLayout topLeftLayout;
    private final ImageView topLeftView;
    private final ImageView titleView;
    private final ImageView topRightView;

    public FyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topLeftLayout = new FrameLayout(context);
        topLeftView = new ImageView(context);
        topLeftView.setId(R.id.fy_top_back_image);
        topLeftView.setImageResource(R.drawable.fy_top_back);
        // Twelve density-independent pixels converted to pixels: at density 2.0 the padding is 24
        // px on every side, enlarging the back button's touch area.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        topLeftView.setPadding(pad, pad, pad, pad);
        topLeftLayout.addView(topLeftView);
        addView(topLeftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new ImageView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        topRightView = new ImageView(context);
        topRightView.setId(R.id.fy_top_menu_image);
        addView(topRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public View getTopLeftLayout() {
        return topLeftLayout;
    }

    public View getTopLeftView() {
        return topLeftView;
    }

    public View getTopRightView() {
        return topRightView;
    }

    /**
     * Sets only the picture; click handling belongs on the view returned by getTopRightView.
     */
    public void setupTopRightView(int resId) {
        topRightView.setImageResource(resId);
    }

    public void setupTopTitleImage(int resId) {
        titleView.setImageResource(resId);
    }
}
