/*
 * Hosts a swipeable pager with one WeatherDetailFragment per stored city, under a toolbar showing
 * the current city's name, weather icon, temperature and page indicator dots. On the first layout
 * pass after resume it wires the click listeners, loads cities from CityStore, builds pages and
 * dots through setFragmentList, and attaches the adapter and a page listener that keeps the
 * toolbar in step with the selected page. Results from the city manager (595) or a chosen city
 * (596), and the location callback, clear the list and rebuild it through setWeatherPager.
 * cityInfoList, fragmentList and the indicator's children share indexes. fragmentCacheMap lets a
 * rebuild reuse each city's existing page.
 */
package com.velviria.almanac.weather.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.system.LocationLauncher
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.weather.R
import com.velviria.almanac.weather.activity.CityManagerActivity
import com.velviria.almanac.weather.adapter.ViewPagerAdapter
import com.velviria.almanac.weather.databinding.AlcFragmentWeatherMainBinding
import com.velviria.almanac.weather.util.HomeWeatherHelper
import com.velviria.almanac.weather.vm.WeatherViewModel
import com.velviria.core.uit.service.UITService
import de.greenrobot.event.EventBus
import event.ShareEvent
import http.HttpError
import callback.WeatherResultCallback
import util.display.DensityUtils
import city.CityStore
import service.ServiceLocator
import icon.WeatherIconUtils
import helper.ActivityHelper
import helper.WeatherDataHelper
import platformutils.StatusBarUtils

/**
 * 天气主页
 */
class WeatherMainFragment : BaseBindingFragment<AlcFragmentWeatherMainBinding>(),
    View.OnClickListener {
    /**
     * Set by setWeatherPager to the first city of the reloaded list and by onPageSelected to the
     * selected page's city; null before either runs.
     */
    internal var cityInfo: CityInfo? = null //viewpager 对应的天气数据cityInfo
    private var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Null until the first-layout setup in onResume loads it. After that it is cleared and
     * refilled in place, and index i matches fragmentList[i] and indicator dot i.
     */
    internal var cityInfoList: MutableList<CityInfo>? =
        null // 城市列表，每个城市对应一页
    internal val weatherViewModel: WeatherViewModel by viewModels()

    /**
     * Created and bound only when the weather service reports no cache; onDestroy unbinds it.
     */
    var mWeatherHelper: HomeWeatherHelper? = null // 定位刷新用的Helper
    /**
     * Written by onPageSelected with the selected page index.
     */
    internal var position = 0 // viewPager 记录当前的位置
    /**
     * Set only through setWebFragment; while it is null the back button does nothing.
     */
    private var weatherDetailFragment
            : WeatherDetailFragment? = null
    private var launcher //定位权限相关
            : LocationLauncher? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it already exists when the first-layout setup passes it to
        // requestLocation.
        launcher = LocationLauncher(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment is shown again and the header has no city name yet; if there
        // is no saved city or no stored result, the header stays empty.
        if (!hidden && viewBinding.toolbar.aclWeatherCityNameTv.text.toString().isEmpty()) {
            // 城市名未显示时，读取已保存城市的天气
            val save = WeatherDataHelper.getSavedCities(context)
            if (save != null && save.isNotEmpty()) {
                val result = WeatherDataHelper.getWeatherResults(save[0].city)
                if (result != null) {
                    viewBinding.toolbar.aclWeatherImg.setImageResource(
                        WeatherIconUtils.getWeatherIcon(context,
                            result.now.code.toInt())
                    )
                    viewBinding.toolbar.aclWeatherNameTv.text =
                        "${result.now.temperature}℃ ${result.now.text}"
                    viewBinding.toolbar.aclWeatherCityNameTv.text = save[0].city
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when the weather service was cached and no helper was created, so nothing is
        // unbound then.
        mWeatherHelper?.let {
            WeatherDataHelper.unbind(it)
        }
    }

    /**
     * setFragmentList clears and refills it. onPageSelected, setStatusColor and onClick look pages
     * up by the pager's current index and cast them to WeatherDetailFragment.
     */
    internal val fragmentList: MutableList<Fragment> =
        ArrayList() // 每一页对应的fragment列表，与cityInfoList一一对应
    /**
     * Maps city name to its page. setFragmentList replaces it with only the cities still listed,
     * so pages of removed cities drop out and kept ones are reused.
     */
    private var fragmentCacheMap //fragment缓存集合
            : HashMap<String, Fragment> = HashMap()
    /**
     * Cleared by the first global-layout callback after onResume, so the setup runs once per
     * instance.
     */
    private var isFirst = true

    /**
     * 返回来的数据处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // These guards return before super is called, so any result that arrives before setup has
        // loaded the list, or that comes without an intent, is dropped.
        if (cityInfoList == null) return
        if (data == null) return
        // 595 is the request code launchCityManagerActivity uses. On success the pager is rebuilt
        // around the first saved city.
        if (595 == requestCode && Activity.RESULT_OK == resultCode) {
            cityInfoList!!.clear()
            // setFragmentList clears fragmentList anyway, so this clear matters only when no saved
            // city follows and the rebuild is skipped.
            if (!ServiceLocator.getInstance().getWeatherService().isCached()) {
                fragmentList.clear()
            }
            val save = WeatherDataHelper.getSavedCities(context)
            if (save != null && save.isNotEmpty()) {
                setWeatherPager(save[0])
            }
        } else if (596 == requestCode && Activity.RESULT_OK == resultCode) {
            cityInfoList!!.clear()
            if (!ServiceLocator.getInstance().getWeatherService().isCached()) {
                fragmentList.clear()
            }
            "缓存：${ServiceLocator.getInstance().getWeatherService().isCached()}"
            // The chosen city arrives as the Serializable "cityinfo" extra. If it is null,
            // setWeatherPager does nothing and the pages are left as cleared.
            val cityInfo = data.getSerializableExtra("cityinfo") as CityInfo?
            setWeatherPager(cityInfo)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The header (city name, icon and weather) of the city whose page is shown. */
    private fun showHeaderWeather(city: String?) {
        // The name is written before the fetch so the callback can tell whether a newer page
        // replaced this one.
        viewBinding.toolbar.aclWeatherCityNameTv.text = city
        // Clears the previous city's weather text while the request is pending.
        viewBinding.toolbar.aclWeatherNameTv.text = ""
        WeatherDataHelper.fetchWeather(city, WeatherDataHelper.getLanguage(), object : WeatherResultCallback {
            override fun onSuccess(results: WeatherNowData.Results) {
                // Drops the reply if the view is gone or the header now shows another city, e.g.
                // after a fast swipe from A to B.
                if (view == null || viewBinding.toolbar.aclWeatherCityNameTv.text.toString() != city) return
                viewBinding.toolbar.aclWeatherImg.setImageResource(WeatherIconUtils.getWeatherIcon(context, results.now.code.toInt()))
                viewBinding.toolbar.aclWeatherNameTv.text = "${results.now.temperature}℃ ${results.now.text}"
            }

            // On error the header keeps the city name with empty weather text.
            override fun onError(error: HttpError) {
            }
        })
    }

    override fun initViews() {
        viewBinding.toolbar.alcWealtherToolbar.apply {
            // Height is only known after layout, so it is read from a global-layout callback
            // rather than here.
            viewTreeObserver.addOnGlobalLayoutListener(
                ToolbarHeightListener(
                    this, this@WeatherMainFragment)
            )
        }
    }

    /**
     * 刷新天气状态 加载
     *
     * @param cityInfo
     */
    private fun setWeatherPager(cityInfo: CityInfo?) {
        //设置viewPage内容
        cityInfo?.let {
            // Saves the city, then appends every stored city in CityStore's order; callers clear
            // the list first so entries are not doubled.
            CityStore.saveCity(Utils.getApp(), cityInfo)
            cityInfoList!!.addAll(CityStore.getAllCity(Utils.getApp()))
            // This is the list's first entry, which is not necessarily the city just passed in.
            this.cityInfo = cityInfoList!![0]
            val position = setFragmentList(cityInfoList, cityInfo)
            viewPagerAdapter?.notifyDataSetChanged()
            // setFragmentList returns -1 when the city is not in the list, and coerceAtLeast turns
            // that into page 0. E.g. list [A, B, C] with C chosen gives 2; a name not found gives
            // -1 and then 0.
            viewBinding.alcWeatherContent.setCurrentItem(0.coerceAtLeast(position), false)
            // 更改天气图标和说明
            viewBinding.toolbar.alcWeatherCityNameTv.text = cityInfo.city
            // The header weather is fetched only when at least one saved city exists.
            val changes = WeatherDataHelper.getSavedCities(context)
            if (changes != null && changes.isNotEmpty()) {
                WeatherDataHelper.fetchWeather(
                    cityInfo.city,
                    WeatherDataHelper.getLanguage(),
                    object : WeatherResultCallback {
                        override fun onSuccess(results: WeatherNowData.Results) {
                            // Ignores late replies after the view is destroyed or after the header
                            // switched to another city.
                            if (view == null || viewBinding.toolbar.alcWeatherCityNameTv.text.toString() != cityInfo.city) return
                            if (results.now != null) {
                                viewBinding.toolbar.aclWeatherImg.setImageResource(
                                    WeatherIconUtils.getWeatherIcon(context,
                                        results.now.code.toInt())
                                )
                                viewBinding.toolbar.aclWeatherNameTv.text =
                                    "${results.now.temperature}℃ ${results.now.text}"
                                viewBinding.toolbar.aclWeatherCityNameTv.text = cityInfo.city
                            }
                        }

                        override fun onError(error: HttpError) {
                        }
                    })
            }
            //处理桌面小部件更新
            UITService.setWidgets(arrayOf("com.velviria.almanac.widget.AlcWidgetWeather4x2"))
            UITService.start(requireActivity())
        }
    }

    /**
     * 设置每一页对应的列表内容
     *
     * @param cityList
     * @return
     */
    private fun setFragmentList(cityList: MutableList<CityInfo>?, cityInfo: CityInfo): Int {
        // A null list returns 0 without touching the pages or the dots.
        if (cityList == null) {
            return 0
        }
        fragmentList.clear()
        // Stays -1 if no listed name equals widgetCityKey; if names repeat, the last match wins.
        var position = -1
        val widgetCityKey = cityInfo.city
        val tempAlcWeaMap = HashMap<String, Fragment>()
        // 添加指示器集合
        viewBinding.toolbar.alcWeatherIndicatorLl.removeAllViews()
        for (i in cityList.indices) {
            val cityItem = cityList[i]
            // Null city names never match.
            if (cityItem.city != null && cityInfo.city != null && cityItem.city == widgetCityKey) {
                position = i
            }
            // 添加指示器圆点
            val indicatorView = View(context)
            indicatorView.background = ToastUtils.selectDrawable(
                R.drawable.corner_5_99white_shape,
                R.drawable.corner_5_white_solid_shape
            )
            val inLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each dot is a 5dp square with a 5dp gap to its right.
            inLp.width = DensityUtils.dp2px(context, 5f)
            inLp.height = DensityUtils.dp2px(context, 5f)
            inLp.rightMargin = DensityUtils.dp2px(context, 5f)
            indicatorView.layoutParams = inLp
            viewBinding.toolbar.alcWeatherIndicatorLl.addView(indicatorView)
            // position is updated earlier in this same pass, so a dot is selected exactly when its
            // own city matches.
            indicatorView.isSelected = position == i
            // Reusing the cached page keeps its state across rebuilds. Its arguments still hold
            // the index it was created with, even if the order changed.
            val oldFragment = fragmentCacheMap[cityItem.city]
            if (oldFragment != null) {
                fragmentList.add(oldFragment)
                tempAlcWeaMap[cityItem.city] = oldFragment
            } else {
                val fragment = WeatherDetailFragment()
                // New pages get this fragment as their host, plus arguments built from the city
                // and its current index.
                fragment.setWeatherMainFragment(this@WeatherMainFragment)
                fragment.arguments = WeatherDetailFragment.getArgument(cityItem, i)
                fragmentList.add(fragment)
                tempAlcWeaMap[cityItem.city] = fragment
            }
        }
        // Swapping in the new map drops cached pages whose city is no longer listed.
        fragmentCacheMap = tempAlcWeaMap
        return position
    }

    override fun onResume() {
        super.onResume()
        // Global layout fires on every layout pass and this listener is added only while isFirst
        // is set. isFirst makes the setup below run once per fragment instance.
        if (isFirst) viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            if (isFirst) {
                isFirst = false
                viewBinding.toolbar.alcWeatherBox.setOnClickListener(this)
                viewBinding.toolbar.alcAddCityImg.setOnClickListener(this)
                // Fills the header from the first saved city's stored result before any network
                // reply.
                val helperResultList = WeatherDataHelper.getSavedCities(context)
                if (helperResultList != null && helperResultList.isNotEmpty()) {
                    val result = WeatherDataHelper.getWeatherResults(
                        helperResultList[0].city)
                    if (result != null) {
                        viewBinding.toolbar.aclWeatherImg.setImageResource(
                            WeatherIconUtils.getWeatherIcon(context,
                                result.now.code.toInt())
                        )
                        viewBinding.toolbar.aclWeatherNameTv.text =
                            "${result.now.temperature}℃ ${result.now.text}"
                        viewBinding.toolbar.aclWeatherCityNameTv.text =
                            helperResultList[0].city
                    }
                }
                viewBinding.toolbar.alcWeatherBackTv.setOnClickListener(this)
                viewBinding.toolbar.alcWeatherCityNameTv.setOnClickListener(this)
                viewBinding.toolbar.alcWeatherShareImg.setOnClickListener(this)
                // 首先创建好viewpager与Fragment集合的联系，并设置viewpager滑动责听。
                viewBinding.alcWeatherContent.setEnableSlide(true) // 设置viewPage是否允许滑动事件
                viewBinding.alcWeatherContent.setOffscreenPageLimit(5) //设置缓存几个fragment
                // A null or empty list opens the city manager instead. The adapter below is then
                // built with no pages.
                cityInfoList = CityStore.getAllCity(activity)
                if (cityInfoList != null) {
                    if (cityInfoList!!.size != 0) {
                        viewBinding.toolbar.alcWeatherCityNameTv.text =
                            cityInfoList!![0].city
                        // The returned index is ignored here, because the matched city is entry 0
                        // and the pager starts on page 0.
                        setFragmentList(cityInfoList, cityInfoList!![0])
                    } else {
                        // 没有缓存，打开城市管理
                        ActivityHelper.openCityManager(activity)
                    }
                } else {
                    // 没有缓存，打开城市管理
                    ActivityHelper.openCityManager(activity)
                }
                /* viewPager适配器 */viewPagerAdapter = ViewPagerAdapter(
                    childFragmentManager, fragmentList, cityInfoList)
                viewBinding.alcWeatherContent.adapter = viewPagerAdapter
                // 监听页数切换
                viewBinding.alcWeatherContent.addOnPageChangeListener(
                    object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int,
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Keeps every piece of toolbar state in step with the page: the
                            // current city, background colour, the back or add controls, the
                            // stored position, the header weather and the selected dot.
                            cityInfo = cityInfoList?.get(position)
                            viewBinding.toolbar.alcWealtherToolbar.setBackgroundColor((fragmentList[position] as WeatherDetailFragment)
                                .statusColor)
                            setToolbarStatus(
                                (fragmentList[position] as WeatherDetailFragment).isHiddenBackBtn)
                            this@WeatherMainFragment.position = position
                            viewBinding.toolbar.alcWeatherCityNameTv.text =
                                cityInfo?.city
                            showHeaderWeather(cityInfo?.city)
                            for (i in 0 until viewBinding.toolbar.alcWeatherIndicatorLl.childCount) {
                                viewBinding.toolbar.alcWeatherIndicatorLl.getChildAt(i).isSelected =
                                    position == i
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {}
                    })
                // The location path runs only when the weather service reports no cache. Its
                // callback ignores both arguments, then clears and rebuilds around the first saved
                // city.
                if (!ServiceLocator.getInstance().getWeatherService().isCached()) {
                    mWeatherHelper =
                        WeatherDataHelper.createHelper(context) as HomeWeatherHelper
                    WeatherDataHelper.bindHelper(mWeatherHelper)
                    WeatherDataHelper.requestLocation(mWeatherHelper,
                        launcher
                    ) { _, _ ->
                        if (cityInfoList != null) {
                            cityInfoList!!.clear()
                            fragmentList.clear()
                        }
                        val save = WeatherDataHelper.getSavedCities(context)
                        if (save != null && save.isNotEmpty()) {
                            setWeatherPager(save[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置顶部背景色
     *
     * @param weatherDetailFragment
     */
    fun setStatusColor(weatherDetailFragment: WeatherDetailFragment) {
        // Only the page that is currently shown may recolour the toolbar. News mode gives a white
        // toolbar, otherwise the page's own colour.
        if (fragmentList.isEmpty()) {
            return
        }
        val i = fragmentList.indexOf(weatherDetailFragment)
        // indexOf returns -1 for an unknown fragment, which never equals a valid current item.
        if (i != viewBinding.alcWeatherContent.currentItem) {
            return
        }
        if (weatherDetailFragment.isCurrentNews) {
            viewBinding.toolbar.alcWealtherToolbar.setBackgroundColor(Color.WHITE)
        } else {
            viewBinding.toolbar.alcWealtherToolbar.setBackgroundColor(weatherDetailFragment.statusColor)
        }
    }

    /**
     * 设置状态栏背景
     *
     * @param hide
     */
    fun setToolbarStatus(hide: Boolean) {
        // hide true shows only the add-city group. False shows the back button and box on a white
        // toolbar. The share icon is hidden in both cases.
        if (hide) {
            viewBinding.toolbar.alcWeatherShareImg.visibility = View.GONE
            viewBinding.toolbar.alcWeatherBackTv.visibility = View.GONE
            viewBinding.toolbar.alcWeatherAddCl.visibility = View.VISIBLE
            viewBinding.toolbar.alcWeatherBox.visibility = View.GONE
        } else {
            viewBinding.toolbar.alcWeatherShareImg.visibility = View.GONE
            viewBinding.toolbar.alcWeatherBackTv.visibility = View.VISIBLE
            viewBinding.toolbar.alcWealtherToolbar.setBackgroundColor(Color.WHITE)
            viewBinding.toolbar.alcWeatherAddCl.visibility = View.GONE
            viewBinding.toolbar.alcWeatherBox.visibility = View.VISIBLE
        }
        // Swiping is allowed only while the box is hidden, that is, when hide is true.
        viewBinding.alcWeatherContent.setEnableSlide(viewBinding.toolbar.alcWeatherBox.visibility == View.GONE) // 设置viewPage是否允许滑动事件
        StatusBarUtils.setLightStatusBar(requireActivity(), !hide)
    }

    override fun onClick(v: View) {
        // The back button scrolls the page set through setWebFragment, while the box scrolls
        // whichever page is current.
        if (v.id == R.id.alcWeatherBackTv) {
            if (weatherDetailFragment == null) {
                return
            }
            weatherDetailFragment!!.backToTop()
        } else if (v.id == R.id.alcWeatherCityNameTv) {
            launchCityManagerActivity(v.context)
        } else if (v.id == R.id.alcWeatherShareImg) {
            val currentItem = viewBinding.alcWeatherContent.currentItem
            // Posts the current page index on the default EventBus.
            EventBus.getDefault().post(ShareEvent(currentItem))
        } else if (v.id == R.id.alcWeatherBox) {
            (fragmentList[viewBinding.alcWeatherContent.currentItem] as WeatherDetailFragment).backToTop()
        } else if (v.id == R.id.alcAddCityImg) {
            launchCityManagerActivity(v.context)
        }
    }

    fun setWebFragment(weatherDetailFragment: WeatherDetailFragment?) {
        // Stores the page that the back button scrolls to top.
        this.weatherDetailFragment = weatherDetailFragment
    }

    private fun launchCityManagerActivity(context: Context) {
        val intent = Intent(context, CityManagerActivity::class.java)
        // Only an Activity context uses startActivityForResult with 595, which makes
        // onActivityResult rebuild the pager. Any other context starts the manager without a
        // result.
        if (context is Activity) {
            startActivityForResult(intent, 595)
        } else {
            context.startActivity(intent)
        }
    }
}
