/*
 * Renders the books block on the course home page. An outer binder shows the block's titles and
 * list through CourseBinderBlockBooksBinding, and an inner BookBinder draws each MainCourse.
 * Tapping the block opens the full book list. Tapping a course logs an analytics event and routes
 * to its content, or, for a VIP-only course when the user is not a member, logs a purchase event
 * and opens the membership intro.
 */
package com.velviria.almanac.feature.course.binder

import app.vip.VipManager
import analytics.Analytics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.activity.BooksListActivity
import com.velviria.almanac.feature.course.bean.MainCourse
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksBinding
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksChildBinding
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import module.router.ContentRouter

class CourseBooksBinder(private val isPure: () -> Boolean) : ItemViewBinder<CourseBooksBinder.ItemData, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding: CourseBinderBlockBooksBinding = CourseBinderBlockBooksBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        // Each holder registers BookBinder on its own adapter, and MainCourse is the only type
        // that adapter draws.
        adapter.register(MainCourse::class.java, BookBinder())
        binding.setAdapter(adapter)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ItemData) {
        with(holder.getBinding<CourseBinderBlockBooksBinding>()) {
            setData(item)
            // The whole block is clickable and opens the book list with no category id.
            holder.itemView.setOnClick {
                BooksListActivity.start(it.context)
            }
        }
    }

    /**
     * title and subTitle are string resource ids, not text, and list holds the courses this block
     * shows.
     */
    data class ItemData(@StringRes val title: Int, @StringRes val subTitle: Int, val list: List<MainCourse>)

    inner class BookBinder : ItemViewBinder<MainCourse, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding: CourseBinderBlockBooksChildBinding = CourseBinderBlockBooksChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: MainCourse) {
            with(holder.getBinding<CourseBinderBlockBooksChildBinding>()) {
                setData(item)
                holder.itemView.setOnClick {
                    // Logged on every tap with the course name, before the VIP check, so taps that
                    // end on the membership page are counted too.
                    Analytics.onEvent(it.context, "V213_kecheng_click", item.name)
                    // VIP-only courses open for members, others are sent to the membership page
                    if (!item.isVip()) {
                        ContentRouter().route(it.context, item.content_type, item.content)
                    } else if (VipManager.isVip) {
                        ContentRouter().route(it.context, item.content_type, item.content)
                    } else {
                        // A second event marks taps that lead to the membership page instead of
                        // the content.
                        Analytics.onEvent(it.context, "V213_kecheng_buy_click", "课程购买会员点击")
                        VipIntroActivity.start(it.context)
                    }
                }
            }
        }
    }
}
