package app.weather;

import callback.AlarmCallback;
import callback.ForecastCallback;
import callback.LocationCallback;
import callback.WeatherCallback;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;

import java.util.List;

/**
 * Extends ARouter's IProvider, so implementations are obtained as routed services.
 */
public interface WeatherService extends IProvider {

    /**
     * Takes Object, not Context; which types are accepted is up to the implementation.
     */
    void clearWeatherData(Object context);

    /**
     * 加载预警信息
     *
     * @param cityCode
     * @param alarmCallBack
     */
    void loadAlarms(final String cityCode, final String source, AlarmCallback alarmCallBack);

    /**
     * 定位城市
     *
     * @param context
     * @param locationCallback
     */
    void startLocation(Object context, Object manager, LocationCallback locationCallback);

    double[] getLatLng(Context context);

    void requestLocationUpdate(Context context);

    boolean isCityAdded(Context context, String cityId);

    /**
     * 获取城市集合
     *
     * @param context
     * @return
     */
    List<CityInfo> getCityList(Context context);

    /**
     * 根据城市id获取所有提醒
     *
     * @param cityId
     * @return
     */
    List<WeatherAlarm> getAlarms(String cityId);

    /**
     * 根据ID获取索引
     *
     * @param context
     * @param cityId
     * @return
     */
    int getCityIndex(Context context, String cityId);

    /**
     * Takes no city id, unlike updateCityNotice, which sets the notice per city.
     */
    boolean isNotificationEnabled(Context context);

    /**
     * 加载天气数据
     *
     * @param force
     * @param source
     * @param callback
     */
    void loadWeatherData(boolean force, String source, WeatherCallback callback);

    /**
     * 设置通知状态
     *
     * @param context
     * @param enable
     */
    void setCityNoticeEnabled(Context context, boolean enable);

    /**
     * @param isEnabled
     */
    void setLocationEnabled(Context context, boolean isEnabled);

    /**
     * 解析NowWeather
     *
     * @param response
     * @return
     */
    WeatherNowData.Results parseNowWeather(String response);

    /**
     * 从缓存中获取城市的定位信息
     *
     * @return ILocation
     */
    ILocation getCachedLocation();

    /**
     * 加载天气数据
     *
     * @param cityName byName
     * @param cityCode byCode
     * @param listener listener
     */
    void loadWeatherByCity(String cityName, String cityCode, WeatherCallback listener);

    /**
     * 刷新天气
     *
     * @param context
     */
    void refreshWeather(Context context);

    /**
     * Takes a context but returns nothing; results reach callers only through implementation
     * state.
     */
    void syncWeather(Context context);

    /**
     * 获取缓存的城市code
     *
     * @return
     */
    String getCityCode(String deafultCode);

    /**
     * 当前城市的别名
     *
     * @return
     */
    String getCityAlias();

    /**
     * 获取气象图标
     *
     * @param context
     * @return
     */
    int getWeatherIcon(Context context, int code);

    /**
     * 更新推送
     *
     * @param context
     * @param cityId
     * @param isChecked
     */
    void updateCityNotice(Context context, String cityId, boolean isChecked);

    long getCacheAge(Context context, String code, String source);

    /**
     * Keyed by the city's name, as its weather was saved under, while setUpdateTime takes no city.
     */
    long getUpdateTime(String cityId);

    void setUpdateTime(Context context, long updateTime);

    /**
     * 转化到可用天气数据
     *
     * @param value
     * @return
     */
    int toWeatherCode(double value);

    /**
     * 获取城市id
     *
     * @param context
     * @return
     */
    int getSelectedCityId(Context context);

    /**
     * 保存当前城市
     *
     * @param context
     * @param cityInfo
     */
    void saveCurrentCity(Context context, CityInfo cityInfo);

    /**
     * 获取天气缓存
     *
     * @param context
     * @return
     */
    Object getWeatherCache(Context context);

    /**
     * 保存GPS定位城市的缓存
     *
     * @param weatherData
     */
    void saveWeatherCache(Object weatherData);

    /**
     * 是否缓存
     *
     * @return
     */
    boolean isCached();

    /**
     * 城市列表界面
     *
     * @return
     */
    Class<? extends Activity> getCityActivityClass();

    /**
     * Whether a new Fragment is returned on each call is up to the implementation.
     */
    Fragment getWeatherFragment();

    /**
     * 定位权限是否开启
     *
     * @param context
     * @return
     */
    boolean isLocationPermitted(Context context);

    /**
     * 添加定位监听
     *
     * @param listener
     */
    void addLocationListener(LocationCallback listener);

    /**
     * 移除定位监听
     *
     * @param listener
     */
    void removeLocationListener(LocationCallback listener);

    /**
     * 获取当前城市
     *
     * @return
     */
    String getCurrentCityName(Context context);

    /** Forgets the chosen city, so the located (first saved) one is used again. */
    void clearLocationCache(Context context);

    /**
     * 获取外部命令的地址类
     *
     * @return
     */
    Class<?> getWeatherActivityClass();

    /**
     * These getters take no context or id, so their values come from state held by the
     * implementation.
     */
    String getWeatherTitle();

    String getCityName();

    String getCityId();

    String getProvince();

    String getDistrict();

    String getAddress();

    /**
     * 获取城市管理类
     *
     * @return
     */
    Class<?> getCityManagerClass();

    String getCountry();

    /**
     * Looks weather up by area id and name, unlike loadWeatherByCity, which takes a city name and
     * code.
     */
    void loadWeatherForecast(String areaId, String areaName, ForecastCallback callback);
}
