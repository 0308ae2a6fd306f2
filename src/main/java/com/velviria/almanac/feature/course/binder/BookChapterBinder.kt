/*
 * Binds one book chapter row: the Chapter is handed to the layout through setData, and tapping the
 * row opens the chapter content screen for that chapter's id.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.activity.BookChapterContentActivity
import com.velviria.almanac.feature.course.bean.Chapter
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterBinding

class BookChapterBinder : ItemViewBinder<Chapter, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding: CourseBinderBookChapterBinding = CourseBinderBookChapterBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Chapter) {
        with(holder.getBinding<CourseBinderBookChapterBinding>()) {
            setData(item)
            holder.itemView.setOnClick {
                // The lambda captures the item passed to this bind and starts the activity from
                // the clicked view's own context.
                BookChapterContentActivity.start(it.context, item.id)
            }
        }
    }
}
