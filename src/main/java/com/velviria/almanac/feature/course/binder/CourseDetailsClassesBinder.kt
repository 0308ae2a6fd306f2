/*
 * Shows a course's classes, and each class row contains a nested list of chapters. The outer
 * binder only sets the CourseClass on its layout binding. On creation it attaches a child adapter
 * that binds CourseChapter rows with the inner node binder. Tapping a chapter opens the video
 * player with the chapter's url and title, or opens the VIP intro screen when the chapter is VIP
 * and the user is not.
 */
package com.velviria.almanac.feature.course.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.CourseChapter
import com.velviria.almanac.feature.course.bean.CourseClass
import com.velviria.almanac.feature.databinding.CourseDetailsBinderClassesBinding
import com.velviria.almanac.feature.databinding.CourseDetailsBinderNodeBinding
import com.velviria.almanac.feature.player.activity.VideoPlayerActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import app.vip.VipManager

class CourseDetailsClassesBinder : ItemViewBinder<CourseClass, RecyclerHolder>() {
    override fun onBindViewHolder(holder: RecyclerHolder, item: CourseClass) {
        val binding = holder.binding as CourseDetailsBinderClassesBinding
        binding.data = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = CourseDetailsBinderClassesBinding.inflate(inflater, parent, false)
        binding.adapter = BaseMultiTypeAdapter().also {
            it.register(CourseChapter::class.java, CourseDetailsClassesNodeBinder())
        }
        return RecyclerHolder(binding)
    }

    inner class CourseDetailsClassesNodeBinder : ItemViewBinder<CourseChapter, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: CourseChapter) {
            val binding = holder.binding as CourseDetailsBinderNodeBinding
            binding.data = item
            holder.itemView.setOnClick {
                // Free chapters play at once. A VIP chapter plays only when VipManager.isVip is
                // true at tap time, because the check runs inside the click rather than at bind
                // time, so a change in status takes effect on the next tap.
                if (!item.isVip()) playVideo(it.context, item.url, item.title)
                else {
                    if (VipManager.isVip) playVideo(it.context, item.url, item.title)
                    else VipIntroActivity.start(it.context)
                }
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder
                = RecyclerHolder(CourseDetailsBinderNodeBinding.inflate(inflater, parent, false))

        fun playVideo(context: Context, url: String?, title: String?) {
            VideoPlayerActivity.start(context, url, title)
        }
    }
}
