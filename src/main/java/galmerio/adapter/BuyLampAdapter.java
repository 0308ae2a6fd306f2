/*
 * Renders each row of a lamp grid as three side-by-side lamp slots, one per entry of the row's
 * inner LampModel list. convert reads the row's list from the adapter data at the holder's layout
 * position and fills the name, image and flag icon of each slot. It then wires each slot's button
 * and image through setButtonClick, so a tap opens the lamp detail screen. A slot whose lamp id is
 * null is hidden instead. setMaskStatus maps a lamp's flag, or one particular lamp id, to a
 * coloured label on a given TextView.
 */
package galmerio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;

import pay.StatUtils;

import java.util.List;

import imageloader.ImageLoader2;

import galmerio.activity.SuperLampDetailActivity;
import galmerio.model.LampModel;

/**
 * Each adapter item is itself a list, and the layout has three fixed slots, so every inner list
 * needs at least three entries.
 */
public class BuyLampAdapter extends BaseQuickAdapter<List<LampModel>, BaseViewHolder> {


    /**
     * Serves as the Context for image loading and as the launcher of the detail screen; it is held
     * for the adapter's whole life.
     */
    private Activity activity;

    public BuyLampAdapter(Activity activity, @Nullable List<List<LampModel>> data) {
        super(R.layout.qfmd_buy_lamp_item_new, data);
        this.activity = activity;
    }


    /**
     * Replaces any listener the recycled view had. The null check runs at tap time, so a slot with
     * no lamp id neither reports the click event nor navigates. Otherwise the event is tagged with
     * the lamp name, and the detail screen gets the lamp id with its other two arguments null.
     */
    private void setButtonClick(View button, LampModel model) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getLamp_id() != null) {
                    StatUtils.reportEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", model.getName());
                    SuperLampDetailActivity.Companion.start(activity, model.getLamp_id(),null,null);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, List<LampModel> item) {
        // An empty data list leaves nothing to bind.
        if (this.getData().size() == 0) {
            return;
        }

        // The row is looked up by layout position rather than taken from the item parameter. A
        // null inner list leaves the row's views as they were last bound.
        List<LampModel> modelList = this.getData().get(viewHolder.getLayoutPosition());
        if (modelList == null) {
            return;
        }
        // Indexes 0 to 2 are read without a size check, so an inner list of fewer than three
        // entries throws IndexOutOfBoundsException.
        LampModel model1 = modelList.get(0);
        LampModel model2 = modelList.get(1);
        LampModel model3 = modelList.get(2);
        viewHolder.setText(R.id.qfmdBuyLampName1, model1.getName());
        viewHolder.setText(R.id.qfmdBuyLampName2, model2.getName());
        viewHolder.setText(R.id.qfmdBuyLampName3, model3.getName());
        // Lamp images fall back to the default lamp drawable while loading or on failure.
        ImageLoader2.getInstance().loadImage(activity, model1.getImage(), (ImageView) viewHolder.getView(R.id.qfmdBuyLampImage1), R.drawable.qifu_lamp_default);
        ImageLoader2.getInstance().loadImage(activity, model2.getImage(), (ImageView) viewHolder.getView(R.id.qfmdBuyLampImage2), R.drawable.qifu_lamp_default);
        ImageLoader2.getInstance().loadImage(activity, model3.getImage(), (ImageView) viewHolder.getView(R.id.qfmdBuyLampImage3), R.drawable.qifu_lamp_default);
        ImageLoader2.getInstance().loadImage(activity, model1.getFlag_icon(), (ImageView) viewHolder.getView(R.id.vIvLampTag1), 0);
        ImageLoader2.getInstance().loadImage(activity, model2.getFlag_icon(), (ImageView) viewHolder.getView(R.id.vIvLampTag2), 0);
        ImageLoader2.getInstance().loadImage(activity, model3.getFlag_icon(), (ImageView) viewHolder.getView(R.id.vIvLampTag3), 0);
        // A slot's commit button and its image both open the same lamp.
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampCommit1), model1);
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampCommit2), model2);
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampCommit3), model3);
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampImage1), model1);
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampImage2), model2);
        setButtonClick(viewHolder.getView(R.id.qfmdBuyLampImage3), model3);
        // Visibility is set in both branches because holders are recycled: a slot hidden for an
        // empty entry must be shown again when the holder is reused for a real lamp. The mask is
        // hidden here, but the else branch leaves it untouched.
        if (model1.getLamp_id() == null) {
            viewHolder.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage1).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName1).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampMask1).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage1).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName1).setVisibility(View.VISIBLE);
        }

        if (model2.getLamp_id() == null) {
            viewHolder.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage2).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName2).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampMask2).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage2).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName2).setVisibility(View.VISIBLE);
        }

        if (model3.getLamp_id() == null) {
            viewHolder.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage3).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName3).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampMask3).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampImage3).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.qfmdBuyLampName3).setVisibility(View.VISIBLE);
        }
    }


    //设置蒙板状态
    private void setMaskStatus(LampModel model, TextView maskStatus) {
        // Any non-zero flag gets the red label with white text, and flags 1 to 4 each pick their
        // own string. Any other non-zero value, such as 5, hides the label after its colours have
        // already been set.
        if (model.getFlag() != 0) {
            maskStatus.setVisibility(View.VISIBLE);
            maskStatus.setBackgroundColor(Color.parseColor("#c82e1f"));
            maskStatus.setTextColor(Color.parseColor("#ffffff"));
            if (model.getFlag() == 1) {
                maskStatus.setText(R.string.qfmd_buy_lamp_item_mask1);
            } else if (model.getFlag() == 2) {
                maskStatus.setText(R.string.qfmd_buy_lamp_item_mask2);
            } else if (model.getFlag() == 3) {
                maskStatus.setText(R.string.qfmd_buy_lamp_item_mask3);
            }  else if (model.getFlag() == 4) {
                maskStatus.setText(R.string.qfmd_buy_lamp_item_mask4);
            } else {
                maskStatus.setVisibility(View.GONE);
            }
        } else {
            // With flag 0, lamp id "22" is the one case that still shows a label, with fixed text
            // on a light background; every other lamp hides it.
            if ("22".equals(model.getLamp_id())) {
                maskStatus.setVisibility(View.VISIBLE);
                maskStatus.setBackgroundColor(Color.parseColor("#f8cf7e"));
                maskStatus.setText("公益");
                maskStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                maskStatus.setVisibility(View.GONE);
            }
        }
    }
}
