package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;

/**
 * Told where the device is, or why it could not be found (location null).
 */
public interface LocationCallback {
    void onLocationResult(ILocation location, ILocationClient.RESULT result);
}
