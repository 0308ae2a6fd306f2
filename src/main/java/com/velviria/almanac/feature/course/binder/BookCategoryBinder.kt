/*
 * Renders a category block as a nested list. The outer binder inflates the block layout and gives
 * it its own multi-type adapter. That adapter's CategoryChildBinder draws each BookCategory. Rows
 * flow across lines with space between them, and tapping a category opens the book list for that
 * category's id.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.activity.BooksListActivity
import com.velviria.almanac.feature.course.bean.BookCategory
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryBinding
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryChildBinding

class BookCategoryBinder(private val isPure: () -> Boolean) : ItemViewBinder<BookCategoryData, RecyclerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding: CourseBinderBlockCategoryBinding = CourseBinderBlockCategoryBinding.inflate(inflater, parent, false)
        // Each holder gets a fresh adapter and layout manager here, and onBindViewHolder only sets
        // data, so these objects stay with the holder and are reused whenever it is rebound.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(BookCategory::class.java, CategoryChildBinder())
        // Flexbox wraps children onto new lines, and SPACE_BETWEEN pushes the first and last item
        // of each line to the edges.
        binding.setLayoutManager(FlexboxLayoutManager(binding.root.context).apply {
            justifyContent = JustifyContent.SPACE_BETWEEN
        })
        binding.setAdapter(adapter)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: BookCategoryData) {
        with(holder.getBinding<CourseBinderBlockCategoryBinding>()) {
            setData(item)
        }
    }

    inner class CategoryChildBinder : ItemViewBinder<BookCategory, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding: CourseBinderBlockCategoryChildBinding = CourseBinderBlockCategoryChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: BookCategory) {
            with(holder.getBinding<CourseBinderBlockCategoryChildBinding>()) {
                setData(item)
                holder.itemView.setOnClick {
                    // Passes the tapped category's id, unlike the books block header, which starts
                    // BooksListActivity without one.
                    BooksListActivity.start(it.context, item.id)
                }
            }
        }
    }
}
