// Stand-in for XPopup (com.lxj.xpopup, not served): a popup that shows its content in a full-screen translucent Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private Dialog dialog;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 when a subclass builds it in {@link #createContent}. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Content width in px; 0 wraps the content. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Content height in px; 0 wraps the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Where the content sits in the window. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Called once, after the content is inflated, before the first show. */
    protected void onCreate() {
    }

    /** Called each time the popup has closed. */
    protected void onDismiss() {
    }

    protected View createContent(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), parent, false);
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (content == null) {
            content = createContent(this);
            addView(content, new LayoutParams(size(getPopupWidth()), size(getPopupHeight()), getContentGravity()));
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setOnDismissListener(d -> {
                onDismiss();
                Runnable r = afterDismiss;
                afterDismiss = null;
                if (r != null) r.run();
            });
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.z) ? SHADOW_COLOR : Color.TRANSPARENT);
        dialog.setCancelable(!Boolean.FALSE.equals(popupInfo.e));
        dialog.show();
        return this;
    }

    public void showNow() {
        show();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShow()) dialog.dismiss();
    }

    /** Dismisses, then runs the task once the popup has closed. */
    public void dismissWith(Runnable task) {
        if (isShow()) {
            afterDismiss = task;
            dialog.dismiss();
        } else if (task != null) {
            task.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && content != null) {
            Rect r = new Rect();
            content.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY()) && !Boolean.FALSE.equals(popupInfo.a)) {
                dismiss();
            }
        }
        return true;
    }

    private static int size(int px) {
        return px == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : px;
    }
}
