/*
 * Shows a card with a row of lottery draw results and a short list of football matches, each
 * filled first from cached JSON and then from a network request. bindData grabs the container
 * views, renders any cached data, then calls loadLottery and loadFootball, whose callbacks parse
 * the reply, render it and write it back to the cache. Row views are kept in index-keyed
 * SparseArrays and reused across renders, and each is detached from any old parent before being
 * added again. A tap on a row opens a web page for that item, while the more button and the buy
 * button go through onClick.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.card.bean.Card;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback;
import com.velviria.almanac.util.res.ResourceUtils;

import app.almanac.item.LoadingStateAdapter;

import app.data.LotteryResult;
import app.data.MatchRecommendParser;

import logging.Logger;

import http.HttpError;

import recommend.MatchRecommend;

import imageloader.ImageLoaderHolder;

import analytics.AnalyticsHelper;

import calendar.CalendarUtils;

import oms.mmc.util.DeviceUtils;

import web.WebHelper;

import analytics.EventTracker;

import tracker.LotteryConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 彩票和球赛的卡片
 */

public class LotteryFootballCard extends LoadingStateAdapter {

    /**
     * Assigned from the holder on each bindData. Lottery rows are added straight into caipiaoRoot,
     * while football rows go into a child container found inside footballContainer.
     */
    private LinearLayout caipiaoRoot;
    private LinearLayout footballContainer;

    /**
     * Row views keyed by list index, inflated once and then reused, so index i maps to the same
     * view object on every render.
     */
    private SparseArray<View> caipiaoViews = new SparseArray<>();
    private SparseArray<View> footballViews = new SparseArray<>();

    /**
     * Cache keys for the two JSON payloads, set once in the constructor from the card types.
     */
    private String footballType;
    private String caipiaoType;

    /**
     * An empty list means nothing has been loaded or cached yet, which drives the cache and
     * network choices in bindData and in both load methods.
     */
    private List<LotteryResult> lotteryList = new ArrayList<>();
    private List<MatchRecommend> footballList = new ArrayList<>();
    /**
     * Set before a request and cleared in both callbacks, so at most one request of each kind is
     * in flight.
     */
    private boolean lotteryLoading;
    private boolean footballLoading;

    public LotteryFootballCard(Context context) {
        super(context);
        caipiaoType = buildTypeKey(Card.CType.CAIPIAO);
        footballType = buildTypeKey(Card.CType.FOOTBALL);
    }

    private void loadLottery() {
        // The request is skipped only when the device is offline with nothing cached; with a
        // cached list it is still attempted.
        boolean hasCache = !lotteryList.isEmpty();
        if (!DeviceUtils.isNetworkAvailable(getContext()) && !hasCache) {
            return;
        }
        if (lotteryLoading) { // if loading , return
            return;
        }
        lotteryLoading = true;
        ApiClient.loadLottery(getContext(), new BaseHttpCallback(getContext()) {
            @Override
            public void onError(HttpError error) {
                // On failure the card keeps whatever was cached, and the lottery row is hidden
                // only when there is nothing to show.
                super.onError(error);
                lotteryLoading = false;
                if (lotteryList.isEmpty()) {
                    caipiaoRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String jsonArray) {
                // Replaces rather than appends, so a refresh after a cached render does not
                // duplicate entries. The cache is written only for a non-empty result, which keeps
                // the last good copy when the reply parses to nothing.
                lotteryList.clear();
                lotteryList.addAll(LotteryResult.parseResults(jsonArray));
                if (!lotteryList.isEmpty()) {
                    renderCaipiao();
                    saveCache(caipiaoType, jsonArray);
                } else {
                    caipiaoRoot.setVisibility(View.GONE);
                }
                lotteryLoading = false;
            }
        });
    }

    private String getLotteryTitle() {
        return "今日彩票";
    }

    private void loadFootball() {
        boolean hasCache = !footballList.isEmpty();
        if (!DeviceUtils.isNetworkAvailable(getContext()) && !hasCache) {
            return;
        }
        if (footballLoading) { // if loading , return
            return;
        }
        footballLoading = true;
        ApiClient.loadFootball(getContext(), new BaseHttpCallback(getContext()) {
            @Override
            public void onError(HttpError error) {
                super.onError(error);
                Logger.d("[football] mDatas onError....");
                footballLoading = false;
                if (footballList.isEmpty()) {
                    // the football container stays visible
                }
            }

            @Override
            public void onSuccess(String models) {
                Logger.d("[football] mDatas onSuccess....");
                // The raw reply is saved to the cache however many matches parse from it.
                parseFootball(models);
                saveCache(footballType, models);
                footballLoading = false;
            }
        });
    }

    /**
     * Builds a view id from a name prefix plus an index. For example, prefix
     * alc_card_caipiao_item_ with pos 2 looks up the id named alc_card_caipiao_item_2 in this
     * package, so one loop can address numbered slots.
     */
    private int getResIdByName(String keyStart, int pos) {
        return ResourceUtils.getResourceId(keyStart + pos, "id", getContext().getPackageName());
    }

    private void renderFootball() {
        if (footballList == null) {
            return;
        }

        // Clears the container and then re-adds one reused row per match, in list order.
        LinearLayout container = footballContainer.findViewById(R.id.alc_card_football_container);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        for (int i = 0; i < footballList.size(); i++) {
            MatchRecommend match = footballList.get(i);
            View matchView = footballViews.get(i);
            if (matchView == null) {
                matchView = View.inflate(getContext(), R.layout.alc_card_football_item, null);
                footballViews.put(i, matchView);
            }
            // Only the last row hides its divider line; with two matches, i = 1 hides the line on
            // the second row.
            if (i == footballList.size() - 1) {
                View line = matchView.findViewById(R.id.alc_card_football_line);
                line.setVisibility(View.GONE);
            }
            TextView leagueName = matchView.findViewById(R.id.alc_card_football_league_name);
            TextView leagueHour = matchView.findViewById(R.id.alc_card_football_league_hour);
            TextView leagueDay = matchView.findViewById(R.id.alc_card_football_league_day);
            ImageView homeLogo = matchView.findViewById(R.id.alc_card_football_home_logo);
            TextView homeName = matchView.findViewById(R.id.alc_card_football_home_name);
            ImageView guestLogo = matchView.findViewById(R.id.alc_card_football_guest_logo);
            TextView guestName = matchView.findViewById(R.id.alc_card_football_guest_name);

            leagueName.setText(match.getLeague());
            Calendar c = CalendarUtils.parseDate(match.getMatchTime(), "yyyy-MM-dd HH:mm:ss");
            leagueHour.setText(CalendarUtils.formatTime(c));
            leagueDay.setText(CalendarUtils.formatDayLabel(getContext(), c));
            homeName.setText(match.getHome());
            guestName.setText(match.getGuest());
            ImageLoaderHolder.getInstance().displayImage(match.getHomeLogo(), homeLogo);
            ImageLoaderHolder.getInstance().displayImage(match.getGuestLogo().replace(" {", ""), guestLogo);

            // The parent is read before the view is added. A reused view still attached elsewhere
            // must be removed first, because addView rejects a child that already has a parent.
            ViewGroup tmpParent = (ViewGroup) matchView.getParent();

            // The click handler reads the match back from the view tag, not from the loop
            // variable.
            matchView.setTag(match);
            matchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatchRecommend mat = (MatchRecommend) v.getTag();
                    if (mat != null) {
                        AnalyticsHelper.trackFootballClick(getContext(), getLotteryTitle());
                        String url = mat.getUrl() + DeviceUtils.getChannel(getContext());
                        EventTracker.trackEvent(getContext(), "点击球赛");
                        WebHelper.openUrl(getContext(), url, mat.getLeague());
                    }
                }
            });

            if (tmpParent != null) {
                tmpParent.removeView(matchView);
            }
            container.addView(matchView);
        }
    }

    private void renderCaipiao() {
        // Does nothing without a root view or data. It shows the root again if an earlier failed
        // or empty load hid it, and it clears any attached rows before building them again from
        // the current list.
        if (caipiaoRoot == null || lotteryList.isEmpty()) {
            return;
        }
        if (caipiaoRoot.getVisibility() == View.GONE) {
            caipiaoRoot.setVisibility(View.VISIBLE);
        }
        if (caipiaoRoot.getChildCount() > 0) {
            caipiaoRoot.removeAllViews();
        }

        for (int i = 0; i < lotteryList.size(); i++) {
            LotteryResult lottery = lotteryList.get(i);
            View caipiaoView = caipiaoViews.get(i);
            if (caipiaoView == null) {
                caipiaoView = View.inflate(getContext(), R.layout.alc_card_caipiao_item, null);
                caipiaoViews.put(i, caipiaoView);
            }
            ViewGroup tmpParent = (ViewGroup) caipiaoView.getParent();
            if (tmpParent != null) {
                tmpParent.removeView(caipiaoView);
            }
            // The vertical line is hidden on the first row, so it shows only on the rows after it.
            if (i == 0) {
                caipiaoView.findViewById(R.id.alc_card_vertical_line).setVisibility(View.GONE);
            }
            TextView name = caipiaoView.findViewById(R.id.alc_card_caipiao_name);
            TextView issue = caipiaoView.findViewById(R.id.alc_card_caipiao_issue);
            name.setText(lottery.game.gameName);
            issue.setText(ResourceUtils.getFormattedString(R.string.alc_card_caipiao_qi, lottery.issue));
            // Each number fills the numbered slot of the same index and makes that slot visible;
            // slots beyond the array length keep their layout visibility.
            String[] itemArray = lottery.numbers;
            if (itemArray != null && itemArray.length > 0) {
                for (int k = 0; k < itemArray.length; k++) {
                    FrameLayout itemParent = caipiaoView.findViewById(getResIdByName("alc_card_caipiao_item_parent_", k));
                    TextView itemTv = itemParent.findViewById(getResIdByName("alc_card_caipiao_item_", k));
                    ImageView itemIv = itemParent.findViewById(getResIdByName("alc_card_caipiao_item_img_", k));

                    itemParent.setVisibility(View.VISIBLE);
                    itemTv.setText(itemArray[k]);
                    // Some numbers get the blue point image. For code ssq only the last one does;
                    // for dlt it is every k > length - 3, so with 7 numbers k = 5 and 6, the last
                    // two.
                    if (lottery.game.gameId.equals("ssq") && k == (itemArray.length - 1)) {// 双色球，控制蓝色
                        itemIv.setImageResource(R.drawable.alc_card_caipiao_blue_point);
                    } else if (lottery.game.gameId.equals("dlt") && k > (itemArray.length - 3)) { // 大乐透，控制蓝色,后两位数蓝色
                        itemIv.setImageResource(R.drawable.alc_card_caipiao_blue_point);
                    }
                }
            }
            // The handler reads the LotteryResult from the tag set just below, so that tag must
            // stay on the row.
            caipiaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryResult lotteryResult = (LotteryResult) v.getTag();
                    if (lotteryResult != null) {
                        EventTracker.trackEvent(getContext(), "点击彩票");
                        AnalyticsHelper.trackLotteryEvent(getContext(), getLotteryTitle());
                        WebHelper.openUrl(getContext(), lotteryResult.game.gameUrl + DeviceUtils.getChannel(getContext()), lotteryResult.game.gameName);
                    }
                }
            });

            caipiaoView.setTag(lottery);
            caipiaoRoot.addView(caipiaoView);
        }
    }

    /**
     * 解析球赛数据
     */
    private void parseFootball(String models) {
        // A null parse leaves the list and views untouched. Otherwise the list is replaced by at
        // most the first two matches and re-rendered, so three parsed matches show as two and an
        // empty parse empties the container.
        List<MatchRecommend> lmas = MatchRecommendParser.parseRecommendations(models);
        if (lmas != null) {
            footballList.clear();
            // 只取前两个
            if (lmas.size() >= 2) {
                footballList.addAll(lmas.subList(0, 2));
            } else if (lmas.size() > 0) {
                footballList.addAll(lmas);
            }
            renderFootball();
        }
    }

    @Override
    public void onRetry() {
        // Retry reloads only the lottery data; football is requested only from bindData.
        loadLottery();
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        // Views are fetched again on every bind because the holder may have changed; the more
        // button is routed to onClick below.
        caipiaoRoot = holder.getView(R.id.alc_card_caipiao_rootview);
        footballContainer = holder.getView(R.id.alc_card_football_container);
        holder.getView(R.id.alc_home_hl_more_btn).setOnClickListener(this);

        // Cached JSON is rendered first so something shows at once, then a network load refreshes
        // it. When data is already in memory, the rows are only re-rendered and no request is
        // made.
        if (lotteryList.isEmpty()) {
            String jsonCache = getCachedValue(caipiaoType);
            if (!TextUtils.isEmpty(jsonCache)) {
                lotteryList.addAll(LotteryResult.parseResults(jsonCache));
                renderCaipiao();
            }
            loadLottery();
        } else {
            renderCaipiao();
        }

        // Football is loaded only while the list is empty, so once matches exist, later binds
        // neither re-render nor refetch them.
        if (footballList.isEmpty()) {
            String jsonCache = getCachedValue(footballType);
            if (!TextUtils.isEmpty(jsonCache)) {
                parseFootball(jsonCache);
            }
            loadFootball();
        }

        // 购彩投注
        if (!LotteryConfig.isLotteryEnabled(getContext())) {
            holder.getView(R.id.alc_card_bug_lottery).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.alc_card_bug_lottery).setVisibility(View.VISIBLE);
        holder.getView(R.id.alc_card_bug_lottery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the more button opens the fixed lottery page, and the buy button
        // opens the URL supplied by LotteryConfig.
        if (v.getId() == R.id.alc_home_hl_more_btn) {
            AnalyticsHelper.trackLotteryEvent(getContext(), getLotteryTitle() + "_更多");
            WebHelper.openUrl(getContext(), "https://web.example/h5/caipiao/lottery-sub/dist/index.html");
            EventTracker.trackEvent(getContext(), "点击更多");
        } else if (v.getId() == R.id.alc_card_bug_lottery) {
            EventTracker.trackEvent(getContext(), "点击购买彩票");
            WebHelper.openUrl(getContext(), LotteryConfig.getBuyUrl(getContext()));
        }
    }
}
