package com.velviria.almanac.modelnterface.module.weather.bean;

import android.content.Context;

import callback.LocationCallback;

/**
 * Finds the device's place and tells the listeners.
 */
public interface ILocationClient {

    /** How a location request ended; the int form is its ordinal (a Handler message's what). */
    enum RESULT {
        SUCCESS,
        FAILED,
        TIMEOUT,
        NO_PERMISSION;

        public static RESULT valueOf(int ordinal) {
            RESULT[] all = values();
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : FAILED;
        }
    }

    void onConfigClient(Context context);

    void addLocationListener(LocationCallback l);

    void removeLocationListener(LocationCallback l);

    void requestLocationUpdate(Context context);

    ILocation getCachedLocation();

    ILocation getLastKnownLocation(Context context);

    boolean isCached();
}
