/*
 * Adds a loading and failure overlay to an item adapter. bindViewHolder captures the fail view,
 * the loading layout and the frame animation behind the progress image, and a tap on the fail view
 * calls the subclass's onRetry. showLoading, hideLoading and showContent all go through one
 * private switch that sets the two views' visibility and starts or stops the animation. loaded
 * starts as the network check made at construction and becomes true once showContent runs.
 */
package app.almanac.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

import oms.mmc.util.DeviceUtils;

/**
 * 带加载状态的适配器
 */
public abstract class LoadingStateAdapter extends NoopItemAdapter {

    private LinearLayout loadingLayout;
    private View failView;
    private boolean loaded;
    private AnimationDrawable loadingAnimation;

    public LoadingStateAdapter(Context context) {
        super(context);
        loaded = DeviceUtils.isNetworkAvailable(context);
    }

    /**
     * -1：显示失败提示   0：全部隐藏  1：显示加载状态
     */
    private void setLoadingState(int state) {
        // Before the first bind these views are null, so the state change is dropped and is not
        // applied when binding happens later.
        if (loadingLayout == null || failView == null) return;

        if (state == 0) {
            failView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        if (state == 1) {
            // The running check keeps a repeated showLoading from restarting the animation from
            // its first frame.
            if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        } else {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
        //移除其动画缓存
        loadingLayout.clearAnimation();
        failView.clearAnimation();

        // Any state other than 0 or 1 (hideLoading passes -1) shows the fail view and hides the
        // loading layout.
        failView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, Object item, int position) {
        super.bindViewHolder(viewHolder, item, position);

        // 失败提示
        failView = viewHolder.getView(R.id.alc_item_loading_fali_view);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试加载
                onRetry();
            }
        });

        // 加载状态
        loadingLayout = (LinearLayout) viewHolder.getView(R.id.alc_item_loading_progress_view);
        ImageView progressImg = (ImageView) viewHolder.getView(R.id.alc_item_loading_progress_img);
        if (progressImg != null) {
            // The cast requires the image's background to be an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            loadingAnimation = (AnimationDrawable) progressImg.getBackground();
        }
    }

    /**
     * 重试
     */
    public abstract void onRetry();

    protected boolean isLoaded() {
        return loaded;
    }

    public void hideLoading() {
        // This shows the failure prompt rather than simply hiding the spinner, because -1 falls
        // into the non-loading branch.
        setLoadingState(-1);
    }

    public void showContent() {
        setLoadingState(0);
        // Both views are hidden before loaded is set, so isLoaded turns true only after the
        // content state has been applied.
        loaded = true;
    }

    protected void showLoading() {
        setLoadingState(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
