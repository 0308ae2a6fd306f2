package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.base.bean.qifu.UserGod;

/**
 * The hearts (诚心值) a god's record earns: by task (0 inviting the god, 1 making a wish to it), and the
 * hearts a thanks (还愿) credits to a stored record.
 */
public class HeartCalculator {
    /** Hearts per task, by task index. */
    private static final int[] TASK_HEARTS = {10, 5};

    public static int getHearts(int task) {
        return task >= 0 && task < TASK_HEARTS.length ? TASK_HEARTS[task] : 0;
    }

    /** Adds heart to the stored record userGodId; an unknown record is left alone. */
    public static void addHeart(long heart, long userGodId) {
        UserGod userGod = GodDataManager.getUserGod(userGodId);
        if (userGod == null) return;
        userGod.setHearts((int) (userGod.getHearts() + heart));
        GodDataManager.saveUserGod(userGod);
    }
}
