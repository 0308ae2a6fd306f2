/*
 * Lists the signed-in user's enshrined gods so that the lamp or treasure passed in the "data"
 * extra can be offered to one of them. onCreate checks login and that extra, builds the list, then
 * getData fetches the gods; the reply either fills the adapter or shows the empty view, and also
 * decides whether the limited-god prompt appears. Tapping a row checks the limited-god rule, then
 * whether that god already holds an item of the same kind, and then either shows a toast, asks for
 * confirmation, or calls gongfeng. gongfeng posts the offering, replaces the list with the
 * server's content, broadcasts an update and shows the success dialog. userInFo and gongFengData
 * are set once in onCreate and read by every later request and check.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import analytics.ChannelHelper;

import callback.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.bean.qifu.GongFengBean;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.res.ResourceUtils;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import kotlin.jvm.functions.Function0;

import imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import http.HttpResponse;

import http.ErrorParser;

import module.router.ModuleRouter;

import mmc.fortunetelling.pray.qifutai.dao.GongFengData;
import mmc.fortunetelling.pray.qifutai.dao.Treasure;
import mmc.fortunetelling.pray.qifutai.dialog.ConfirmDialog;
import mmc.fortunetelling.pray.qifutai.dialog.LampGFLimitDialog;
import mmc.fortunetelling.pray.qifutai.dialog.OfferSuccessDialog;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import oms.mmc.util.DebugConfig;
import util.display.DensityUtils;
import oms.mmc.util.SingleClickListener;

import storage.KeyValueStore;

public class GongFengListActivity extends BaseLingJiActivity {
    /**
     * Assigned only after the login check passes, so getData and gongfeng can read its user id
     * without a null check.
     */
    private TalvavanUserInFo userInFo;
    /**
     * Created in initView before getData runs, because both network callbacks write into it.
     */
    private GongFengAdapter adapter;
    // 供奉类型
    private int currentGongFengType = 0;
    /**
     * The lamp or treasure being offered, read from the "data" extra; a null value ends the
     * activity, and the rule checks, request fields and success dialog all read it.
     */
    private GongFengData gongFengData;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifutai_gongfeng_list_activity);
        // 这里禁用掉topview的填充
        requestTopView(false);
        BaseTopView vBaseTopView = findViewById(R.id.vBaseTopView);
        // 设置顶部栏按钮监听
        vBaseTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {

            }

            @Override
            public void onClickEndTwoPosition() {

            }
        });
        // Runs after the top bar listener is set; the return stops setup so that userInFo is never
        // read for a logged-out user.
        if (!UserManager.getInstance().isLogin()) {
            finish();
            return;
        }
        userInFo = UserManager.getInstance().getUserInfo();
        // Defaults to 0; only the value 1 changes anything, namely the confirm dialog title in
        // showHaveDialog.
        currentGongFengType = getIntent().getIntExtra("TYPE", 0);
        gongFengData = (GongFengData) getIntent().getSerializableExtra("data");
        // Without the item to offer there is nothing to submit, so the screen closes.
        if (gongFengData == null) {
            finish();
            return;
        }
        if (DebugConfig.debug) {
            String json = GsonUtils.toJson(gongFengData);
            new StringBuilder().append("json ").append(json);
        }
        // initView must come first so the adapter exists when the fetch callback arrives.
        initView();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refetches the list only when request 100 comes back with result 900, so other returns
        // leave the current list as it is.
        if (resultCode == 900 && 100 == requestCode) {
            getData();
        }
    }

    private void initView() {
        // 设置adapter
        RecyclerView rv = findViewById(R.id.qifutai_gongfeng_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(GongFengListActivity.this));
        rv.setAdapter(adapter = new GongFengAdapter(R.layout.qifutai_gongfeng_list_item));
    }

    private void getData() {
        WishHttpClient.getInstance().fetchGongFeng(userInFo.getUserId(), new HttpCallback<GongFengBean>(this) {
            @Override
            public void onSuccess(HttpResponse<GongFengBean> response) {
                // The request can finish after the screen is gone; touching views then is skipped.
                if (DensityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                //成功
                if (response.body().getStatus() == 1 && null != response.body().getContent() && response.body().getContent().size() > 0) {
                    // Reached only when status is 1 and the content list is non-null and
                    // non-empty; any other reply falls to the empty-state branch.
                    findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    adapter.setNewData(response.body().getContent());
                    adapter.notifyDataSetChanged();
                    // The limited-god check runs against the fetched gods, so the prompt is
                    // skipped when one of them is already a limited god.
                    showLampLimitDialog(response.body().getContent());
                } else {
                    // With an empty list, no limited god can match, so the prompt shows whenever
                    // the item is limited.
                    showLampLimitDialog(new ArrayList<>());
                    findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                    // The empty-state button opens the god detail with -1 and closes this list.
                    findViewById(R.id.tv_gongfeng).setOnClickListener(new SingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            ModuleRouter.INSTANCE.openGodDetail(getActivity(), -1);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onError(HttpResponse<GongFengBean> response) {
                if (DensityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), ErrorParser.parse(response).getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 供奉
    private void gongfeng(final GongFengBean.ContentBean data) {
        // Sends the chosen row's god id and record id together with the offered item's list id,
        // type, id, name, image and end time from gongFengData.
        WishHttpClient.getInstance().createGongFeng(userInFo.getUserId(), data.getGodid(), data.getId(), gongFengData.getList_id(),gongFengData.getR_type(), gongFengData.getR_id(), gongFengData.getR_name(), gongFengData.getR_image(), gongFengData.getEnd_time(), new HttpCallback<GongFengBean>(this) {
            @Override
            public void onError(HttpResponse<GongFengBean> response) {
                Toast.makeText(getActivity(), ErrorParser.parse(response).getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(HttpResponse<GongFengBean> response) {
                GongFengBean gongFengBean = response.body();
                // Status 1 is the only success; a null body or any other status gives the failure
                // toast.
                if (null != gongFengBean && gongFengBean.getStatus() == 1) {
                    //刷新大仙列表
                    Intent intent = new Intent();
                    // Broadcasts the "qifutai_daxian_update" action after a successful offering.
                    intent.setAction("qifutai_daxian_update");
                    GongFengListActivity.this.sendBroadcast(intent);
                    // 刷新数据
                    adapter.setNewData(gongFengBean.getContent());
                    adapter.notifyDataSetChanged();
                    // The dialog needs a live window, so it is skipped if the screen was destroyed
                    // while waiting.
                    if (!DensityUtils.isActivityDestroyed(getActivity())) {
                        showSuccessDialog(data);
                    }
                    // Stores true under "kv_mengdeng_data_is_refresh" after each successful
                    // offering.
                    KeyValueStore.instance.put("kv_mengdeng_data_is_refresh", true);
                } else {
                    Toast.makeText(getActivity(), "供奉失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView title) {
        super.setupTopTitle(title);
        title.setText("选择供奉的神明");
    }

    /**
     * Binds one god per row: name, hearts and total days, the god's icon, and the two slots for a
     * lamp and a treasure.
     */
    private class GongFengAdapter extends BaseQuickAdapter<GongFengBean.ContentBean, BaseViewHolder> {

        public GongFengAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GongFengBean.ContentBean item) {
            helper.setText(R.id.gongfeng_list_item_name_tv, "大仙：" + item.getGod_name());
            helper.setText(R.id.gongfeng_list_item_chengxin_tv, "诚心值：" + item.getHearts());
            helper.setText(R.id.gongfeng_list_item_day_tv, "供奉天数：" + item.getTotal_days() + "天");
            final ImageView iconIv = helper.getView(R.id.gongfeng_list_item_icon_iv);
            ImageView cardIconIv = helper.getView(R.id.gongfeng_list_card_icon);

            ImageView lampIconIv = helper.getView(R.id.gongfeng_list_lamp_icon);
            ImageLoader2.getInstance().display(GongFengListActivity.this, item.getUrl(), iconIv, 0);
            // 灯
            Gson gson = new Gson();
            // The treasure field holds JSON that is parsed again on every bind; the click handler
            // reuses this parsed object for its checks.
            final Treasure treasureInfo = gson.fromJson(item.getTreasure(), Treasure.class);
            // A slot counts as filled only when the object, its lamp and the lamp image are all
            // non-null; otherwise the default drawable and a red "空缺" are shown.
            if (null != treasureInfo && null != treasureInfo.getLamp() && treasureInfo.getLamp().getR_image() != null) {
                ImageLoader2.getInstance().display(getActivity(), treasureInfo.getLamp().getR_image(), lampIconIv, R.drawable.lamp_default);
                helper.setText(R.id.gongfeng_list_lamp_name_tv, treasureInfo.getLamp().getR_name());
                helper.setTextColor(R.id.gongfeng_list_lamp_name_tv, Color.parseColor("#333333"));
            } else {
                ImageLoader2.getInstance().display(getActivity(), "", lampIconIv, R.drawable.lamp_default);
                helper.setText(R.id.gongfeng_list_lamp_name_tv, "空缺");
                helper.setTextColor(R.id.gongfeng_list_lamp_name_tv, Color.parseColor("#f00000"));
            }

            // 法宝
            if (null != treasureInfo && null != treasureInfo.getTreasure() && treasureInfo.getTreasure().getR_image() != null) {
                ImageLoader2.getInstance().display(getActivity(), treasureInfo.getTreasure().getR_image(), cardIconIv, R.drawable.qifu_cangbaoge);
                helper.setText(R.id.gongfeng_list_card_name_tv, treasureInfo.getTreasure().getR_name());
                helper.setTextColor(R.id.gongfeng_list_card_name_tv, Color.parseColor("#333333"));
            } else {
                ImageLoader2.getInstance().display(getActivity(), "", cardIconIv, R.drawable.qifu_cangbaoge);
                helper.setText(R.id.gongfeng_list_card_name_tv, "空缺");
                helper.setTextColor(R.id.gongfeng_list_card_name_tv, Color.parseColor("#f00000"));
            }
            View ly_item = helper.getView(R.id.ly_item);
            ly_item.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    StatisticsUtil.onEvent("明灯_灯_供奉神明选择：v1024_galmerio_gongfeng");
                    // The god id is turned into a string because the limited list stores ids as
                    // strings.
                    if (checkLampIsCanGF(item.getGodid() + "")) {
                        // Any r_type other than "treasure" is handled as a lamp. For example,
                        // offering a treasure with list_id "7" to a god whose treasure slot
                        // already holds list_id "7" only shows a toast. A different list_id asks
                        // for confirmation first, and an empty slot is offered to at once.
                        if (gongFengData.getR_type().equals("treasure")) {
                            //供奉法宝，已经有法宝的神明
                            if (null != treasureInfo && null != treasureInfo.getTreasure() && treasureInfo.getTreasure().getR_image() != null) {
                                if (gongFengData.getList_id().equals(treasureInfo.getTreasure().getList_id())) {
                                    Toast.makeText(getActivity(), "您已供奉在" + item.getGod_name(), Toast.LENGTH_SHORT).show();
                                } else {
                                    showHaveDialog(item);
                                }
                            } else {
                                gongfeng(item);
                            }
                        } else {

                            //供奉明灯，已经有明灯类型的神明
                            if (null != treasureInfo && null != treasureInfo.getLamp() && treasureInfo.getLamp().getR_image() != null) {
                                if (gongFengData.getList_id().equals(treasureInfo.getLamp().getList_id())) {
                                    Toast.makeText(getActivity(), "您已供奉在" + item.getGod_name(), Toast.LENGTH_SHORT).show();
                                } else {
                                    showHaveDialog(item);
                                }
                            } else {
                                gongfeng(item);
                            }
                        }
                    } else {
                        // Shown when the item is limited and this god is not in the limited list.
                        Toast.makeText(getActivity(), "此灯无法供奉至此神明，请选择正确的供奉神明～", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // 供奉确认
    private void showHaveDialog(GongFengBean.ContentBean data) {
        // Only type 1 sets a title; other types pass an empty title.
        String title = "";
        if (currentGongFengType == 1) {
            title = ResourceUtils.getString(R.string.lingji_change_shengpin_title);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(GongFengListActivity.this, title, "");
        confirmDialog.setConfirmListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The confirmation only triggers the offering; declining sends nothing.
                gongfeng(data);
            }
        });
        confirmDialog.show();
    }

    // 供奉限定神明 提示
    private void showLampLimitDialog(List<GongFengBean.ContentBean> data) {
        // Any exception while checking or building the dialog is printed and dropped, so the list
        // still shows.
        try {
            if (checkIsShowLampLimit(data)) {

                // Only the first limited god's image is shown, even when several gods are listed.
                LampGFLimitDialog lampLimitDialog = new LampGFLimitDialog(GongFengListActivity.this,
                        gongFengData.getLimit_offering_data().get(0).getGod_image(),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Stays -1 if the first limited god's id does not parse as an
                                // integer.
                                int godid = -1;
                                try {
                                    godid = Integer.parseInt(gongFengData.getLimit_offering_data().get(0).getGodid());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                QiFuNavigator.openGodPage(GongFengListActivity.this, 100, godid, 102);

                                return null;
                            }

                        });
                lampLimitDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the item is limited with a non-empty list and none of the listed ids
     * equals any fetched god id. For example, limited ids "5" and "8" with fetched gods 3 and 8
     * returns false; null data returns true. Exceptions give false.
     */
    private boolean checkIsShowLampLimit(List<GongFengBean.ContentBean> data) {
        try {
            // 玩家供奉的神明中没有限定神明时返回 true，显示提示
            if(gongFengData != null){
                if (gongFengData.isIs_limit_offering()&&
                        gongFengData.getLimit_offering_data() != null&&
                        gongFengData.getLimit_offering_data().size() > 0){

                    for (GongFengData.OfferingDataBean offb : gongFengData.getLimit_offering_data()) {
                        if (data != null) {
                            for (GongFengBean.ContentBean dataBean : data) {
                                if (offb.getGodid().equals(dataBean.getGodid() + "")) {

                                    return false;
                                }
                            }
                        }
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when the item has no limit or an empty limit list, and true for a listed god
     * id. It returns false for an unlisted id or a null gongFengData, and true if an exception is
     * thrown.
     */
    private boolean checkLampIsCanGF(String item_godId) {
        try {
            if (gongFengData != null) {

                if (gongFengData.isIs_limit_offering()&&
                        gongFengData.getLimit_offering_data() != null &&
                        gongFengData.getLimit_offering_data().size() > 0 ) {

                    for (GongFengData.OfferingDataBean gofb: gongFengData.getLimit_offering_data()) {
                        if (gofb.getGodid().equals(item_godId)) {
                            return true;
                        }
                    }
                    return false;

                } else {

                    return true;
                }

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    // 供奉成功
    private void showSuccessDialog(final GongFengBean.ContentBean data) {
        // The analytics event name is chosen by r_type, following the same treasure-or-lamp split
        // as the row click.
        if (gongFengData.getR_type().equals("treasure")) {
            ChannelHelper.sendEvent(getActivity(), "V1014_cangbaoge_gongfeng_success");
        } else {
            ChannelHelper.sendEvent(getActivity(), "V1014_galmerio_gongfeng_success");
        }

        // The title joins the god's name into the text, with the offered item's image and fude
        // count.
        OfferSuccessDialog offerSuccessDialog = new OfferSuccessDialog(GongFengListActivity.this, "供奉" + data.getGod_name() + "成功", gongFengData.getR_image(), gongFengData.getFudeNum());
        offerSuccessDialog.show();
    }
}
