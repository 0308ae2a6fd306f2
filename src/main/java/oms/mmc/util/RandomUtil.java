package oms.mmc.util;

import java.util.concurrent.ThreadLocalRandom;

/** Random numbers, e.g. request codes that differ between notifications. */
public class RandomUtil {
    /** A number from 0 (inclusive) to bound (exclusive). */
    public static int nextInt(int bound) {
        return ThreadLocalRandom.current().nextInt(bound);
    }
}
