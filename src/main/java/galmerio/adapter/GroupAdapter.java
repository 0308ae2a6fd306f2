/*
 * Binds each row to two bundled-lamp slots taken from a GroupLampList. The second slot is shown
 * only when its pack id is non-empty, while the first is always filled. Taps on a slot's button or
 * image pass its model to clickItem, which opens the group detail screen, and then report a click
 * event with the lamp's name. All binding runs inside a try block whose catch does nothing.
 */
package galmerio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;

import pay.StatUtils;

import java.util.List;

import imageloader.ImageLoader2;

import galmerio.activity.SuperGroupLampDetailActivity;
import galmerio.model.GroupLampList;
import galmerio.model.GroupLampModel;

public class GroupAdapter extends BaseQuickAdapter<GroupLampList, BaseViewHolder> {

    private Activity activity;

    public GroupAdapter(Activity activity, @Nullable List<GroupLampList> data) {
        super(R.layout.qfmd_buy_lamp_item_group2, data);
        this.activity = activity;
    }

    /**
     * An empty or null pack id makes the tap a no-op here, though the calling listener still
     * reports its event afterwards.
     */
    private void clickItem(GroupLampModel data) {
        if (!TextUtils.isEmpty(data.getPack_id())) {
            SuperGroupLampDetailActivity.Companion.start(activity, data.getPack_id());
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GroupLampList item) {
        try {
            // Slot 2 is bound before slot 1. If getGroupLamp2() returns null, the exception is
            // swallowed below and slot 1 keeps whatever the recycled holder last showed. Hiding
            // uses setVisible, which keeps the slot's space in the layout.
            if (TextUtils.isEmpty(item.getGroupLamp2().getPack_id())) {
                viewHolder.setVisible(R.id.vRlLamp2, false);
            } else {
                viewHolder.setVisible(R.id.vRlLamp2, true);
                viewHolder.setText(R.id.qfmdBuyLampName2, item.getGroupLamp2().getName());
                ImageLoader2.getInstance().loadImage(activity, item.getGroupLamp2().getLampThumbUrl(), (ImageView) viewHolder.getView(R.id.qfmdBuyLampImage2), 0);
                // Listeners are set on every bind so a recycled holder never keeps the previous
                // row's lamp; they read item only when tapped.
                viewHolder.getView(R.id.qfmdBuyLampCommit2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(item.getGroupLamp2());
                        StatUtils.reportEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", item.getGroupLamp2().getName());
                    }
                });
                viewHolder.getView(R.id.qfmdBuyLampImage2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(item.getGroupLamp2());
                        StatUtils.reportEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", item.getGroupLamp2().getName());
                    }
                });
            }
            // Slot 1 has no emptiness check: its name, thumbnail and listeners are set whatever
            // its pack id holds.
            viewHolder.setText(R.id.qfmdBuyLampName1, item.getGroupLamp1().getName());
            ImageLoader2.getInstance().loadImage(activity, item.getGroupLamp1().getLampThumbUrl(), (ImageView) viewHolder.getView(R.id.qfmdBuyLampImage1), 0);
            viewHolder.getView(R.id.qfmdBuyLampCommit1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(item.getGroupLamp1());
                    StatUtils.reportEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", item.getGroupLamp1().getName());
                }
            });
            viewHolder.getView(R.id.qfmdBuyLampImage1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(item.getGroupLamp1());
                    StatUtils.reportEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", item.getGroupLamp1().getName());
                }
            });
        } catch (Exception e) {

        }
    }
}
