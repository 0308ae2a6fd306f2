package weatherhelper;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;
import com.velviria.almanac.weather.R;

/** The network and location checks of the weather screens, with their notices. */
public class LocationCheckHelper {
    public static final int CHECK_OK = 0;
    public static final int CHECK_NO_NETWORK = 1;
    public static final int CHECK_NO_LOCATION = 2;

    private final Activity activity;

    public LocationCheckHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void notiNetworkErr() {
        Toast.makeText(activity, R.string.alc_weather_network_error, Toast.LENGTH_SHORT).show();
    }

    /** Whether a network or GPS location provider is switched on. */
    public boolean checkLocationProvider() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /** CHECK_OK, or the first check that failed: CHECK_NO_NETWORK, then CHECK_NO_LOCATION. */
    public int autoCheck() {
        if (!checkNetwork()) return CHECK_NO_NETWORK;
        if (!checkLocationProvider()) return CHECK_NO_LOCATION;
        return CHECK_OK;
    }

    /** Runs the checks and shows the notice of the one that failed; [networkOnly] skips the location check. */
    public boolean checkAndNoti(boolean networkOnly) {
        if (!checkNetwork()) {
            notiNetworkErr();
            return false;
        }
        if (!networkOnly && !checkLocationProvider()) {
            notiLocationErr();
            return false;
        }
        return true;
    }

    public String makeFailWethDetail(CityInfo cityInfo) {
        return activity.getString(R.string.alc_weather_fail_detail, cityInfo == null ? "" : cityInfo.city);
    }

    public void notiLocationErr() {
        Toast.makeText(activity, R.string.alc_weather_location_error, Toast.LENGTH_SHORT).show();
    }

    /** A found place as a city: the search id becomes the city id and code. */
    public static CityInfo toCityInfo(WeatherSearchCity city) {
        CityInfo info = new CityInfo();
        info.cityId = city.id;
        info.code = city.id;
        info.city = city.name;
        info.country = city.country;
        info.path = city.path;
        return info;
    }
}
