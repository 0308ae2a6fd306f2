/*
 * Renders one online order row from a UserModel kept as the wrapper's first data item. Tapping the
 * row queries that order over the network and opens the returned link in a web browser activity.
 * onFindView has to bind the views before bindData fills in the order number, a product blurb
 * looked up from the product key, and a user line. On a tap, the row shows a loading indicator and
 * runs the query on the io scheduler. The result is delivered on the main thread, parsed from JSON
 * with Gson into OnlineDetailBean, and the indicator is hidden in both onNext and onError.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.elrevan.lib.system.bean.OnlineDetailBean;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient;

import java.util.ArrayList;

import app.ui.ViewHolder;

import io.reactivex.disposables.Disposable;

import app.lunar.LunarFormatter;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.web.model.UserModel;

import observer.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OnlineOrderItemTpl extends BaseTpl<ItemDataWrapper> {
    private TextView orderIdView;
    private TextView orderNameView;
    private TextView userMsgView;
    private TextView orderTimeView;
    private ImageView arrowView;
    /**
     * Replaced on every bind and every click with the data list of the wrapper being handled.
     */
    private ArrayList<Object> datas;

    @Override
    protected void bindData(ItemDataWrapper obj) {
        datas = obj.getDatas();
        UserModel model = (UserModel) datas.get(0);
        orderIdView.setText(getContext().getString(R.string.elrevan_plug_order_NO) + model.getOrderId());
        String descriptionByKey = getDescriptionByKey(model.getProductKey());
        // The name view is hidden when the blurb is blank or the literal text "null"; unknown
        // product keys return "" and are hidden too.
        if (TextUtils.isEmpty(descriptionByKey) || "null".equals(descriptionByKey)) {
            orderNameView.setVisibility(View.GONE);
        } else {
            orderNameView.setVisibility(View.VISIBLE);
            orderNameView.setText(descriptionByKey);
        }
        StringBuilder stringBuilder = new StringBuilder();
        String userName = model.getUserName();
        // There are two layouts. If the user name is empty and the display name is not "null", the
        // line is the display name, two spaces, then the extra info (for example "A  x").
        // Otherwise it is the user name, skipped if it is "null", two spaces, then the order time.
        if (TextUtils.isEmpty(userName) && !"null".equals(model.getDisplayName())) {
            if (!TextUtils.isEmpty(model.getDisplayName())) {
                stringBuilder.append(model.getDisplayName());
            }
            stringBuilder.append("  ");
            if (!TextUtils.isEmpty(model.getExtraInfo()) && !"null".equals(model.getExtraInfo()))
                stringBuilder.append(model.getExtraInfo());
        } else {
            if (!"null".equals(userName)) {
                stringBuilder.append(userName);
            }
            stringBuilder.append("  ");
            // The order time is in seconds and is scaled to milliseconds; for example, 1700000000
            // becomes 1700000000000.
            stringBuilder.append(LunarFormatter.formatDateTime(model.getOrderTime() * 1000L));
        }
        userMsgView.setText(stringBuilder);
    }

    @Override
    public void onFindView(ViewHolder holder) {
        super.onFindView(holder);
        orderIdView = (TextView) holder.get(R.id.tv_order_id);
        orderNameView = (TextView) holder.get(R.id.tv_order_name);
        userMsgView = (TextView) holder.get(R.id.tv_user_msg);
        orderTimeView = (TextView) holder.get(R.id.tv_order_time);
        arrowView = (ImageView) holder.get(R.id.iv_arrow);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.elrevan_layout_item_online_order, parent, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Takes the model from the list data at the tapped position, not from the last bound
        // object.
        ItemDataWrapper o = (ItemDataWrapper) getListData().get(position);
        datas = o.getDatas();
        UserModel model = (UserModel) datas.get(0);
        showLoading();
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the callbacks touch views and start activities.
        ElrevanApiClient.getInstance().queryOrder(OnlineOrderItemTpl.class.getSimpleName(), model.getOrderId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                OnlineOrderItemTpl.this.hideLoading();
                if (s != null) {
                    new StringBuilder().append("result").append(s);
                    OnlineDetailBean onlineDetailBean = GsonUtils.getGson().fromJson(s, OnlineDetailBean.class);
                    if (onlineDetailBean != null) {
                        String next = onlineDetailBean.getNext();
                        // The browser opens only when the response has a non-empty next link and
                        // the row still has a context.
                        if (!TextUtils.isEmpty(next) && OnlineOrderItemTpl.this.getContext() != null) {
                            WebBrowserActivity.goBrowser(OnlineOrderItemTpl.this.getContext(), next);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("e ").append(e.getMessage());
                OnlineOrderItemTpl.this.hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls equals on the key, so the key must not be null. Any key not listed returns "". The
     * hehun_default and new_hehun_default keys share the same text.
     */
    private String getDescriptionByKey(String key) {
        String s = "";
        if (key.equals("bazijingpi_default")) {
            s = "八字命盘专业精批一整年运势变化";
        } else if (key.equals("xindongbaobei_default")) {
            s = "揭秘子女天赋及才能，及早规划人生";
        } else if (key.equals("zeye_default")) {
            s = "全面剖析个人事业运程";
        } else if (key.equals("lunhuishu_default")) {
            s = "轮回四世解析，今生借鉴，避祸趋吉";
        } else if (key.equals("xiangpi_default")) {
            s = "详解个人八字姓名，开运旺运";
        } else if (key.equals("ganqingyunshi_default")) {
            s = "查看个人姻缘的发展分析";
        } else if (key.equals("hehun_default")) {
            s = "精准预测两人的感情发展";
        } else if (key.equals("toushihunyin_default")) {
            s = "透视未来的婚姻感情、吉凶祸福";
        } else if (key.equals("baziyunshi_default")) {
            s = "查看个人未来十年大运";
        } else if (key.equals("liunian_default")) {
            s = "解析流年个人运势起伏";
        } else if (key.equals("jiuxing_default")) {
            s = "了解自己的先天优势、把握时机";
        } else if (key.equals("new_hehun_default")) {
            s = "精准预测两人的感情发展";
        }
        return s;
    }

    @Override
    public void onItemViewCreated(View itemView) {
        super.onItemViewCreated(itemView);
    }
}
