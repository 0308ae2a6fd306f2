/*
 * Loads the cached contact's natal chart from the ziwei service and draws it in a MingPanView,
 * with a LoadStateView switched around it. onCreate binds both views and calls loadMingPan, which
 * sets the state view to 1 and sends the request. Both callbacks end in showMingPan, which either
 * sets state 3 when the chart is missing or builds a MingPanAdapter, styles it and sets state 4.
 * Each state change passes a listener that reruns loadMingPan. The request carries the class name
 * as its tag, and onDestroy cancels by that same tag.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import app.contact.ContactCache;
import callback.JsonCallback;
import com.talvavan.pay.LoadStateView;
import http.HttpResponse;
import mingpan.MingPanAdapter;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;

/**
 * The natal chart (mingPan) of the cached contact, drawn by a MingPanView. "from" tells which
 * entry opened it.
 */
public class ElrevanMingPanActivity extends ZiWeiBaseActionBarActivity {
    private MingPanView mingPanView;
    private LoadStateView stateView;

    public static Bundle getArguments(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_mingpan_all_title);
        setContentView(R.layout.elrevan_activity_mingpan);
        mingPanView = findViewById(R.id.mingpan_view);
        stateView = findViewById(R.id.mingpan_state_view);
        mingPanView.setDisplayMode(true, true);
        loadMingPan();
    }

    void loadMingPan() {
        LoadStateView.setViewState(mingPanView, stateView, 1, v -> loadMingPan());
        // The contact is read from the shared ContactCache, so a contact must already be cached
        // when this screen opens.
        ZiweiContact contact = ContactCache.Companion.getInstance().getContact();
        // The last four characters of the birthday are dropped, so the birthday needs at least
        // four. For example, "19900315083000", as the add screen writes it, is sent as
        // "1990031508". A gender of 1 goes as "male" and any other value as "female".
        String birthday = contact.getBirthday();
        ZiWeiCoreRequestManager.getInstance()
                .request(this, contact.getName(), birthday.substring(0, birthday.length() - 4),
                        contact.getGender() == 1 ? "male" : "female", 0, -1, null, "mingPan", getClass().getName())
                .execute(new JsonCallback<ZiWeiDataBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ZiWeiDataBean> response) {
                        showMingPan(response.body());
                    }

                    @Override
                    public void onError(HttpResponse<ZiWeiDataBean> response) {
                        // A failed request takes the same path as an empty answer:
                        // showMingPan(null) sets state 3 with the retry listener.
                        super.onError(response);
                        showMingPan(null);
                    }
                });
    }

    void showMingPan(ZiWeiDataBean data) {
        // A missing body, data or chart at any level counts as no chart.
        if (data == null || data.getData() == null || data.getData().getMingPan() == null) {
            LoadStateView.setViewState(mingPanView, stateView, 3, v -> loadMingPan());
            return;
        }
        // The adapter gets the whole response, and the drawables and colours set next style it
        // before it reaches the view.
        MingPanAdapter adapter = new MingPanAdapter(this, mingPanView, data);
        Resources resources = getResources();
        adapter.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        adapter.setWatermarkLogo(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        adapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        adapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        adapter.setSanfangSizhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        adapter.setGongBgFocusColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        adapter.setSihuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mingPanView.setMingAdapter(adapter);
        // State 4 is set only after the adapter is attached to the view.
        LoadStateView.setViewState(mingPanView, stateView, 4, v -> loadMingPan());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag string that loadMingPan passed to request, so whatever is still
        // pending for this screen is cancelled.
        ZiWeiCoreRequestManager.getInstance().cancel(getClass().getName());
    }
}
