package weatherutil;

/**
 * Air quality levels of the AQI: 0-50 good, 51-100 moderate, 101-150 light, 151-200 medium,
 * 201-300 heavy and above 300 severe pollution (the six tips of alc_air_outsize_tips).
 */
public class AqiHelper {

    private static final int[] LEVEL_TOPS = {50, 100, 150, 200, 300};

    /** The level of [aqi], 0 (good) to 5 (severe). */
    public static int getLevelIndex(int aqi) {
        for (int i = 0; i < LEVEL_TOPS.length; i++) {
            if (aqi <= LEVEL_TOPS[i]) return i;
        }
        return LEVEL_TOPS.length;
    }
}
