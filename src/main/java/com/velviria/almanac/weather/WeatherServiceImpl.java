/*
 * Weather service exposed under a routing path; nearly every method forwards to
 * WeatherDataManager, LocationClientManager, WeatherSettings, WeatherPrefUtils, CityStore or
 * LocationUtils. init must run first, because the loading, parsing, alarm, location-cache and
 * listener methods read mContext. Methods that take their own Context use that argument instead.
 * The Object-typed weather cache handle is a HomeWeatherHelper made by getWeatherCache; the save,
 * locate and clear methods act only on such a helper. The name-style getters return constant names
 * and keys from WeatherUtils.
 */
package com.velviria.almanac.weather;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import callback.AlarmCallback;
import lbs.LbsAction;
import callback.ForecastCallback;
import callback.LocationCallback;
import callback.WeatherCallback;

import city.CityStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.system.HomeWeatherListener;
import com.velviria.almanac.weather.activity.CityChoiceActivity;
import com.velviria.almanac.weather.activity.WeatherDetailActivity;
import com.velviria.almanac.weather.fragment.WeatherMainFragment;
import com.velviria.almanac.weather.service.WeatherUpateService;
import com.velviria.almanac.weather.service.WethRequestService;
import com.velviria.almanac.weather.util.HomeWeatherHelper;
import com.velviria.almanac.weather.util.WeatherPrefUtils;
import com.velviria.almanac.weather.util.WeatherUtils;

import java.util.List;

import app.location.LocationClientManager;
import app.location.LocationUtils;

import app.weather.WeatherService;

import weatherdata.WeatherDataManager;

import weatherhelper.WeatherSettings;

@Route(path = "/weather/service/main")
public class WeatherServiceImpl implements WeatherService {

    /**
     * Set only by init; it stays null until then, and the singletons fetched with it are built
     * from whatever value it holds.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    // 获取天气Activity类
    @Override
    public Class<?> getWeatherActivityClass() {
        return WeatherDetailActivity.class;
    }

    // 获取天气Fragment类
    @Override
    public Fragment getWeatherFragment() {
        return new WeatherMainFragment();
    }

    @Override
    public Class<?> getCityManagerClass() {
        // Returns the service class WeatherUpateService, the same class that syncWeather starts.
        return WeatherUpateService.class;
    }

    // 加载alarm数据
    @Override
    public void loadAlarms(String cityId, String lat, AlarmCallback callback) {
        // Alarm loading is asynchronous through the callback; getAlarms below reads alarms from
        // the same singleton.
        WeatherDataManager.getInstance(mContext).loadAlarms(cityId, lat, callback);
    }

    // 保存天气缓存
    @Override
    public void saveWeatherCache(Object weatherCache) {
        // A null or foreign object fails instanceof and is ignored without error.
        if (weatherCache instanceof HomeWeatherHelper) {
            ((HomeWeatherHelper) weatherCache).saveWeatherCache();
        }
    }

    // 是否已缓存地理位置
    @Override
    public boolean isCached() {
        return LocationClientManager.getInstance(mContext).isCached();
    }

    // 设置城市提醒开启/关闭状态
    @Override
    public void setCityNoticeEnabled(Context context, boolean isChecked) {
        WeatherSettings.setCityNoticeEnabled(context, isChecked);
    }

    // 获取定位缓存
    @Override
    public ILocation getCachedLocation() {
        return LocationClientManager.getInstance(mContext).getCachedLocation();
    }

    @Override
    public Object getWeatherCache(Context context) {
        // Each call builds a new helper. Callers keep it and pass it back to saveWeatherCache,
        // startLocation and clearWeatherData.
        return new HomeWeatherHelper(context);
    }

    // 获取当前城市名称
    @Override
    public String getCurrentCityName(Context context) {
        return WeatherSettings.getCurrentCityName(context);
    }

    // 解析当前天气
    @Override
    public WeatherNowData.Results parseNowWeather(String responseData) {
        return WeatherDataManager.getInstance(mContext).parseNowWeather(responseData);
    }

    // 设置位置开启/关闭状态
    @Override
    public void setLocationEnabled(Context context, boolean isChecked) {
        WeatherSettings.setLocationEnabled(context, isChecked);
    }

    // 清除位置缓存
    @Override
    public void clearLocationCache(Context context) {
        WeatherSettings.clearLocationCache(context);
    }

    // 请求位置更新
    @Override
    public void requestLocationUpdate(Context context) {
        LocationClientManager.getInstance(context).requestLocationUpdate(context);
    }

    @Override
    public String getProvince() { return WeatherUtils.WeatherSource.桌面插件天气.name(); }

    @Override
    public String getDistrict() {
        return WeatherUtils.WeatherSource.通知栏天气.name();
    }

    @Override
    public String getCountry() {
        // Like the getters around it, this returns a WeatherUtils constant name.
        return WeatherUtils.CacheKey.weather_alarm.name();
    }

    @Override
    public String getCityId() {
        return WeatherUtils.CacheKey.weather_now.name();
    }

    @Override
    public String getCityName() {
        return WeatherUtils.WeatherSource.万年历卡片.name();
    }

    @Override
    public String getCityAlias() {
        // Returns the WeatherUtils.Keys string constant directly, not an enum name.
        return WeatherUtils.Keys.CITY_ALIAS;
    }

    @Override
    public String getWeatherTitle() {
        return WeatherUtils.Keys.WEATHER_TITLE;
    }

    // 获取当前选中城市的id
    @Override
    public int getSelectedCityId(Context context) {
        return WeatherSettings.getSelectedCityId(context);
    }

    // 通过城市名称查找对应的id
    @Override
    public String getCityCode(String cityName) {
        return WeatherSettings.getCityCode(cityName);
    }

    // 获取城市索引
    @Override
    public int getCityIndex(Context context, String city) {
        return WeatherSettings.getCityIndex(context, city);
    }

    // 开始定位
    @Override
    public void startLocation(Object weatherCache, Object locationListener, LocationCallback callback) {
        // The listener is cast to HomeWeatherListener without a check. A helper paired with
        // another listener type throws ClassCastException, while a null listener passes the cast.
        if (weatherCache instanceof HomeWeatherHelper) {
            ((HomeWeatherHelper) weatherCache).startLocation((HomeWeatherListener) locationListener, callback);
        }
    }

    @Override
    public String getAddress() {
        return WeatherUtils.WeatherSource.灾难天气通知.name();
    }

    // 清除天气缓存
    @Override
    public void clearWeatherData(Object weatherCache) {
        if (weatherCache instanceof HomeWeatherHelper) {
            ((HomeWeatherHelper) weatherCache).clearWeatherData();
        }
    }

    // 添加位置监听器
    @Override
    public void addLocationListener(LocationCallback callback) {
        LocationClientManager.getInstance(mContext).addLocationListener(callback);
    }

    // 保存当前城市
    @Override
    public void saveCurrentCity(Context context, CityInfo cityInfo) {
        // The city is handed to WethRequestService.start rather than written here, so saving goes
        // through that service.
        WethRequestService.start(context, cityInfo);
    }

    @Override
    public int toWeatherCode(double latitude) {
        // Delegates the latitude to LocationUtils.toTimeZoneIndex and returns its index unchanged.
        return LocationUtils.toTimeZoneIndex(latitude);
    }


    // 获取天气预测
    @Override
    public void loadWeatherForecast(String city, String nullParam, ForecastCallback callback) {
        WeatherDataManager.getInstance(mContext).loadWeatherForecast(city, nullParam, callback);
    }

    // 移除位置监听器
    @Override
    public void removeLocationListener(LocationCallback callback) {
        // The listener is removed only when getInstance returns a manager; otherwise the call does
        // nothing.
        if (LocationClientManager.getInstance(mContext) != null)
            LocationClientManager.getInstance(mContext).removeLocationListener(callback);
    }

    // 获取缓存年龄
    @Override
    public long getCacheAge(Context context, String cacheKey, String key) {
        return WeatherPrefUtils.getCacheAge(context, cacheKey, key);
    }

    // 设置更新时间
    @Override
    public void setUpdateTime(Context context, long updateTime) {
        // The updateTime argument is stored as given.
        WeatherSettings.setUpdateTime(context, updateTime);
    }

    // 加载天气数据
    @Override
    public void loadWeatherData(boolean check, String location, WeatherCallback callback) {
        // The check flag and location string pass through unchanged; results arrive through the
        // WeatherCallback.
        WeatherDataManager.getInstance(mContext).loadWeatherData(check, location, callback);
    }

    // 获取天气图标
    @Override
    public int getWeatherIcon(Context context, int code) {
        // WeatherSettings reports a missing icon as 0. For example, a code with no mapping gives
        // 0, and the method returns R.mipmap.wel_code_99 in its place.
        int icon = WeatherSettings.getWeatherIcon(context, code);
        if (icon == 0) {
            return R.mipmap.wel_code_99;
        }
        return icon;
    }

    // 设置通知开启/关闭状态
    @Override
    public void updateCityNotice(Context context, String city, boolean isChecked) {
        WeatherPrefUtils.updateCityNotice(context, city, isChecked);
    }

    // 刷新天气数据
    @Override
    public void refreshWeather(Context context) {
        WeatherSettings.refreshWeather(context);
    }

    @Override
    public long getUpdateTime(String cityCode) {
        return WeatherUtils.parseTime(cityCode);
    }

    // 按城市加载天气
    @Override
    public void loadWeatherByCity(String cityName, String parentCityName, WeatherCallback callback) {
        WeatherDataManager.getInstance(mContext).loadWeatherByCity(cityName, parentCityName, callback);
    }

    // 检查是否已添加城市到通知
    @Override
    public boolean isCityAdded(Context context, String cityId) {
        return WeatherPrefUtils.isCityAdded(context, cityId);
    }

    // 获取城市列表
    @Override
    public List<CityInfo> getCityList(Context context) {
        // Reads the saved city list straight from CityStore; CityChoiceActivity writes to the same
        // store.
        return CityStore.getCityList(context);
    }

    // 判断是否允许定位
    @Override
    public boolean isLocationPermitted(Context context) {
        return LbsAction.hasPermission(context);
    }

    // 检查通知是否开启
    @Override
    public boolean isNotificationEnabled(Context context) {
        return WeatherSettings.isNotificationEnabled(context);
    }

    // 获取城市Activity类
    @Override
    public Class<? extends Activity> getCityActivityClass() {
        return CityChoiceActivity.class;
    }

    // 获取城市坐标
    @Override
    public double[] getLatLng(Context context) {
        return LocationUtils.getRadianCoordinates(context);
    }

    // 获取天气告警
    /** Reloads the weather of the saved cities in the background. */
    @Override
    public void syncWeather(Context context) {
        // Starts WeatherUpateService with an explicit Intent on the passed context, not mContext.
        context.startService(new android.content.Intent(context, WeatherUpateService.class));
    }

    @Override
    public List<WeatherAlarm> getAlarms(String cityId) {
        // Returns what the singleton holds for the city id, without a network round trip in this
        // method.
        return WeatherDataManager.getInstance(mContext).getAlarms(cityId);
    }
}
