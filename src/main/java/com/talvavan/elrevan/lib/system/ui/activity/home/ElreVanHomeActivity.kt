/*
 * Hosts the ziwei home's four tab pages in one container and keeps the tab bar's selection in
 * step. onCreate wires each bar child to the tab with the same index, hands the view model this
 * activity and starts its record and pay setup. It then handles the launch intent; onNewIntent
 * handles later intents the same way. Handling lets the view model read the intent, then shows the
 * view model's chosen tab, or its default tab when that choice is out of range.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMineFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.talvavan.elrevan.lib.system.ui.fragment.home.ElreVanMainNewFragment
import com.talvavan.elrevan.lib.system.viewmodel.MainViewModel
import com.velviria.alg.lunar.LunarCalculator
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import java.util.Calendar

/**
 * Ziwei home: the tabs main, yunshi, contacts and mine. "tab_change" (read by MainViewModel) names
 * the tab to show; without it the view model's default tab shows.
 */
@Route(path = "/library_elrevan2014/home")
class ElreVanHomeActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so the same view model instance outlives configuration changes.
     */
    private val viewModel: MainViewModel by viewModels()
    /**
     * The order must match the bar's children: child i opens tabs[i], so the bar needs at least
     * four children.
     */
    private val tabs = listOf(ElreVanMainNewFragment::class.java, ElreVanYunShiFragment::class.java,
        ElreVanContactListFragment::class.java, ElreVanMineFragment::class.java)
    /**
     * Starts at -1 so that the first showTab call always runs.
     */
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elrevan_activity_home)
        val bar = findViewById<ViewGroup>(R.id.elrevan_home_tabs)
        for (i in tabs.indices) bar.getChildAt(i).setOnClickListener { showTab(i) }
        viewModel.activity = this
        viewModel.getHuangDaXianRecord()
        viewModel.initGmH5Pay()
        onIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent)
        onIntent(intent)
    }

    private fun onIntent(intent: Intent) {
        viewModel.handleAction(intent)
        viewModel.handlePushEnter(intent)
        viewModel.parseIntent(intent)
        // For example, a currentItem of 2 shows the contacts tab, while 7 or -1 falls back to
        // defaultTabItem.
        showTab(if (viewModel.currentItem in tabs.indices) viewModel.currentItem else viewModel.defaultTabItem)
    }

    fun showTab(index: Int) {
        // Asking again for the shown tab does nothing, so its fragment and state are kept.
        if (index == currentTab) return
        currentTab = index
        // Each switch makes a new instance through the no-argument constructor; the previous
        // fragment is replaced, not kept.
        val fragment = tabs[index].getDeclaredConstructor().newInstance() as Fragment
        // commitNow applies the replacement at once, before the bar selection is updated.
        supportFragmentManager.beginTransaction().replace(R.id.elrevan_home_container, fragment).commitNow()
        val bar = findViewById<ViewGroup>(R.id.elrevan_home_tabs)
        for (i in tabs.indices) bar.getChildAt(i).isSelected = i == index
    }

    companion object {
        /** The year whose yearly fortune (liunian) the ziwei screens show: the current year. */
        @JvmStatic
        fun getDisplayYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

        /**
         * Returns the same value as getDisplayYear, as getSelectedYear does; all three read the
         * device clock at call time.
         */
        @JvmStatic
        fun getCurrentYear(): Int = getDisplayYear()

        @JvmStatic
        fun getSelectedYear(): Int = getDisplayYear()

        /** The lunar year today falls in. */
        @JvmStatic
        fun getCurrentLunarYear(): Int = LunarCalculator.toLunar(Calendar.getInstance()).getLunarYear()
    }
}
