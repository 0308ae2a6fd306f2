/*
 * Static helpers over the location manager singleton. They check the location cache, read cached
 * coordinates as longitude-latitude pairs (getRadianCoordinates converts them from degrees to
 * radians), and turn an angle in radians into a time zone index.
 */
package app.location;

import android.content.Context;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;

public class LocationUtils {

    private static LocationClientManager getLocationManager(Context context) {
        return LocationClientManager.getInstance(context);
    }

    /**
     * Each zone spans 2π/24 rad (15°). The value is shifted by 0.5, rounded down and
     * negated: π/2 gives 6 + 0.5 = 6.5, then 6, then -6.
     */
    public static int toTimeZoneIndex(double rads) {
        double distanceAverage = (Math.PI * 2.0) / 24;//时区之间的弧度差
        return -((int) Math.floor((rads / distanceAverage) + 0.5));
    }

    /**
     * 位置信息是否有缓存
     *
     * @param context 上下文
     * @return 是否有缓存
     */
    public static boolean isLocationCached(Context context) {
        return getLocationManager(context).isCached();
    }


    public static final double[] DEFAULT_COORDINATES;//默认经纬度（弧度）

    static {
        DEFAULT_COORDINATES = new double[]{1.9770391, 0.4034687};
    }

    public static double[] getCachedCoordinates(Context context) {
        // When nothing is cached, an update is requested and this call still returns {0, 0} at
        // once. Callers see zeros until a later call finds a cached location.
        double[] coordinates = { 0, 0 };
        LocationClientManager manager = getLocationManager(context);
        ILocation location = manager.getCachedLocation();
        if (location == null) {
            manager.requestLocationUpdate(context);
        } else {
            // Longitude comes first and latitude second, and getRadianCoordinates relies on this
            // order.
            coordinates = new double[]{ location.getLongitude(), location.getLatitude() };
        }
        return coordinates;
    }

    public static double[] getRadianCoordinates(Context context) {
        double[] coordinates = getCachedCoordinates(context);
        // {0, 0}, the value for no cached location, is returned unconverted; any other pair, e.g.
        // {90, 0}, becomes {π/2, 0}.
        if (coordinates[0] != 0 || coordinates[1] != 0) {
            coordinates = new double[]{ Math.toRadians(coordinates[0]), Math.toRadians(coordinates[1]) };
        }
        return coordinates;
    }
}
