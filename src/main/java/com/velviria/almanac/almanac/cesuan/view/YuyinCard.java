/*
 * Shows one day's voice clip with the teacher's avatar, a play control and a like count, and links
 * to list, channel and ask pages. bindViewHolder takes the date and the requested play mode from a
 * HuangLiItem. It then uses, in order, the model held in memory, a cache entry under three hours
 * old, or a VoiceApi request. Fetched and edited models are written back to the cache as JSON.
 * Playback goes through the shared VoicePlayer. playState records what the card shows, and
 * syncPlayState brings it in line with the item's mode on each refresh.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.factory.HuangLiItemFactory;
import com.velviria.almanac.almanac.cesuan.yiqiwenvoice.model.DailyVoiceModel;
import com.velviria.almanac.almanac.home.dialog.YuyinListDialog;
import com.velviria.almanac.almanac.home.dialog.YuyinTeacherDialog;
import com.velviria.almanac.almanac.home.fragment.HuangliBottomFragment;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.GsonUtils;

import app.almanac.item.LoadingStateAdapter;

import app.data.HuangLiItem;

import voice.VoiceApi;
import voice.VoicePlayer;
import voice.VoiceStats;

import netcallback.ApiCallback;

import http.HttpError;

import web.WebHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dbentity.DyCache;

import oms.mmc.liba_login.widget.image.SmartImageView;

/**
 * 语音吧
 *
 */
public class YuyinCard extends LoadingStateAdapter {

    /**
     * Formats the bound solar date as year-month-day text for the daily voice request.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // 播放显示状态
    private static final int PLAY_STATE_STOP = 0x01;
    private static final int PLAY_STATE_START = 0x02;
    private static final int PLAY_STATE_PAUSE = 0x03;

    private DailyVoiceModel voiceModel;
    /**
     * True while a daily voice request runs; bindViewHolder returns early during that time, so the
     * views bound for the request stay in use.
     */
    private boolean loading;

    // 数据
    private AlmanacData almanacData;
    /**
     * What the play button currently shows, which decides the VoicePlayer call a tap makes.
     * playMode is the state the item asks for at bind.
     */
    private int playState = PLAY_STATE_STOP;
    private int playMode;

    // 控件
    private LinearLayout contentLayout;
    private SmartImageView avatarView;

    private ImageView playIcon;
    private AnimationDrawable playAnimation;
    private TextView playText;
    private TextView playTimeText;
    /**
     * Clip length text such as 65″, set when the player is prepared.
     */
    private String durationText;

    private TextView praiseCountText;
    private ImageView praiseIcon;
    private View praiseLayout;

    private FragmentManager fragmentManager;

    private String yuyinCacheKey;
    /**
     * Each dialog is built from the model on first use and then reused.
     */
    private YuyinTeacherDialog teacherDialog;
    private YuyinListDialog voiceListDialog;

    public YuyinCard (Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.yuyinCacheKey = buildIdKey(HuangLiItemFactory.HuangLiItemKey.ITEM_YUYIN.name());
    }

    private void pausePlayback() {
        // All four state setters do nothing before the first bind, because playText is set only
        // there; each one keeps the button text, the animation and playState in step.
        if (playText != null) {
            playText.setText(getContext().getString(R.string.almanac_yuyin_play_resume));
            VoicePlayer.getInstance().pause();
            playAnimation.stop();
            playState = PLAY_STATE_PAUSE;
        }
    }

    private void showPlaying() {
        if (playText != null) {
            playText.setText(getContext().getString(R.string.almanac_yuyin_play_pause));
            playAnimation.start();
            playState = PLAY_STATE_START;
        }
    }

    private void stopPlaying() {
        if (playText != null) {
            playText.setText(getContext().getString(R.string.almanac_yuyin_paly_start));
            VoicePlayer.getInstance().stop();
            playAnimation.stop();
            playState = PLAY_STATE_STOP;
        }
    }

    private void resumePlaying() {
        if (playText != null) {
            playText.setText(getContext().getString(R.string.almanac_yuyin_play_pause));
            VoicePlayer.getInstance().resume();
            playAnimation.start();
            playState = PLAY_STATE_START;
        }
    }

    private void reportPlayback() {
        // Reports a play for the clip's vid; both callbacks only call the ApiCallback defaults.
        VoiceApi.reportPlay(getContext(), voiceModel.getVoice().getVid(), HuangliBottomFragment.TAG, new ApiCallback<DailyVoiceModel.VoiceBean>() {
            @Override
            public void onError(HttpError error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(DailyVoiceModel.VoiceBean data) {
                super.onSuccess(data);
            }
        });
    }

    // 点赞
    private void praise() {
        // Any non-zero status counts as already liked and only shows a toast.
        if (voiceModel.getVoice().getPraiseStatus() != 0) {
            Toast.makeText(getContext(), R.string.almanac_yuyin_praise_already, Toast.LENGTH_SHORT).show();
            return;
        }

        // 统计点赞事件
        VoiceStats.logPraise(getContext(), voiceModel.getVoice().getTitle());

        // 先显示界面，再向服务发送请求
        int praiseCount = voiceModel.getVoice().getPraiseCount();
        // The voice and teacher counts rise and the status becomes 1 before the request is sent,
        // so the screen changes at once; undoPraise reverses this if the request fails.
        voiceModel.getVoice().setPraiseCount(praiseCount + 1);
        voiceModel.getVoice().setPraiseStatus(1);

        // 老师的点赞数 + 1
        int teacherPraiseCount = voiceModel.getTeacher().getPraiseCount();
        voiceModel.getTeacher().setPraiseCount(teacherPraiseCount + 1);

        // 刷新界面
        int newPraiseCount = voiceModel.getVoice().getPraiseCount();
        // The 999 cap tests the count from before the increment. For example, 999 before the tap
        // shows 1000, and 1000 before the tap shows 999+.
        praiseCountText.setText(praiseCount > 999 ? "999+" : ( "" + newPraiseCount ));
        praiseIcon.setImageResource(R.drawable.almanac_yuyin_paise_yes);

        // 保存
        saveCache(yuyinCacheKey, GsonUtils.getGson().toJson(voiceModel));

        VoiceApi.praiseVoice(getContext(), voiceModel.getVoice().getVid(), HuangliBottomFragment.TAG, new ApiCallback<DailyVoiceModel.VoiceBean>() {
            @Override
            public void onSuccess(DailyVoiceModel.VoiceBean data) {
                // A reply with an empty vid is treated like an error and rolls the like back.
                if (TextUtils.isEmpty(data.getVid())) {
                    undoPraise();
                }
            }

            @Override
            public void onError(HttpError error) {
                undoPraise();
            }
        });
    }

    /**
     * Reverses each change praise() made, rewrites the cache and shows a network-error toast; it
     * runs both on a request error and on an empty reply.
     */
    private void undoPraise() {
        // 点赞的数量 - 1
        int praiseCount = voiceModel.getVoice().getPraiseCount();
        voiceModel.getVoice().setPraiseCount(praiseCount - 1);
        voiceModel.getVoice().setPraiseStatus(0);

        // 老师的点赞数 - 1
        int teacherPraiseCount = voiceModel.getTeacher().getPraiseCount();
        voiceModel.getTeacher().setPraiseCount(teacherPraiseCount - 1);

        // 刷新界面
        int newPraiseCount = voiceModel.getVoice().getPraiseCount();
        praiseCountText.setText(praiseCount > 999 ? "999+" : ( "" + newPraiseCount ));
        praiseIcon.setImageResource(R.drawable.almanac_yuyin_paise_no);

        // 保存
        saveCache(yuyinCacheKey, GsonUtils.getGson().toJson(voiceModel));
        Toast.makeText(getContext(), R.string.almanac_yuyin_praise_net_error, Toast.LENGTH_SHORT).show();
    }

    private void refreshView() {
        // Needs a model with both teacher and voice. Status 0 shows the not-liked icon, and any
        // other value shows the liked icon.
        contentLayout.setVisibility(View.VISIBLE);
        avatarView.setImageUrl(voiceModel.getTeacher().getAvatar());
        // 点赞的状态
        if (voiceModel.getVoice().getPraiseStatus() == 0) {
            praiseIcon.setImageResource(R.drawable.almanac_yuyin_paise_no);
        } else {
            praiseIcon.setImageResource(R.drawable.almanac_yuyin_paise_yes);
        }
        // 点赞数
        int praiseCount = voiceModel.getVoice().getPraiseCount();
        praiseCountText.setText( "" + praiseCount);
        // 统一播放状态
        syncPlayState();
    }

    private void bindVoiceModel(DailyVoiceModel voiceModel) {
        this.voiceModel = voiceModel;
        refreshView();
    }

    /**
     * If playMode equals playState, the current state is applied again. Otherwise only a requested
     * pause has an effect: a stopped card is stopped again, and a playing or paused one is paused;
     * for example, mode PAUSE with state START calls pausePlayback. Any other mismatch leaves the
     * card as it is.
     */
    private void syncPlayState() {
        // 状态相同，同步界面
        if (playMode == playState) {
            if (playState == PLAY_STATE_STOP) {
                stopPlaying();
            }
            if (playMode == PLAY_STATE_START) {
                showPlaying();
            }
            if (playMode == PLAY_STATE_PAUSE) {
                pausePlayback();
            }
        } else {
            if (playMode == PLAY_STATE_PAUSE) {
                if (playState == PLAY_STATE_STOP) {
                    stopPlaying();
                } else if (playState == PLAY_STATE_PAUSE) {
                    // 保持暂停状态
                    pausePlayback();
                } else if (playState == PLAY_STATE_START) {
                    pausePlayback();
                }
            }
        }
    }

    // 暂停播放
    private void pauseIfPlaying() {
        if (playState == PLAY_STATE_START) {
            pausePlayback();
        }
    }

    /**
     * 加载每日语音
     */
    private void loadDailyVoice() {
        // onFinish clears the flag after either outcome.
        loading = true;
        showLoading();
        contentLayout.setVisibility(View.GONE);

        String dateText = dateFormat.format(almanacData.solar.getTime());
        VoiceApi.loadDaily(getContext(), dateText, HuangliBottomFragment.TAG, new ApiCallback<DailyVoiceModel>() {
            @Override
            public void onError(HttpError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(DailyVoiceModel data) {
                // A reply missing its voice or its teacher is neither cached nor bound.
                if (data == null || data.getVoice() == null || data.getTeacher() == null) {
                    hideLoading();
                    return;
                }
                // 保存缓存
                saveCache(yuyinCacheKey, GsonUtils.getGson().toJson(data));
                // 绑定每日语音
                bindVoiceModel(data);
                showContent();
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        if (loading) {
            return;
        }

        // The data must be a HuangLiItem; its state becomes playMode for the next syncPlayState.
        HuangLiItem item = (HuangLiItem) data;
        playMode = item.state;
        almanacData = item.almanacData;
        contentLayout = holder.getView(R.id.almanac_yuyin_content_layout);

        avatarView = holder.getView(R.id.almanac_yuyin_avactar_iv);
        avatarView.setOnClickListener(this);

        holder.getView(R.id.almanac_yuyin_play_layout).setOnClickListener(this);
        playIcon = holder.getView(R.id.almanac_yuyin_play_iv);
        // The play icon's background must be an AnimationDrawable, or this cast throws.
        playAnimation = (AnimationDrawable) playIcon.getBackground();
        playText = holder.getView(R.id.almanac_yuyin_play_tv);
        playTimeText = holder.getView(R.id.almanac_yuyin_play_time_tv);

        praiseLayout = holder.getView(R.id.almanac_yuyin_praise_layout);
        praiseLayout.setOnClickListener(this);
        praiseIcon = holder.getView(R.id.almanac_yuyin_paise_iv);
        praiseCountText = holder.getView(R.id.almanac_yuyin_paise_count_tv);

        holder.getView(R.id.almanac_yuyin_play_list_tv).setOnClickListener(this);
        holder.getView(R.id.almanac_yuyin_ask_channel_tv).setOnClickListener(this);
        holder.getView(R.id.almanac_yuyin_ask_tv).setOnClickListener(this);

        // The model held in memory wins; the cache path binds without calling showContent.
        if (voiceModel != null) {
            refreshView();
            showContent();
        } else {
            // 获取缓存
            DyCache cacheEntry = queryCachedItem(yuyinCacheKey);
            if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.getValue()) && System.currentTimeMillis() - cacheEntry.getTime() < 3 * 60 * 60 * 1000) {
                // 使用缓存
                String json = cacheEntry.getValue();
                try {
                    // A cache value that cannot be parsed hides the content and the loading state,
                    // with no network request.
                    DailyVoiceModel voiceModel = GsonUtils.getGson().fromJson(json, DailyVoiceModel.class);
                    bindVoiceModel(voiceModel);
                } catch (Exception e) {
                    contentLayout.setVisibility(View.GONE);
                    hideLoading();
                }
            } else {
                // 请求网络
                if (!isLoaded()) {
                    contentLayout.setVisibility(View.GONE);
                    hideLoading();
                } else {
                    loadDailyVoice();
                }
            }
        }
    }

    @Override
    public void onRetry() {
        loadDailyVoice();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.almanac_yuyin_avactar_iv) {
            // Avatar clicks need a loaded model; the teacher dialog keeps the model it was first
            // built with.
            VoiceStats.logTeacherClick(getContext(), voiceModel.getTeacher().getNickname());

            // 显示老师详情
            if (teacherDialog == null) {
                teacherDialog = YuyinTeacherDialog.newInstance(voiceModel);
            }
            teacherDialog.show(fragmentManager);

        } else if (id == R.id.almanac_yuyin_play_layout) {
            if (voiceModel != null) {
                // 开始播放
                if (playState == PLAY_STATE_STOP) {
                    // 播放语音
                    String voiceUrl = voiceModel.getVoice().getVoiceUrl();
                    // From the stopped state a new play starts. The button switches to playing
                    // only when onPrepared fires, while an error or completion returns it to
                    // stopped.
                    VoicePlayer.getInstance().play(voiceUrl, new VoicePlayer.PlayerCallback() {
                        @Override
                        public void onError(MediaPlayer player) {
                            stopPlaying();
                            Toast.makeText(getContext(), R.string.almanac_yuyin_play_net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompletion(MediaPlayer player) {
                            stopPlaying();
                        }

                        @Override
                        public void onPrepared(MediaPlayer player) {
                            VoiceStats.logPlayStart(getContext());
                            showPlaying();

                            // 播放上报
                            reportPlayback();

                            // The duration is in whole seconds; for example, 65 432 ms gives 65
                            // and the text 65″.
                            int duration = player.getDuration() / 1000;
                            durationText = "" + duration + '″';
                        }
                    });

                } else if (playState == PLAY_STATE_START) {
                    // 暂停
                    pausePlayback();

                } else if (playState == PLAY_STATE_PAUSE) {
                    // 继续
                    resumePlaying();
                }
            }
        } else if (id == R.id.almanac_yuyin_praise_layout) {
            // 点赞
            praise();

        } else if (id == R.id.almanac_yuyin_play_list_tv) {
            // 统计点击事件
            VoiceStats.logClick(getContext(), "语音列表");

            // 语音列表
            if (voiceListDialog == null) {
                voiceListDialog = YuyinListDialog.newInstance(voiceModel);
            }
            // Playing a clip from the list stops this card's clip through stopPlaying.
            voiceListDialog.show(fragmentManager, new YuyinListDialog.OnPlayListener() {
                @Override
                public void onPlay() {
                    stopPlaying();
                }
            });

        } else if (id == R.id.almanac_yuyin_ask_channel_tv) {
            // 统计点击事件
            VoiceStats.logClick(getContext(), "问答频道");

            // 问答频道
            pauseIfPlaying();
            // A playing clip is paused before the page opens; a paused or stopped clip is left as
            // it is.
            WebHelper.openUrl(getContext(), VoiceApi.getChannelUrl());
        } else if (id == R.id.almanac_yuyin_ask_tv) {
            // 统计点击事件
            VoiceStats.logClick(getContext(), "我要提问");

            // 问专家
            pauseIfPlaying();
            // Needs a loaded model to get the teacher id.
            WebHelper.openUrl(getContext(), VoiceApi.getAskUrl(voiceModel.getTeacher().getTid()));
        }
    }
}
