/*
 * Shows the chapter list of one book, using the same flow as the chapter content screen. The
 * starter puts the book id in the "ID" extra, and onCreate reads it back. It shows a loading state
 * and calls CourseBookChapterVm.loadBookChapterList. The layout binding gets both the view model
 * and a multi-type adapter, and the adapter turns Catalog items and Chapter items into different
 * rows.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.Catalog
import com.velviria.almanac.feature.course.bean.Chapter
import com.velviria.almanac.feature.course.binder.BookChapterAuthorBinder
import com.velviria.almanac.feature.course.binder.BookChapterBinder
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterListBinding

/**
 * @Description: [com.velviria.almanac.feature.course.vm.CourseBookChapterVm]
 */
class BookChapterListActivity : BindingBaseUI<CourseActivityBookChapterListBinding>() {

    companion object Starter {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, BookChapterListActivity::class.java)
            intent.putExtra("ID", id)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start a new
            // screen.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // [com.velviria.almanac.feature.course.vm.CourseBookChapterVm]
    private val booksVm by viewModels<CourseBookChapterVm>()

    private fun loadData(id: String?) {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        booksVm.loadBookChapterList(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // May be null if the caller gave no id; it is forwarded as is.
        val id = intent.getStringExtra("ID")

        viewBinding.titleBar.setLeftIconClick { finish() }
        // A retry reuses the captured id and shows the loading state again.
        viewBinding.stateView.setOnRetryClickListener { loadData(id) }
        loadData(id)
    }

    override fun initBinding(binding: CourseActivityBookChapterListBinding) {
        binding.vm = booksVm
        // The adapter picks a binder by the item's class. Catalog items render through
        // BookChapterAuthorBinder and Chapter items through BookChapterBinder, and no other item
        // class has a binder registered here.
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(Catalog::class.java, BookChapterAuthorBinder())
            register(Chapter::class.java, BookChapterBinder())
        }
    }

}
