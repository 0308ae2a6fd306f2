/*
 * Runs a tabbed festival helper screen: a ViewPager2 holds ten fragment pages, and TabAdapter plus
 * bindTabLayout link those pages to the TabLayout. start passes a tab index under "intentId", and
 * initData reads it to pick the first page, capped at the last tab. The activity also keeps an
 * in-memory list of subscribed festivals and a map keyed by "timestamp_type", which callers
 * holding the activity read and change through its public methods. mainBinding is lateinit, so
 * onCreateView must assign it before initData or TabAdapter.bindTab reads it.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.databinding.ActivityAlcFestivalHelperBinding
import com.velviria.almanac.almanac.fragment.AlcFestivalListFragment
import com.velviria.almanac.almanac.fragment.AlcMySubscriptionFestivalFragment
import com.velviria.almanac.almanac.fragment.AlcRecommendFragment
import com.velviria.almanac.almanac.presenter.FestivalPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.bindTabLayout
import analytics.Analytics
import java.util.Calendar

/**
 * 节假日助手入口
 */
class AlcFestivalHelperActivity : BaseSuperActivity() {

    companion object {

        /**
         * Stores the tab index under "intentId". Android needs FLAG_ACTIVITY_NEW_TASK when an
         * activity is started from a non-Activity context such as an application or service.
         */
        fun start(context: Context, tabPosition: Int) {
            val intent = Intent(context, AlcFestivalHelperActivity::class.java)
            intent.putExtra("intentId", tabPosition)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily on first access; getPresenterList hands it to the base class.
     */
    private val mPresenter by lazy { FestivalPresenter() }

    /**
     * The list and the map hold the same beans: the list keeps insertion order and duplicates,
     * while the map gives lookup by key.
     */
    private val mSubscription: MutableList<SubscribedFestivalBean> = mutableListOf()
    private val mSubscriptionMap: HashMap<String, SubscribedFestivalBean> = hashMapOf()

    override fun getPresenterList(): List<*> = listOf(mPresenter)

    lateinit var mainBinding: ActivityAlcFestivalHelperBinding

    override fun onCreateView() {
        mainBinding = ActivityAlcFestivalHelperBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    override fun isHideStatus(): Boolean = true

    override fun initView() {
        supportActionBar?.hide()

        val calendar: Calendar = Calendar.getInstance()
        calendar.set(2021, Calendar.DECEMBER, 2)
        Analytics.onEvent(this, "V216_vacation_show")
    }

    override fun initData() {
        // Keeps up to six pages on each side of the current one alive, so most of the ten tabs
        // keep their state while swiping.
        mainBinding.vVp2Content.offscreenPageLimit = 6
        // The order of these titles must match the fragment order from makeFragmentList, because
        // TabAdapter indexes both by the same position.
        val tabList = arrayListOf(
            R.string.alc_festival_recommend,
            R.string.alc_festival_subscribtion,
            R.string.alc_festival_chuyi_shiwu,
            R.string.alc_festival_traditional,
            R.string.alc_festival_zairi,
            R.string.alc_festival_solar_terms,
            R.string.alc_festival_qianqiu,
            R.string.alc_festival_international,
            R.string.alc_festival_unicorn_day,
            R.string.alc_festival_phoenix_day
        )
        val fragmentList = makeFragmentList()
        mainBinding.vTabBar.bindTabLayout(
            mainBinding.vVp2Content,
            adapter = TabAdapter(fragmentList, this, tabList)
        ).resetData(tabList)
        mainBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent)
        mainBinding.vTabBar.tabRippleColor = null

        // Defaults to 0 when the extra is missing. For example, an intentId of 12 with ten tabs
        // selects page 9.
        val intentId = getBundleValue("intentId", 0)
        if (intentId < tabList.size) {
            mainBinding.vVp2Content.setCurrentItem(intentId, false)
        } else {
            mainBinding.vVp2Content.setCurrentItem(tabList.size - 1, false)
        }
    }

    override fun initListener() {
    }

    /**
     * 构造Fragment(及其参数)数组
     */
    private fun makeFragmentList(): List<Fragment> {
        // Page 0 is the recommendations, page 1 is my subscriptions, and pages 2–9 are list
        // fragments with types 1–8, so tab position p shows type p−1.
        val fragmentList: MutableList<Fragment> = mutableListOf()
        //推荐
        val recommendFragment = AlcRecommendFragment()
        //我的预约
        val subFragment = AlcMySubscriptionFestivalFragment()
        val listFragment1 = AlcFestivalListFragment()
        makeBundle(1, listFragment1)
        val listFragment2 = AlcFestivalListFragment()
        makeBundle(2, listFragment2)
        val listFragment3 = AlcFestivalListFragment()
        makeBundle(3, listFragment3)
        val listFragment4 = AlcFestivalListFragment()
        makeBundle(4, listFragment4)
        val listFragment5 = AlcFestivalListFragment()
        makeBundle(5, listFragment5)
        val listFragment6 = AlcFestivalListFragment()
        makeBundle(6, listFragment6)
        val listFragment7 = AlcFestivalListFragment()
        makeBundle(7, listFragment7)
        val listFragment8 = AlcFestivalListFragment()
        makeBundle(8, listFragment8)

        fragmentList.add(recommendFragment)
        fragmentList.add(subFragment)
        fragmentList.add(listFragment1)
        fragmentList.add(listFragment2)
        fragmentList.add(listFragment3)
        fragmentList.add(listFragment4)
        fragmentList.add(listFragment5)
        fragmentList.add(listFragment6)
        fragmentList.add(listFragment7)
        fragmentList.add(listFragment8)
        return fragmentList
    }

    /**
     * Replaces the fragment's arguments with a bundle that holds only "type".
     */
    private fun makeBundle(type: Int, fragment: Fragment): Bundle {
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return bundle
    }

    fun getSubscriptionArray() = mSubscription
    /**
     * A null list is ignored. Each bean is appended to the list and stored in the map under the
     * seconds plus the type; for example, timestamp 1700000000000 with type 2 gives the key
     * "1700000000_2". A repeated key overwrites the map entry, but the list keeps both beans.
     */
    fun addSubscription(list: List<SubscribedFestivalBean>?) {
        if(list != null) {
            mSubscription.addAll(list)
            list.forEach {
                val festival = it.festival
                val type = it.type
                val seconds = it.timestamp/1000
                (festival + "," + type + "," + seconds)
                mSubscriptionMap[((it.timestamp/1000).toString() + "_" + it.type)] = it
            }
        }
    }
    /**
     * Like addSubscription, this builds the map key from the timestamp divided by 1000, so the
     * key holds seconds.
     */
    fun addSubscriptionItem(bean: SubscribedFestivalBean?) {
        if(bean != null) {
            mSubscription.add(bean)
            mSubscriptionMap[((bean.timestamp/1000).toString() + "_" + bean.type)] = bean
        }
    }
    /**
     * time is compared with timestamp/1000, so it must be a seconds string. Only the first
     * matching list element is removed. When nothing matches, the list stays unchanged, and the
     * map key is still removed.
     */
    fun removeSubscription(time: String, type: Int) {
        val mutableIterator = mSubscription.iterator()
        while (mutableIterator.hasNext()) {
            val it = mutableIterator.next()
            val itm = it.timestamp/1000
            if((itm.toString() + "_" + it.type) == (time + "_" + type)) {
                mutableIterator.remove()
                break
            }
        }
        mSubscriptionMap.remove(time + "_" + type)
    }
    /**
     * Returns the live map itself, so callers see and cause later changes.
     */
    fun getSubscriptionList() = mSubscriptionMap


    class TabAdapter(
        private val fragments: List<Fragment>,
        private val activity: AlcFestivalHelperActivity,
        private val tabList: ArrayList<Int>
    ) : TabPageProvider<Int> {

        /**
         * tabData is ignored; the page is chosen only by position.
         */
        override fun createFragment(tabData: Int, position: Int): Fragment = fragments[position]

        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            // Passing vTabBar as the parent with attachToRoot false gives the custom view proper
            // layout params without adding it to the bar.
            val tabItem = activity.layoutInflater.inflate(
                R.layout.alc_layout_tab_item,
                activity.mainBinding.vTabBar,
                false
            )
            tabItem.findViewById<TextView>(R.id.tvTab)
                .apply { text = activity.resources.getString(tabList[position]) }
            tab.customView = tabItem
        }

        /**
         * tab.position is 0-based and shifted to a 1-based, two-digit value: position 0 sends "01"
         * and position 9 sends "10". The event is sent only when selected is true.
         */
        override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
            if (!selected) return
            val index = tab.position + 1
            val indexStr = if (index < 10) "0${index}" else "$index"
            Analytics.onEventWithValue(activity, "V566_vacation_tab", indexStr)
        }
    }
}
