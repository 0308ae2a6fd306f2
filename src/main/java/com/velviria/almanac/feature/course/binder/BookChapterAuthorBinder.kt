/*
 * Binds a Catalog item to the book chapter author row by setting it on the row's layout binding.
 * The binding is inflated without attaching it to the parent, which leaves attaching to the
 * RecyclerView.
 */
package com.velviria.almanac.feature.course.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.course.bean.Catalog
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterAuthorBinding

class BookChapterAuthorBinder : ItemViewBinder<Catalog, RecyclerHolder>() {
    override fun onBindViewHolder(holder: RecyclerHolder, item: Catalog) {
        val binding = holder.binding as CourseBinderBookChapterAuthorBinding
        binding.data = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder
            = RecyclerHolder(CourseBinderBookChapterAuthorBinding.inflate(inflater, parent, false))
}
