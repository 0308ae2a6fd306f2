/*
 * Shows the daily fortune card for the stored contact: four progress bars, a total score and a way
 * into the detail page. bindViewHolder must run first, because it finds every view and creates the
 * LoadingController once. It then calls bindDate, which skips a date already shown and otherwise
 * calls loadData. loadData shows any cached result at once, then asks ApiClient for fresh data,
 * saves a valid response and redraws from the saved cache. The fields selectedTime, contacts and
 * requesting are shared by these steps, the click listeners and onRetry.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.almanac.item.NoopItemAdapter;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.view.AlcYunShiProgressBar;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.calendar.YunshiBean;
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts;
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback;
import com.velviria.almanac.util.res.ResourceUtils;

import java.util.Calendar;

import calendar.CalendarUtils;
import common.YunshiStorage;
import storage.YunshiContactStore;
import data.YunshiParser;
import app.data.HuangLiItem;
import loading.LoadingController;
import calendar.CalendarLogger;
import http.HttpError;
import oms.mmc.fu.utils.DateFormatUtils;
import analytics.EventTracker;
import oms.mmc.util.StringUtils;

public class YunshiCard extends NoopItemAdapter implements LoadingController.Callback {
    private String tag = this.getClass().getSimpleName();
    /**
     * Day being shown, in whole seconds since the epoch; -1 means no day, and in that state
     * bindDate never skips.
     */
    private long selectedTime = -1;
    private TextView explainText = null;
    private LinearLayout nullLayout = null;
    private ImageView addImage = null;
    private TextView moreText;
    private TextView userNameText;
    private TextView scoreText;
    private AlcYunShiProgressBar workBar;
    private AlcYunShiProgressBar loveBar;
    private AlcYunShiProgressBar moneyBar;
    private AlcYunShiProgressBar healthBar;
    private View contentView = null;

    /**
     * Contact whose fortune is shown; null means none is stored, and the card then offers to add
     * one.
     */
    private YunshiContacts contacts;
    /**
     * True from the start of a request until onError or onFinish, so that bindDate does not start
     * a second request meanwhile.
     */
    private boolean requesting;

    public YunshiCard(Context context) {
        super(context);
    }

    protected String getTitle() {
        return "每日运势";
    }

    /**
     * Created once, on the first bind, from that bind's root view; the animation helpers do
     * nothing while it is still null.
     */
    private LoadingController presenter;

    public void bindDate(View rootView, AlmanacData almanacData) {
        // Without almanac data the loading animation stops and nothing else changes.
        if (almanacData == null) {
            stopAnimation();
            return;
        }
        log("[yunshi] date:" + CalendarUtils.formatDate(getContext(), almanacData.solar));

        // Reloading is skipped when the same second is already loaded, the add layout is hidden,
        // and the contact is either absent or has the same birth value as the one stored now.
        // Seconds come from integer division, so 86400500 ms and 86400999 ms both give 86400.
        if (selectedTime != -1 && almanacData.solar.getTimeInMillis() / 1000 == selectedTime && View.GONE == nullLayout.getVisibility()) {
            if (contacts == null || contacts.birth == loadContacts().birth) {
                return;
            }
        }

        // A request already in flight wins: this date is dropped, and selectedTime keeps the old
        // value.
        if (requesting) {
            return;
        }

        // Set before loading; onRetry reloads the date stored in this field.
        selectedTime = almanacData.solar.getTimeInMillis() / 1000;

        // Without a root view nothing is loaded, although selectedTime has already moved to the
        // new date.
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root click opens the contact screen only when the add layout is showing
                    // and no contact is loaded; otherwise it opens the detail page.
                    if (nullLayout.getVisibility() == View.VISIBLE && contacts == null) {
                        EventTracker.onEvent(getContext(), getTitle() + "_添加");
                        CalendarLogger.openContacts(getContext());
                    } else {
                        EventTracker.onEvent(getContext(), getTitle() + "_详情");
                        selectedTime = almanacData.solar.getTimeInMillis() / 1000;
                        openDetailPage();
                    }
                }
            });
            loadData(selectedTime);
        }
    }

    /**
     * Used by the more text: it opens the detail page when a contact is loaded and the contact
     * screen otherwise.
     */
    private View.OnClickListener clickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contacts != null) {
                openDetailPage();
                EventTracker.onEvent(getContext(), getTitle() + "_更多");
            } else {
                EventTracker.onEvent(getContext(), getTitle() + "_添加");
                CalendarLogger.openContacts(getContext());
            }
        }
    };


    private void log(String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("[YunshiCardView] ");
        sb.append(msg);
    }

    /**
     * 当前时间跳转到运势详情
     **/
    private void openDetailPage() {
        String time = DateFormatUtils.format(selectedTime, "yyyy-MM-dd HH:mm:ss");
        String.format("跳转运势详情：时间戳%s：%s", time, selectedTime);
        // The detail page is given the current clock time in seconds, not selectedTime.
        long time2 = Calendar.getInstance().getTimeInMillis() / 1000;
        CalendarLogger.openYunshiDetail(getContext(), time2, getContext().getString(R.string.alc_card_title_yunshi));
    }


    /**
     * 加载联系人
     */
    private YunshiContacts loadContacts() {
        String json = YunshiContactStore.getContactJson(getContext());
        // Callers treat a null result as no stored contact.
        return new YunshiContacts().toBean(json);
    }

    /**
     * 加载缓存
     */
    private void loadData(final long time) {
        YunshiBean cacheBean = YunshiStorage.getYunshi(getContext(), time);
        log("cache datas = " + cacheBean);
        // A cached result is shown at once, before the contact check and the request, so the card
        // is not blank while loading.
        if (cacheBean != null) {
            if (isActivityAlive()) {
                updateView(cacheBean);
            }
        }

        contacts = loadContacts();
        // With no contact there is nothing to request, so the add state is shown and requesting
        // stays false.
        if (contacts == null) {
            showAddState();
            return;
        }
        requesting = true;
        startAnimation();
        // Every section is hidden while the request runs, leaving only the loading animation.
        contentView.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        explainText.setVisibility(View.GONE);
        moreText.setVisibility(View.GONE);


        ApiClient.requestYunshi(getContext(), contacts, time, new BaseHttpCallback(getContext()) {
            @Override
            public void onSuccess(final String response) {
                log("new mDatas = " + response);
                // A response is saved only if YunshiParser accepts it, so a bad response never
                // replaces the cache. The view is then drawn from the cache entry for this time,
                // not from the parse result.
                if (YunshiParser.parse(response) != null) {
                    YunshiStorage.saveYunshi(YunshiCard.this.getContext(), response);
                    YunshiBean cacheBean = YunshiStorage.getYunshi(YunshiCard.this.getContext(), time);
                    if (isActivityAlive()) {
                        updateView(cacheBean);
                    } else {
                        stopAnimation();
                    }
                } else {
                    stopAnimation();
                }

            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);

                requesting = false;
                log("request failure = " + error.toString());
            }

            @Override
            public void onFinish() {
                // onFinish also clears requesting, and it stops any animation left on the add
                // image.
                requesting = false;
                addImage.clearAnimation();
            }
        });
    }

    private void showAddState() {
        addImage.setImageResource(R.drawable.alc_card_yunshi_add_ic);
        contentView.setVisibility(View.GONE);
        moreText.setVisibility(View.GONE);
        nullLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新视图，没缓存则不更新
     */
    private void updateView(YunshiBean yunshi) {
        // All five index strings must be present; otherwise the view stays as it was and the
        // animation stops.
        if (yunshi == null || StringUtils.isNullOrEmpty(yunshi.work.index) || StringUtils.isNullOrEmpty(yunshi.love.index) || StringUtils.isNullOrEmpty(yunshi.money.index) || StringUtils.isNullOrEmpty(yunshi.body.index) || StringUtils.isNullOrEmpty(yunshi.complex.index)) {
            stopAnimation();
            return;
        }
        pauseAnimation();
        try {
            log("yunshi mDatas = " + yunshi.toString());
            contentView.setVisibility(View.VISIBLE);
            nullLayout.setVisibility(View.GONE);
            moreText.setVisibility(View.VISIBLE);


            // The indexes are parsed as integers. A non-numeric one throws and is caught below,
            // leaving the bars already set in place.
            workBar.setProgress(Integer.valueOf(yunshi.work.index));
            loveBar.setProgress(Integer.valueOf(yunshi.love.index));
            moneyBar.setProgress(Integer.valueOf(yunshi.money.index));
            healthBar.setProgress(Integer.valueOf(yunshi.body.index));
            userNameText.setText(contacts.name);
            // The score line is the HTML-rendered template, filled with an empty string, followed
            // by the total index plus 分 in red; an index of 85 appends a red 85分.
            String template = ResourceUtils.getString(R.string.alc_hl_home_yunshi_user_title, "");
            scoreText.setText(Html.fromHtml(template));

            SpannableString spannableString2 = new SpannableString(yunshi.complex.index + "分");
            ForegroundColorSpan span2 = new ForegroundColorSpan(ResourceUtils.getColor(R.color.alc_hl_color_red_first));
            spannableString2.setSpan(span2, 0, spannableString2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreText.append(spannableString2);

            moreText.setOnClickListener(clickerListener);

        } catch (Exception e) {
            log("updateView is error == " + e.toString());
        }
    }


    private boolean isActivityAlive() {
        // The context must be an Activity, since any other context makes this cast throw.
        Activity activity = (Activity) getContext();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        // A retry from the loading controller goes through loadData, so any cached result is shown
        // again before the new request.
        loadData(selectedTime);
    }

    public void pauseAnimation() {
        if (presenter == null) {
            return;
        }
        presenter.pause();
    }

    private void stopAnimation() {
        if (presenter == null) {
            return;
        }
        presenter.stop();

    }

    private void startAnimation() {
        if (presenter == null) {
            return;
        }
        presenter.start();
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {

        super.bindViewHolder(holder, item, position);
        View rootView = holder.getItemView();
        if (presenter == null) {
            presenter = new LoadingController(rootView);
            presenter.setCallback(this);
        }

        // Reset so that bindDate treats this bind as new and reloads even for the same date.
        selectedTime = -1;
        contentView = rootView.findViewById(R.id.alc_yunshi_ll);
        nullLayout = (LinearLayout) rootView.findViewById(R.id.alc_card_yunshi_null_layout);
        addImage = (ImageView) rootView.findViewById(R.id.alc_card_yunshi_add_img);
        explainText = (TextView) rootView.findViewById(R.id.alc_card_yunshi_explain_text);
        moreText = (TextView) rootView.findViewById(R.id.alc_yunshi_more);
        userNameText = (TextView) rootView.findViewById(R.id.alc_yunshi_user_name_tv);
        scoreText = (TextView) rootView.findViewById(R.id.alc_yunshi_fenshu);
        workBar = (AlcYunShiProgressBar) rootView.findViewById(R.id.alc_yunshi_work_pb);
        loveBar = (AlcYunShiProgressBar) rootView.findViewById(R.id.alc_yunshi_love_pb);
        moneyBar = (AlcYunShiProgressBar) rootView.findViewById(R.id.alc_yunshi_caiyun_pb);
        healthBar = (AlcYunShiProgressBar) rootView.findViewById(R.id.alc_yunshi_health_pb);

        rootView.findViewById(R.id.alc_yunshi_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailPage();
            }
        });
        // Shows the add state early when no contact is stored; bindDate and loadData then reach
        // the same state again.
        contacts = loadContacts();
        if (contacts == null) {
            pauseAnimation();
            showAddState();
        }

        // The bound item must be a HuangLiItem; its almanac data picks the day to show.
        HuangLiItem content = (HuangLiItem) item;
        bindDate(rootView, content.almanacData);

    }
}
