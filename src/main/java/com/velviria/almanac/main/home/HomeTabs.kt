package com.velviria.almanac.main.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.almanac.navigation.AlmanacNavigator
import app.weather.WeatherService
import com.velviria.almanac.feature.vip.fragment.VipTabFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.note.NotesMainFragment
import com.velviria.almanac.user.fragment.UserCenterFragment
import router2.RouteProvider
import service.CalendarFragmentService
import service.ServiceLocator
import ui.fragment.FragmentHelper

/**
 * The home screen's tabs. Each tab's fragment comes from its module's provider (the discover tab is
 * the feature module's VIP tab, which Module.VIP opens); a tab whose module
 * gives no fragment shows an empty container. [key] is the value of the "action_tab_type" extra
 * that selects it; [inBar] tabs have a button in the bottom bar, with [icon] over the title, the others are
 * reached by key only.
 */
class HomeTab(
    val key: String,
    @StringRes val title: Int,
    val inBar: Boolean,
    @DrawableRes val icon: Int,
    val create: (timeInMillis: Long) -> Fragment?
)

object HomeTabs {

    const val ALMANAC = "key_almanac_fragment"
    const val CALENDAR = "key_calendar_fragment"
    const val YUNSHI = "/yunshi/service/main"
    const val QIFU = "/qifu/service/main"
    const val WEATHER = "key_weather_fragment"
    const val DISCOVER = "key_discover_fragment"
    const val ME = "key_me_fragment"
    const val NOTE = "key_note_fragment"

    const val DEFAULT = ALMANAC

    val all: List<HomeTab> = listOf(
        HomeTab(ALMANAC, R.string.main_tab_huangli, true, R.drawable.main_tab_huangli) { time ->
            provider<AlmanacNavigator>("/almanac/service/main")?.createFragment(time, 0, 0)
        },
        HomeTab(CALENDAR, R.string.main_tab_calendar, true, R.drawable.main_tab_calendar) { time ->
            provider<CalendarFragmentService>("/calendar/service/main")?.createFragment(time, 0)
        },
        HomeTab(YUNSHI, R.string.main_tab_yunshi, true, R.drawable.main_tab_yunshi) {
            provider<RouteProvider>("/fate/service/main")?.getSecondaryFragment()
        },
        HomeTab(QIFU, R.string.main_tab_qifu, true, R.drawable.main_tab_qifu) { FragmentHelper.getFragment() },
        HomeTab(WEATHER, R.string.main_tab_weather, true, R.drawable.main_tab_weather) {
            provider<WeatherService>("/weather/service/main")?.getWeatherFragment()
        },
        HomeTab(DISCOVER, R.string.main_tab_discover, true, R.drawable.main_tab_discover) { VipTabFragment() },
        HomeTab(ME, R.string.main_tab_me, true, R.drawable.main_tab_me) { UserCenterFragment() },
        HomeTab(NOTE, R.string.main_tab_note, false, R.drawable.main_tab_icon) { NotesMainFragment.newInstance() }
    )

    fun find(key: String?): HomeTab? = all.firstOrNull { it.key == key }

    /** The module service registered under [path], if its module is in the app. */
    private inline fun <reified T> provider(path: String): T? = ServiceLocator.getInstance().get<Any>(path) as? T
}
