package lbs;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A position the location client found: coordinates and, when the geocoder knows it, the city.
 */
public class LbsLocation implements ILocation {
    private final String city;
    private final double latitude;
    private final double longitude;

    public LbsLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The location stored by {@link #toJson()}, or null for missing or malformed JSON. */
    static LbsLocation fromJson(JSONObject json) {
        if (json == null || !json.has("latitude") || !json.has("longitude")) return null;
        return new LbsLocation(json.optString("city", ""), json.optDouble("latitude"), json.optDouble("longitude"));
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean isValid() {
        return !(latitude == 0 && longitude == 0);
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("city", city).put("latitude", latitude).put("longitude", longitude);
        } catch (JSONException e) {
            return null;
        }
    }
}
