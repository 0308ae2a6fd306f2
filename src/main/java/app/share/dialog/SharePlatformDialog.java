/*
 * Bottom-sheet dialog that lets the user pick a share platform from a three-column grid. The grid
 * shows the enabled platforms through SharePlatformChooseAdapter, wrapped by
 * ShareMoreDecorateAdapter, which adds a more item with its own click listener. A platform tap
 * passes the text, content and action listener stored by setShareData to SharePlatformHelper at
 * that moment, so setShareData should be called before the user picks. Share results return
 * through a PlatformActionListener that forwards completion, error and cancel to the stored
 * ShareCallback. A platform choice, the more item and the close icon all dismiss the dialog.
 */
package app.share.dialog;

import bottomsheet.BaseBottomSheetDialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ShareCallback;

import model.ShareContent;
import model.SharePlatformItem;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velviria.core.share.R;
import com.velviria.core.share.adapter.ShareMoreDecorateAdapter;
import com.velviria.core.share.adapter.SharePlatformChooseAdapter;
import com.velviria.core.share.utils.SharePlatformHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePlatformDialog extends BaseBottomSheetDialog {

    /**
     * 分享平台选择
     */
    private RecyclerView platformRecycler;
    private ImageView closeView;
    private ShareCallback shareCallback;

    // 分享的文字内容
    private String shareText;
    private ShareContent shareContent;

    /**
     * 点击更多分享按钮的点击事件
     */
    private View.OnClickListener moreClickListener;
    private Activity activity;

    private SharePlatformHelper platformHelper;

    public SharePlatformDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        platformHelper = new SharePlatformHelper();
    }

    /**
     * shareCallback is read when each event arrives, so a callback set after construction still
     * gets results, and a null callback drops them.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            if (shareCallback != null) {
                shareCallback.onComplete(platform);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            if (shareCallback != null) {
                shareCallback.onError(platform, throwable);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (shareCallback != null) {
                shareCallback.onCancel(platform);
            }
        }
    };

    /**
     * 获取可以显示的平台列表
     */
    private ArrayList<SharePlatformItem> getEnablePlatforms() {
        // This uses the static helper with the dialog's context, while tap handling uses the
        // instance helper with the activity.
        return SharePlatformHelper.getEnableSharePlatform(getContext());
    }

    @Override
    protected void initViews(View view) {
        platformRecycler = view.findViewById(R.id.platform_choose_recycler_view);
        closeView = view.findViewById(R.id.close_share_dialog_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_bottom_sheet_share_dialog;
    }

    @Override
    protected void initData() {
        // 设置布局类型
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        platformRecycler.setLayoutManager(gridLayoutManager);
        // 设置展示的平台数据
        final SharePlatformChooseAdapter platformChooseAdapter = new SharePlatformChooseAdapter();
        // 设置 More 按钮的数据
        final ShareMoreDecorateAdapter shareMoreDecorateAdapter = new ShareMoreDecorateAdapter(getContext(), platformChooseAdapter);
        // 设置点击事件
        platformChooseAdapter.setOnItemClickListener(new SharePlatformChooseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position is looked up in the choose adapter's own list, not in the decorating
                // adapter that the RecyclerView displays.
                SharePlatformItem platform = platformChooseAdapter.getPlatformListData().get(position);
                Platform sharePlatform = platformHelper.handleSharePlatformOnClick(activity, platform, shareText, shareContent, platformListener);
                // onStart fires only when the helper returns a platform; a null return still
                // dismisses the dialog without any callback.
                if (sharePlatform != null && shareCallback != null) {
                    shareCallback.onStart(sharePlatform);
                }
                dismiss();
            }

        });

        shareMoreDecorateAdapter.setOnClickMorePlatformItemListener(new ShareMoreDecorateAdapter.OnClickMorePlatformItemListener() {

            @Override
            public void onClickMorePlatformItem(View view, int position) {
                // 处理更多的点击
                if (moreClickListener != null) {
                    moreClickListener.onClick(view);
                }
                dismiss();
            }
        });

        // The platform data goes into the inner adapter before the decorator is attached to the
        // RecyclerView.
        platformChooseAdapter.setDataAndNotify(getEnablePlatforms());
        platformRecycler.setAdapter(shareMoreDecorateAdapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * @param shareText     文本分享
     * @param shareContent  分享内容元素
     * @param shareCallback 分享回调
     */
    public void setShareData(String shareText, ShareContent shareContent, ShareCallback shareCallback, View.OnClickListener moreClickListener) {
        // These values are only stored and take effect at the next tap. With a null
        // moreClickListener, the more item just closes the dialog.
        this.shareText = shareText;
        this.shareContent = shareContent;
        this.shareCallback = shareCallback;
        this.moreClickListener = moreClickListener;
    }
}
