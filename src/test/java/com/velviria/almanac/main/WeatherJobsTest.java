package com.velviria.almanac.main;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.enum_.Module;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.activity.CityChoiceActivity;
import com.velviria.almanac.weather.activity.CityManagerActivity;
import com.velviria.almanac.weather.fragment.WeatherMainFragment;

import city.CityStore;
import kotlin.Unit;
import module.router.ModuleRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather as the "weather" module opens it: the home screen's weather tab, one page per saved
 * city (or the city choice when none is saved), and its city manager.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity openWeather() throws Exception {
        ModuleRouter.INSTANCE.routeModule(app, Module.WEATHERS.getModuleName(), null, false, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("key_weather_fragment", home.getCurrentTab());
        return home;
    }

    private static WeatherMainFragment weather(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherMainFragment) return (WeatherMainFragment) f;
        }
        throw new AssertionError("no weather tab");
    }

    @Test
    public void weatherTabShowsTheSavedCitiesAndOpensTheCityManager() throws Exception {
        CityInfo city = new CityInfo();
        city.city = "杭州";
        city.cityId = "hz";
        CityStore.saveCity(app, city);
        HomeActivity home = openWeather();
        WeatherMainFragment tab = weather(home);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("杭州", ((TextView) tab.requireView().findViewById(R.id.alcWeatherCityNameTv)).getText().toString());
        assertEquals(1, ((ViewPager) tab.requireView().findViewById(R.id.alcWeatherContent)).getAdapter().getCount());

        tab.requireView().findViewById(R.id.alcAddCityImg).performClick();
        CityManagerActivity manager = (CityManagerActivity) Screens.launch(Screens.nextOf(home, CityManagerActivity.class));
        ListView cities = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) manager.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("杭州", cities.getAdapter().getItem(0));
    }

    @Test
    public void weatherTabWithoutACityOpensTheCityChoice() throws Exception {
        HomeActivity home = openWeather();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.nextOf(home, CityChoiceActivity.class);
    }
}
