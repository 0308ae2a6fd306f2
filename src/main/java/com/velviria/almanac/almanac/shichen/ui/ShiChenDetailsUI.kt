/*
 * The twelve shichen (two-hour period) details of a day: under the title bar, one ShiChenDetailsFm
 * page per period, in a pager that opens on the period of the given time. The pages read the activity's
 * ShiChenDetailsVm, which initShiChen fills from the time.
 */
package com.velviria.almanac.almanac.shichen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.shichen.fm.ShiChenDetailsFm
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm
import com.velviria.almanac.widget.AppThemeTitleBar
import java.util.Calendar

class ShiChenDetailsUI : AppCompatActivity() {

    companion object {
        private const val EXTRA_TIME = "time"

        /**
         * A context that is not an Activity, such as an application context, cannot start an
         * activity unless the activity gets a new task, so FLAG_ACTIVITY_NEW_TASK is added only in
         * that case.
         */
        fun start(context: Context, time: Long) {
            val intent = Intent(context, ShiChenDetailsUI::class.java).putExtra(EXTRA_TIME, time)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<ShiChenDetailsVm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view without an id does not have its state saved, so the pager gets a generated one.
        val pager = ViewPager2(this).apply { id = View.generateViewId() }
        val titleBar = AppThemeTitleBar(this).apply {
            setBarTitle(getString(R.string.setting_calendar_hour))
            setLeftIconClick { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // A height of 0 with a weight of 1 makes the pager fill whatever height the title bar
            // leaves.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val calendar = Calendar.getInstance().apply {
            // When there is no time extra, the screen opens on the current time.
            timeInMillis = intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis())
        }
        pager.adapter = object : FragmentStateAdapter(this) {
            // There is one page per two-hour period, so positions 0 to 11 stand for the twelve
            // periods in order.
            override fun getItemCount(): Int = 12

            override fun createFragment(position: Int): Fragment = ShiChenDetailsFm().setPosition(position)
        }
        // Moves to whatever position the view model selects without a smooth scroll, so the pages
        // in between are not shown.
        viewModel.selectPosition.observe(this) { pager.setCurrentItem(it, false) }
        // Fills the view model from the chosen time. The pages and the selected position are then
        // read from it.
        viewModel.initShiChen(this, calendar)
    }
}
