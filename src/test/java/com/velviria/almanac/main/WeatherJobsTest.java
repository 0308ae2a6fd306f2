/*
 * Drives the weather module from its router entry through the home screen's weather tab, the city
 * manager and the city choice, and also checks the weather service directly. Each test first
 * points the API client at a backend started for the app, then routes to the module and launches
 * the recorded intent as the home screen. Screens are chained by hand: the intent a screen starts
 * is taken with Screens.nextOf, launched, and its result is fed back to the caller with
 * receiveResult. The tab's state is read only after the main looper has been idled, because page
 * and header updates arrive as posted work.
 */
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
import com.velviria.almanac.weather.service.WethRequestService;

import app.weather.WeatherService;
import backend.Backend;
import city.CityStore;
import com.velviria.almanac.base.api.ApiClient;
import kotlin.Unit;
import module.router.ModuleRouter;
import service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather as the "weather" module opens it: the home screen's weather tab, one page per saved
 * city (or the city choice when none is saved), and its city manager.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {

    /**
     * JUnit only applies rules held in public fields, so this field must stay public and final for
     * the rule to wrap every test.
     */
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // Runs before each test, so every test's API calls go to the URL Backend.startForApp
        // returns rather than to whatever URL an earlier test left set.
        ApiClient.setApiUrl(Backend.startForApp());
    }

    private HomeActivity openWeather() throws Exception {
        // Routing only posts the start of the module's screen; the trailing lambda must return
        // Unit.INSTANCE because the callback is a Kotlin function type.
        ModuleRouter.INSTANCE.routeModule(app, Module.WEATHERS.getModuleName(), null, false, () -> Unit.INSTANCE);
        // Drains the main looper so the routed start has run and its intent is recorded before it
        // is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so a second call would not return
        // the same one.
        HomeActivity home = (HomeActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("key_weather_fragment", home.getCurrentTab());
        return home;
    }

    /**
     * Searches only the home screen's top-level fragments; a weather fragment nested in another
     * fragment would not be found and the test would fail with "no weather tab".
     */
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
        // Saving the city before the module opens is what makes the tab build one page here,
        // instead of sending the user to the city choice as in the second test.
        CityStore.saveCity(app, city);
        HomeActivity home = openWeather();
        WeatherMainFragment tab = weather(home);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("杭州", ((TextView) tab.requireView().findViewById(R.id.alcWeatherCityNameTv)).getText().toString());
        ViewPager pages = tab.requireView().findViewById(R.id.alcWeatherContent);
        // One saved city gives exactly one page in the pager.
        assertEquals(1, pages.getAdapter().getCount());
        // The city's page takes the room under the bar and shows the weather server's reading.
        assertTrue(pages.getHeight() > 200);
        Screens.idleUntil(5000, () -> Screens.texts(pages).stream().anyMatch(t -> t.startsWith("杭州") && t.contains("℃")));
        // Repeats the awaited condition as an assertion, with the shown texts as the message, so a
        // timeout fails with what the pages actually showed.
        assertTrue(Screens.texts(pages).toString(), Screens.texts(pages).stream().anyMatch(t -> t.startsWith("杭州") && t.contains("℃")));

        tab.requireView().findViewById(R.id.alcAddCityImg).performClick();
        android.content.Intent manage = Screens.nextOf(home, CityManagerActivity.class);
        CityManagerActivity manager = (CityManagerActivity) Screens.launch(manage);
        android.view.View managerContent = manager.findViewById(android.R.id.content);
        assertTrue(Screens.texts(managerContent).contains("城市管理"));
        ListView cities = Screens.firstOf(managerContent, ListView.class);
        assertEquals("杭州", cities.getAdapter().getItem(0));

        // a second city added in the manager is listed there at once and handed back to the tab,
        // which shows a page for each; the header follows the page swiped to
        Screens.firstOf(managerContent, android.widget.Button.class).performClick();
        android.content.Intent choose = Screens.nextOf(manager, CityChoiceActivity.class);
        CityChoiceActivity choice = (CityChoiceActivity) Screens.launch(choose);
        tapHotCity(choice, "成都");
        // Hands the choice screen's result code and intent to the manager as its onActivityResult
        // would get them; the manager's list grows to two at once, without idling.
        shadowOf(manager).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals(2, cities.getAdapter().getCount());
        // The manager's result then goes to the home screen, which owns the weather tab; the idle
        // after it lets the tab rebuild its pages.
        shadowOf(home).receiveResult(manage, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getAdapter().getCount());
        TextView header = tab.requireView().findViewById(R.id.aclWeatherCityNameTv);
        Screens.idleUntil(5000, () -> "成都".equals(header.getText().toString()));
        assertEquals("成都", header.getText().toString());
        // The expected header for the second page is read from the store's entry at index 1, so
        // the check does not depend on the order in which the two cities were saved.
        String second = CityStore.getAllCity(app).get(1).city;
        // Switches without smooth scrolling, so one idle of the main looper is enough for the
        // header to follow.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, header.getText().toString());
    }

    @Test
    public void weatherTabWithoutACityOpensTheCityChoiceAndShowsTheChosenCity() throws Exception {
        HomeActivity home = openWeather();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent choose = Screens.nextOf(home, CityChoiceActivity.class);
        CityChoiceActivity choice = (CityChoiceActivity) Screens.launch(choose);
        // a hot city tapped is looked up on the weather server and handed back
        tapHotCity(choice, "成都");
        assertTrue(choice.isFinishing());
        shadowOf(home).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        WeatherMainFragment tab = weather(home);
        ViewPager pages = tab.requireView().findViewById(R.id.alcWeatherContent);
        assertEquals(1, pages.getAdapter().getCount());
        Screens.idleUntil(5000, () -> Screens.texts(pages).stream().anyMatch(t -> t.startsWith("成都") && t.contains("℃")));
        assertTrue(Screens.texts(pages).toString(), Screens.texts(pages).stream().anyMatch(t -> t.startsWith("成都") && t.contains("℃")));
    }

    @Test
    public void weatherServiceTellsThePermissionAndWhenACityWasSaved() {
        WeatherService weather = ServiceLocator.getInstance().getWeatherService();
        // granted with no location cached yet: permitted
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(weather.isLocationPermitted(app));
        // a city made current by the request service: its weather is loaded and saved, and has a save time
        CityInfo city = new CityInfo();
        city.city = "杭州";
        city.cityId = "hz";
        // buildService creates the service with an intent carrying the city under the "city"
        // extra; create() runs onCreate and startCommand(0, 1) runs onStartCommand with no flags
        // and start id 1.
        Robolectric.buildService(WethRequestService.class,
                new android.content.Intent().putExtra("city", city)).create().startCommand(0, 1);
        // The save time stays at zero or below until the city's weather has been loaded and saved,
        // so waiting for a positive value waits for that save.
        Screens.idleUntil(5000, () -> weather.getUpdateTime("杭州") > 0);
        assertTrue(weather.getUpdateTime("杭州") > 0);
    }

    /** Taps the named city in the choice screen's hot-city grid and waits for the screen to close. */
    private static void tapHotCity(CityChoiceActivity choice, String city) {
        android.widget.GridView hot = choice.findViewById(R.id.alc_city_hot_grid);
        // Scans the grid's adapter from position 0 until an item's city equals the given name.
        int at = 0;
        while (!city.equals(((CityInfo) hot.getAdapter().getItem(at)).city)) at++;
        // performItemClick needs the row's view, so one is built from the adapter for that
        // position; the position is also passed as the item id.
        hot.performItemClick(hot.getAdapter().getView(at, null, hot), at, at);
        Screens.idleUntil(5000, choice::isFinishing);
    }
}
