/*
 * Fetches a city's daily forecasts, weather alarms and place searches from the weather backend
 * over OkGo, and parses the JSON replies with Gson. Each request method builds a GET on url(path)
 * with a location or query and a language code, then turns the reply into beans for a callback.
 * Transport failures go through errorOf, and a reply without the expected block becomes an
 * HttpError carrying the response code. Daily replies share firstResult and parseDaily; alarm
 * replies are also stored per city id in a map that getAlarms reads.
 */
package weatherdata;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import http.HttpResponse;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.AlarmCallback;
import callback.ForecastCallback;
import callback.SearchCityCallback;
import com.lzy.okgo.callback.StringCallback;
import callback.WeatherCallback;
import config.AppConfig;
import http.HttpError;

/**
 * Loads a city's weather from the weather backend at ApiClient's base address. Replies carry
 * {"results":[{...}]} with "daily" days, a "now" block or "alarms"; the last alarms of each city
 * are kept for {@link #getAlarms}.
 */
public class WeatherDataManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static WeatherDataManager instance;
    /**
     * Keyed by the cityId given to loadAlarms; each successful load replaces that city's list, and
     * a failed load leaves it as it was.
     */
    private final Map<String, List<WeatherAlarm>> alarms = new HashMap<>();

    private WeatherDataManager() {
    }

    /**
     * Synchronized so that two first calls on different threads cannot each create an instance.
     */
    public static synchronized WeatherDataManager getInstance(Context context) {
        if (instance == null) instance = new WeatherDataManager();
        return instance;
    }

    private static String url(String path) {
        return ApiClient.getBaseUrl() + path;
    }

    /**
     * languageIndex 2 asks for traditional Chinese; every other index falls back to simplified.
     */
    private static String language() {
        return AppConfig.languageIndex == 2 ? "zh-Hant" : "zh-Hans";
    }

    /**
     * Carries the HTTP code of the failed response; the message is null when OkGo recorded no
     * exception.
     */
    private static HttpError errorOf(HttpResponse<String> response) {
        Throwable e = response.getException();
        return new HttpError(response.code(), e == null ? null : e.getMessage(), e);
    }

    /** results[0] of a reply, or null when the reply has none. */
    private static JsonObject firstResult(String body) {
        // Any runtime failure becomes null: text that is not JSON, a root that is not an object,
        // or a "results" member or first entry of the wrong JSON type.
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonArray results = root.getAsJsonObject().getAsJsonArray("results");
            // A missing "results" key gives null from getAsJsonArray, so absent and empty arrays
            // are treated alike.
            return results == null || results.size() == 0 ? null : results.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<WeatherDaliy> parseDaily(String body) {
        JsonObject result = firstResult(body);
        // Null means no usable first result or no "daily" member; both callers turn it into an
        // HttpError.
        if (result == null || !result.has("daily")) return null;
        return new Gson().fromJson(result.get("daily"), new TypeToken<List<WeatherDaliy>>() {}.getType());
    }

    /** The days from [start] (-1 is yesterday), [days] of them. */
    private void loadDaily(String city, int start, int days, StringCallback callback) {
        // start and days go to the server as given: loadWeatherByCity asks -1 and 16,
        // loadWeatherForecast 0 and 15.
        OkGo.<String>get(url("/v3/weather/daily.json"))
                .params("location", city)
                .params("language", language())
                .params("start", start)
                .params("days", days)
                .execute(callback);
    }

    /** Yesterday and the next days of a city; [parentCityName] names it when [cityName] is empty. */
    public void loadWeatherByCity(String cityName, String parentCityName, final WeatherCallback callback) {
        // A null or empty cityName falls back to parentCityName, which may itself be null.
        String city = cityName == null || cityName.isEmpty() ? parentCityName : cityName;
        // Starting at -1 with 16 days yields yesterday plus fifteen days, so once yesterday is
        // taken out the list matches loadWeatherForecast's fifteen.
        loadDaily(city, -1, 16, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                List<WeatherDaliy> days = parseDaily(response.body());
                if (days == null) {
                    callback.onError(new HttpError(response.code(), "no weather"));
                    return;
                }
                // For 16 returned days, the first becomes YesterdayDialy and 15 stay in days;
                // removing it keeps yesterday out of the list passed on, and only date, day text
                // and code, high and low are copied.
                YesterdayDialy yesterday = null;
                if (!days.isEmpty()) {
                    WeatherDaliy first = days.remove(0);
                    yesterday = new YesterdayDialy();
                    yesterday.date = first.date;
                    yesterday.text_day = first.text_day;
                    yesterday.code_day = first.code_day;
                    yesterday.high = first.high;
                    yesterday.low = first.low;
                }
                // An empty day list still counts as success, with yesterday left null.
                callback.onSuccess(days, yesterday);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                callback.onError(errorOf(response));
            }
        });
    }

    public void loadWeatherData(boolean check, String location, WeatherCallback callback) {
        loadWeatherByCity(location, null, callback);
    }

    /** The next fifteen days from today. */
    public void loadWeatherForecast(String city, String nullParam, final ForecastCallback callback) {
        loadDaily(city, 0, 15, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                List<WeatherDaliy> days = parseDaily(response.body());
                if (days == null) {
                    callback.onError(new HttpError(response.code(), "no weather"));
                } else {
                    callback.onSuccess(days);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                callback.onError(errorOf(response));
            }
        });
    }

    /**
     * Unlike the other loaders, callback may be null; the alarms are then only cached for
     * getAlarms.
     */
    public void loadAlarms(final String cityId, String lat, final AlarmCallback callback) {
        OkGo.<String>get(url("/v3/weather/alarm.json"))
                .params("location", cityId)
                .params("language", language())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        JsonObject result = firstResult(response.body());
                        // A reply with no result or no "alarms" member means no alarms: an empty
                        // list is stored and reported, not an error.
                        List<WeatherAlarm> list = result == null || !result.has("alarms") ? new ArrayList<WeatherAlarm>()
                                : new Gson().<List<WeatherAlarm>>fromJson(result.get("alarms"), new TypeToken<List<WeatherAlarm>>() {}.getType());
                        alarms.put(cityId, list);
                        if (callback != null) callback.onSuccess(list);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        if (callback != null) callback.onError(errorOf(response));
                    }
                });
    }

    /** The alarms last loaded for the city; none before a load. */
    public List<WeatherAlarm> getAlarms(String cityId) {
        // Returns the cached list itself; a city never loaded gets a fresh empty list that is not
        // stored.
        List<WeatherAlarm> list = alarms.get(cityId);
        return list == null ? new ArrayList<WeatherAlarm>() : list;
    }

    /** The places whose name matches [query]. */
    public void searchCity(String query, final SearchCityCallback callback) {
        OkGo.<String>get(url("/v3/location/search.json"))
                .params("q", query)
                .params("language", language())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        List<WeatherSearchCity> list;
                        try {
                            // Every entry of "results" is a place, unlike the forecast replies
                            // where only the first result is read; a missing "results" gives an
                            // empty list.
                            JsonArray results = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("results");
                            list = results == null ? new ArrayList<WeatherSearchCity>()
                                    : new Gson().<List<WeatherSearchCity>>fromJson(results, new TypeToken<List<WeatherSearchCity>>() {}.getType());
                        } catch (RuntimeException e) {
                            // A body that cannot be parsed is reported as an error with the
                            // response code and the parse exception.
                            callback.onError(new HttpError(response.code(), e.getMessage(), e));
                            return;
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        callback.onError(errorOf(response));
                    }
                });
    }

    /** The first result of a "now" reply, or null when the text is not one. */
    public WeatherNowData.Results parseNowWeather(String responseData) {
        // The catch covers malformed text; an empty text makes Gson return null, which the check
        // below handles.
        try {
            WeatherNowData data = new Gson().fromJson(responseData, WeatherNowData.class);
            return data == null || data.results == null || data.results.isEmpty() ? null : data.results.get(0);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
