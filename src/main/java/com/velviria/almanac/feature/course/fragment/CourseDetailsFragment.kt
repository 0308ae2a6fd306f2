/*
 * Shows course details from the CourseDetailsVm shared with the host activity, rendering a mixed
 * list in which String items appear as banners and CourseClass items go through
 * CourseDetailsClassesBinder.
 */
package com.velviria.almanac.feature.course.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.adapter.ViewBindingItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.course.bean.CourseClass
import com.velviria.almanac.feature.course.binder.CourseDetailsClassesBinder
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseDetailsBinderBannerBinding
import com.velviria.almanac.feature.databinding.CourseFragmentDetailsBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class CourseDetailsFragment : BaseBindingFragment<CourseFragmentDetailsBinding>() {

    private val detailsVm by activityViewModels<CourseDetailsVm>()

    override fun initViews() {

    }

    override fun initBinding(binding: CourseFragmentDetailsBinding) {
        // The adapter picks a binder by each item's class, so the list the layout binds can mix
        // banner strings and CourseClass items; no other item types have a binder here.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(String::class.java, BannerBinder())
        adapter.register(CourseClass::class.java, CourseDetailsClassesBinder())
        binding.vm = detailsVm
        binding.adapter = adapter
    }

    // banner
    private inner class BannerBinder : ViewBindingItemBinder<String, CourseDetailsBinderBannerBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CourseDetailsBinderBannerBinding {
            return CourseDetailsBinderBannerBinding.inflate(inflater, parent, false)
        }

        /**
         * The string is passed unchanged to the layout's data variable, and the layout decides how
         * it is shown.
         */
        override fun bindItem(binding: CourseDetailsBinderBannerBinding, data: String, holder: RecyclerHolder) {
            binding.data = data
        }

    }

}
