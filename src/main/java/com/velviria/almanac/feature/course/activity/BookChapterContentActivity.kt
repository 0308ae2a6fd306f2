/*
 * Shows the content of one book chapter. The starter passes a chapter id as the "ID" extra, and
 * onCreate reads it back. It then shows a loading state and asks CourseBookChapterVm to load that
 * chapter, while the layout binding reads the same view model to display it. A retry repeats the
 * same request with the same id.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterContentBinding

/**
 * @Description: [com.velviria.almanac.feature.course.vm.CourseBookChapterVm]
 */
class BookChapterContentActivity : BindingBaseUI<CourseActivityBookChapterContentBinding>() {

    companion object Starter {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, BookChapterContentActivity::class.java)
            intent.putExtra("ID", id)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // [com.velviria.almanac.feature.course.vm.CourseBookChapterVm]
    private val chapterVm by viewModels<CourseBookChapterVm>()

    private fun loadData(id: String?) {
        // Runs before every request, so a retry also puts the view back into its loading state.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        chapterVm.loadBookChapterContent(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is missing; the value is still passed on unchanged.
        val id = intent.getStringExtra("ID")

        viewBinding.titleBar.setLeftIconClick { finish() }
        // The listener captures this id, so a retry always asks for the same chapter.
        viewBinding.stateView.setOnRetryClickListener { loadData(id) }
        loadData(id)
    }

    override fun initBinding(binding: CourseActivityBookChapterContentBinding) {
        binding.vm = chapterVm
    }

}
