/*
 * Main page for knowledge courses and books. It loads categories through CourseMainVm and logs an
 * analytics event when the screen is created. The layout binding gets the view model and a
 * multi-type adapter. The adapter maps category, book and course items to their binders, and also
 * registers the shared BC page binders. Each of the three binders gets a lambda that reads the
 * view model's isPure value when it is called, so rows reflect the current value rather than the
 * value at setup.
 */
package com.velviria.almanac.feature.course.activity

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.course.binder.BookCategoryBinder
import com.velviria.almanac.feature.course.binder.CourseBooksBinder
import com.velviria.almanac.feature.course.binder.CourseCoursesBinder
import com.velviria.almanac.feature.course.vm.CourseMainVm
import com.velviria.almanac.feature.databinding.CourseActivityMainBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper

/**
 * 知识课程、书籍主页
 * @Description: [com.velviria.almanac.feature.course.vm.CourseMainVm]
 */
class BookCourseMainActivity : BindingBaseUI<CourseActivityMainBinding>() {

    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, BookCourseMainActivity::class.java)
            // Without an Activity context, the flag is needed for startActivity to open a new
            // task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // [com.velviria.almanac.feature.course.vm.CourseMainVm]
    private val courseVm by viewModels<CourseMainVm>()

    /**
     * Created lazily on first use, which is the registerBCPageCommonViewBinder call in
     * initBinding.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    /**
     * With refresh set to true, the loading state is skipped so the current content stays visible.
     * The retry listener calls loadData() with the default false, so a retry does show loading.
     */
    private fun loadData(refresh: Boolean = false) {
        if (!refresh) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        courseVm.loadCategory(refresh)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.titleBar.setBarTitle(getString(R.string.course_main_title))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.stateView.setOnRetryClickListener { loadData() }

        // Logged in every onCreate, so recreating the activity logs the event again.
        Analytics.onEvent(this, "V213_kecheng_show", "课程主页展示")
        loadData(false)
    }

    override fun onDestroy() {
        super.onDestroy()

        val value: Boolean? = courseVm.isPure.value
    }

    override fun initBinding(binding: CourseActivityMainBinding) {
        binding.vm = courseVm
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(
                BookCategoryData::class.java, BookCategoryBinder { courseVm.isPure.value == true }
            )
            register(
                CourseBooksBinder.ItemData::class.java, CourseBooksBinder { courseVm.isPure.value == true }
            )
            register(
                CourseCoursesBinder.ItemData::class.java,
                CourseCoursesBinder { courseVm.isPure.value == true }
            )
            // Adds the common BC page view binders to this same adapter, configured with the
            // lazily created page config.
            BCPageCommonHelper.registerBCPageCommonViewBinder(this@BookCourseMainActivity, this, pageConfig)
        }
    }

}
