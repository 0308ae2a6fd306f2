/*
 * Shared plumbing for location clients: a listener list, a location cache kept as JSON in private
 * SharedPreferences, and result delivery. Subclasses report outcomes through notifyLocationResult,
 * which first sends a broadcast scoped to this app's package and then calls each registered
 * listener. cacheLocation serializes a location and stores it, and isCached and getCachedJson read
 * the same preference key back.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import callback.LocationCallback;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;

import io.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import logging.AlcLog;

import oms.mmc.util.Drawable2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位客户端
 */
public abstract class BaseLocationClient extends ContextHolder
        implements ILocationClient, oms.mmc.util.Drawable2 {

    /**
     * addLocationListener and removeLocationListener change this list only while holding LOCK, and
     * they ignore null and duplicate entries.
     */
    private List<LocationCallback> listeners = new ArrayList<>();
    private String cachedJson = null;
    /**
     * LOCK is static, so every instance of every subclass shares one monitor for listener changes.
     */
    private static final int[] LOCK = new int[0];

    /**
     * The result extra is always set, but the location extra is left out when location is null, so
     * receivers must handle its absence.
     */
    public static void broadcastLocationUpdate(Context context, ILocation location, ILocationClient.RESULT result) {
        Intent intent = new Intent("oms.mmc.almanac.ACTION_LOCATION_UPDATE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("alc_location_rsult", result);
        if (location != null) {
            intent.putExtra("alc_location_extra", location);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void addLocationListener(LocationCallback l) {
        synchronized (LOCK) {
            if (l != null) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
        }
    }

    /**
     * location must be non-null, and nothing is saved when toJson returns null.
     */
    public void cacheLocation(ILocation location) {
        JSONObject object = location.toJson();
        if (object != null) {
            String json = object.toString();
            AlcLog.log("Weather.LBScache location, json=>> " + json);
            saveCachedJson(json);
        }
    }

    protected void saveCachedJson(String json) {
        Context context = getContext();
        SharedPreferences preferences = getPrefs(context);
        // commit writes synchronously, so the value is readable by isCached and getCachedJson as
        // soon as this returns.
        preferences.edit().putString("alc_location_cached", json).commit();
        AlcLog.log("Weather.LBScache location, success!");
    }

    protected SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("location_cached", Context.MODE_PRIVATE);
    }

    protected List<LocationCallback> getListeners() {
        return listeners;
    }

    protected final String getCachedJson() {
        Context context = getContext();
        return getPrefs(context).getString("alc_location_cached", null);
    }

    protected final void notifyLocationResult(Context context, ILocation location, ILocationClient.RESULT result) {
        broadcastLocationUpdate(context, location, result);

        // Iterating a copy lets a listener remove itself inside onLocationResult without a
        // ConcurrentModificationException.
        List<LocationCallback> tempAll = new ArrayList<>(getListeners());
        for (LocationCallback ln : tempAll) {
            ln.onLocationResult(location, result);
        }
    }

    @Override
    public boolean isCached() {
        Context context = getContext();
        SharedPreferences preferences = getPrefs(context);
        String value = preferences.getString("alc_location_cached", null);
        // An empty stored string counts as not cached, the same as a missing key.
        return !TextUtils.isEmpty(value);
    }

    /**
     * Returns null for malformed JSON instead of throwing, so callers must check for null.
     */
    protected JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public void removeLocationListener(LocationCallback l) {
        synchronized (LOCK) {
            if (l != null) {
                if (listeners.contains(l)) {
                    listeners.remove(l);
                }
            }
        }
    }
}
