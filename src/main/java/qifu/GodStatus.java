/*
 * Answers two questions about a user's record for a god, using stored records from GodDataManager:
 * whether a record exists, and whether all three offerings in it fall on today.
 */
package qifu;

import com.velviria.almanac.base.bean.qifu.UserGod;

import java.util.Date;

import mmc.fortunetelling.pray.qifutai.util.DateUtils;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

public class GodStatus {
    /**
     * 判断用户是否有该神仙的记录（7、23、25 任一有记录即为 true）
     *
     * @param godId 神仙id
     */
    public static boolean hasOffering(int godId) {
        // Ids 7, 23 and 25 share one check: asking about any of them returns true if any of the
        // three has a user record.
        if (godId == 7 || godId == 23 || godId == 25) {
            if (GodDataManager.getUserGod(7) != null) return true;
            if (GodDataManager.getUserGod(23) != null) return true;
            if (GodDataManager.getUserGod(25) != null) return true;
            return false;
        } else {
            if (GodDataManager.getUserGod(godId) == null) return false;
            return true;
        }
    }

    /**
     * 判断是否今天上供
     */
    public static boolean isOfferedToday(UserGod userGod) {
        try {
            long flowerDate = userGod.getFlowerTime();   // 上供时间
            long fruitDate = userGod.getFriutTime();     // 上供时间
            long snackDate = userGod.getXiangTime();     // 上供时间

            String cdate = DateUtils.getTodayDate();
            // Stored times are in seconds, so they are scaled to milliseconds before formatting.
            // All three must format to today's date string, or the result is false. A null userGod
            // or any thrown exception also gives false.
            String flower = DateUtils.formatDate(new Date(flowerDate * 1000));
            String fruit = DateUtils.formatDate(new Date(fruitDate * 1000));
            String snack = DateUtils.formatDate(new Date(snackDate * 1000));
            if (cdate.equals(flower) && cdate.equals(fruit) && cdate.equals(snack)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
