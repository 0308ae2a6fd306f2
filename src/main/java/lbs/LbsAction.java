/*
 * Finds the device's position through the system LocationManager and hands it to the base client's
 * cache and listeners. requestLocationUpdate checks permission and picks the network provider
 * ahead of GPS. It then takes the last known fix if there is one, else asks for a single update on
 * the main looper. Every fix found goes through deliver, which turns it into an LbsLocation with a
 * geocoded city, caches it, then reports SUCCESS. getLastKnownLocation reads the same way without
 * asking for an update and falls back to the cached JSON.
 */
package lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.location.BaseLocationClient;

/**
 * The app's location client ("alc_key_lbs_client"), on the system's location service: the last
 * known position when there is one, else one fresh fix from the network (or GPS) provider. Each
 * result is cached and sent to the listeners.
 */
public class LbsAction extends BaseLocationClient {

    public LbsAction(Context context) {
        attach(context);
    }

    @Override
    public void onConfigClient(Context context) {
        attach(context);
    }

    @Override
    public void requestLocationUpdate(final Context context) {
        // Without either location permission no LocationManager call is made; listeners get
        // NO_PERMISSION instead.
        if (!hasPermission(context)) {
            notifyLocationResult(context, null, ILocationClient.RESULT.NO_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The manager is null when the service is missing; the provider is null when neither
        // network nor GPS is enabled. Both cases report FAILED.
        String provider = manager == null ? null : pickProvider(manager);
        if (provider == null) {
            notifyLocationResult(context, null, ILocationClient.RESULT.FAILED);
            return;
        }
        // A last known fix ends the request at once and no fresh fix is asked for, so the result
        // may be an old position.
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(context, last);
            return;
        }
        // The listener receives at most one fix, and its callbacks run on the main thread.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(context, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // If the provider is turned off while waiting, listeners get FAILED.
                notifyLocationResult(context, null, ILocationClient.RESULT.FAILED);
            }
        }, Looper.getMainLooper());
    }

    @Override
    public ILocation getCachedLocation() {
        String json = getCachedJson();
        // The base client's stored JSON is parsed, and fromJson gives null when latitude or
        // longitude is missing.
        return json == null ? null : LbsLocation.fromJson(parseJson(json));
    }

    @Override
    public ILocation getLastKnownLocation(Context context) {
        // With no permission, no provider or no system fix, the answer comes from the cache
        // instead.
        if (hasPermission(context)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = manager == null ? null : pickProvider(manager);
            Location last = provider == null ? null : manager.getLastKnownLocation(provider);
            // A fix read here is neither cached nor sent to listeners, unlike one that passes
            // through deliver.
            if (last != null) return toLocation(context, last);
        }
        return getCachedLocation();
    }

    private void deliver(Context context, Location location) {
        ILocation result = toLocation(context, location);
        // The position is cached before listeners hear of it, so a listener that reads
        // getCachedLocation gets this new fix.
        cacheLocation(result);
        notifyLocationResult(context, result, ILocationClient.RESULT.SUCCESS);
    }

    /** Whether coarse or fine location is granted; the weather service answers its permission check from it. */
    public static boolean hasPermission(Context context) {
        // Either grant is enough; coarse is checked first.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static String pickProvider(LocationManager manager) {
        // Network is tried before GPS, so GPS is used only when network location is off.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) return LocationManager.NETWORK_PROVIDER;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return LocationManager.GPS_PROVIDER;
        return null;
    }

    /** The city comes from the geocoder; it stays empty where the geocoder has no answer. */
    private static ILocation toLocation(Context context, Location location) {
        // The city stays empty when no geocoder exists, when it finds nothing or no locality, or
        // when it fails.
        String city = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                    city = found.get(0).getLocality();
                }
            } catch (IOException e) {
                // No network for the geocoder: the position is still good without a city.
            }
        }
        // The coordinates come from the fix itself, whether or not a city was found.
        return new LbsLocation(city, location.getLatitude(), location.getLongitude());
    }
}
