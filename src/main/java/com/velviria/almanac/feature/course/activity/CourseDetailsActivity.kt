/*
 * One course (ModuleRouter's COURSE module with the course id as its data): CourseDetailsVm loads it
 * and its tabs, the catalog (CourseDetailsFragment) and, when the course has one, the introduction
 * (CourseIntroFragment).
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.fragment.CourseDetailsFragment
import com.velviria.almanac.feature.course.fragment.CourseIntroFragment
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseActivityCourseDetailsBinding

class CourseDetailsActivity : BindingBaseUI<CourseActivityCourseDetailsBinding>() {

    companion object Starter {
        /**
         * The id travels under the "ID" extra. A context that is not an Activity cannot start an
         * activity without FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
         */
        fun start(context: Context, id: String?) {
            val intent = Intent(context, CourseDetailsActivity::class.java)
            intent.putExtra("ID", id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val detailsVm by viewModels<CourseDetailsVm>()

    override fun initBinding(binding: CourseActivityCourseDetailsBinding) {
        binding.lifecycleOwner = this
        binding.vm = detailsVm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id, which is still passed to the load.
        val id = intent.getStringExtra("ID") ?: ""
        viewBinding.titleBar.setLeftIconClick { finish() }
        // The tabs are the string resources the view model lists: the catalog, then the introduction.
        val pages = viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, provider = object : TabPageProvider<Int> {
            // Items are string resource ids. Only the introduction resource builds
            // CourseIntroFragment; any other id builds the catalog.
            override fun createFragment(item: Int, position: Int): Fragment =
                if (item == R.string.course_details_tab_intro) CourseIntroFragment() else CourseDetailsFragment()

            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                // The title is read from the same tabs list the pages were built from, so position
                // n shows resource n; this assumes tabs already holds a list.
                tab.setText(detailsVm.tabs.value!![position])
            }
        })
        // Each new tabs list rebuilds the pages.
        detailsVm.tabs.observe(this) { pages.resetData(it) }
        // The title bar follows the loaded course's title.
        detailsVm.courseData.observe(this) { viewBinding.titleBar.setBarTitle(it.title) }
        // Retry shows loading again and reloads the course; loadPageData is not repeated.
        viewBinding.stateView.setOnRetryClickListener { loadData(id) }
        loadData(id)
        detailsVm.loadPageData()
    }

    private fun loadData(id: String) {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        detailsVm.loadCourseData(id)
    }
}
