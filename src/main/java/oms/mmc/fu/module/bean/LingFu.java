package oms.mmc.fu.module.bean;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A charm (fu) the user has asked for. type (1-based) and id pick the charm's picture and text;
 * fuId names the bought copy. The times are in milliseconds. A charm lasts 15 days after it is
 * bought, 45 days after each kaiguang (lastTime) and 60 days per jiachi.
 */
public class LingFu implements Serializable {
    private static final long KAIGUANG_DURATION = 15L * 24 * 60 * 60 * 1000;
    private static final long LAST_DURATION = 45L * 24 * 60 * 60 * 1000;
    private static final long JIACHI_DURATION = 60L * 24 * 60 * 60 * 1000;

    public int type;
    public int id;
    public String fuId;
    public String fuName;
    public boolean isQingfu;
    public boolean isKaiguang;
    public boolean isJiachi;
    public long firstBuyTime;
    public long firstKaiGuangTime;
    public long firstJiachiTime;
    public long lastTime;
    public int jiachiNumber;
    public UserLabel userLabel;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getFuId() {
        return fuId;
    }

    public boolean isQingfu() {
        return isQingfu;
    }

    public boolean isKaiguang() {
        return isKaiguang;
    }

    public boolean isJiachi() {
        return isJiachi;
    }

    /**
     * The time the charm runs out: unused parts of the kaiguang and lasting windows carry over.
     */
    public static long getInvalidTime(LingFu fu) {
        long time = 0L;
        long endTime;
        if (fu.isJiachi) {
            long buyTime = fu.firstBuyTime;
            if (fu.firstJiachiTime - buyTime < JIACHI_DURATION) {
                long kaiGuangTime = fu.firstKaiGuangTime;
                long kaiGuangRest = kaiGuangTime - buyTime >= KAIGUANG_DURATION ? 0L : KAIGUANG_DURATION - (kaiGuangTime - buyTime);
                if (fu.firstJiachiTime - kaiGuangTime < LAST_DURATION) {
                    time = LAST_DURATION - (fu.firstJiachiTime - kaiGuangTime);
                }
                time += kaiGuangRest;
            }
            endTime = fu.firstJiachiTime + JIACHI_DURATION * fu.jiachiNumber;
        } else {
            if (!fu.isKaiguang) {
                return fu.firstBuyTime + KAIGUANG_DURATION;
            }
            if (fu.lastTime - fu.firstBuyTime < KAIGUANG_DURATION) {
                time = KAIGUANG_DURATION - (fu.lastTime - fu.firstBuyTime);
            }
            endTime = fu.lastTime + LAST_DURATION;
        }
        return endTime + time;
    }

    /**
     * Whole days from the start of today to the day the charm runs out; negative once it has.
     */
    public static long getInvalidDateFromToday(LingFu fu) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (getInvalidTime(fu) - today.getTimeInMillis()) / (24L * 60 * 60 * 1000);
    }
}
