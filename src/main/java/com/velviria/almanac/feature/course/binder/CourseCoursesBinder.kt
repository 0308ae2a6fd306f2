/*
 * Renders a course block as one list row that holds its own nested list of courses. The outer
 * binder sets the ItemData on the row's layout binding and gives the row a click that routes to
 * the block's optional "more" target. When a holder is created, it also builds a child adapter
 * whose MainCourse items are bound by the inner CoursesBinder. Each child row routes to its own
 * course content through ContentRouter.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.CourseBlock
import com.velviria.almanac.feature.course.bean.MainCourse
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesBinding
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesChildBinding
import module.router.ContentRouter

class CourseCoursesBinder(private val isPure: () -> Boolean) : ItemViewBinder<CourseCoursesBinder.ItemData, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: ItemData) {
        val binding = holder.binding as CourseBinderBlockCoursesBinding
        binding.data = item
        holder.itemView.setOnClick {
            // A block without a more target leaves the row click doing nothing, instead of routing
            // with missing values.
            val more = item.data.more ?: return@setOnClick
            ContentRouter().route(it.context, more.content_type, more.content)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = CourseBinderBlockCoursesBinding.inflate(inflater, parent, false)
        // A new adapter is made for each created holder, so every recycled row keeps its own child
        // list. Only MainCourse is registered on it.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(MainCourse::class.java, CoursesBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    /**
     * title and subTitle hold string resource ids, not text.
     */
    data class ItemData(@StringRes val title: Int, @StringRes val subTitle: Int, val data: CourseBlock)

    inner class CoursesBinder : ItemViewBinder<MainCourse, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: MainCourse) {
            val binding = holder.binding as CourseBinderBlockCoursesChildBinding
            binding.data = item
            holder.itemView.setOnClick {
                // Child rows route with their own content_type and content, with no null check
                // here.
                ContentRouter().route(it.context, item.content_type, item.content)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(CourseBinderBlockCoursesChildBinding.inflate(inflater, parent, false))
        }
    }
}
