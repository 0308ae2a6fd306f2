package mmc.gongdebang.util;

import com.velviria.almanac.base.api.ApiClient;

/**
 * Addresses of the merit (gongdebang) and pray-home requests, on the pray API host.
 */
public class URLs {
    private static final String PRAY = ApiClient.getBaseUrl() + "/pray/";

    /** 神佛总榜 / 神佛日榜: one god's offering ranking. */
    public static final String GOD_TOTAL_RANK = PRAY + "rank/god/total";
    public static final String GOD_DAY_RANK = PRAY + "rank/god/day";
    /** 礼佛榜: the gods of one faction by merit. */
    public static final String LIFO_RANK = PRAY + "rank/lifo";
    /** 功德榜: the users by merit, all time and today. */
    public static final String USER_TOTAL_RANK = PRAY + "rank/user/total";
    public static final String USER_DAY_RANK = PRAY + "rank/user/day";
    /** 功德总数 */
    public static final String PRAY_FUDE_TOTAL_URL = PRAY + "fude/total";
    /** 广播 */
    public static final String PRAY_BROADCAST_URL = PRAY + "broadcast";
    /** 祈福人数 */
    public static final String PRAY_PEOPLE_NUMBER_URL = PRAY + "people/number";
}
