/*
 * The classics shelf by category: one tab and one BooksListFragment page per category, the
 * "more" banner under the tabs. Opened on the category whose id is passed, else on the first.
 */
package com.velviria.almanac.feature.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.TabPagerAdapter
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategory
import com.velviria.almanac.feature.course.fragment.BooksListFragment
import com.velviria.almanac.feature.course.vm.CourseBooksVm
import com.velviria.almanac.feature.databinding.CourseActivityBookListBinding

class BooksListActivity : BindingBaseUI<CourseActivityBookListBinding>() {

    /**
     * Shared with the layout through initBinding; it also carries the selected category id that
     * the data observer matches against.
     */
    private val booksVm by viewModels<CourseBooksVm>()

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"

        // A null id is still put in the intent; it matches no loaded category, so the first tab
        // stays selected.
        fun start(context: Context, categoryId: String? = null) {
            val intent = Intent(context, BooksListActivity::class.java)
            intent.putExtra(KEY_CATEGORY_ID, categoryId)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: CourseActivityBookListBinding) {
        binding.lifecycleOwner = this
        binding.vm = booksVm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any category data can arrive, because the observer below uses it to choose
        // the starting tab.
        booksVm.selectedCategoryId = intent.getStringExtra(KEY_CATEGORY_ID)
        viewBinding.titleBar.setLeftIconClick { finish() }
        // One page per category, each told its tab position; the tab titles come from the mediator
        // below, so onTabPositionChanged does nothing.
        val pagerAdapter = TabPagerAdapter(this, object : TabPageProvider<BookCategory> {
            override fun createFragment(item: BookCategory, position: Int): Fragment =
                BooksListFragment().setTabIndex(position)

            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            }
        })
        viewBinding.viewPager.adapter = pagerAdapter
        // Each emission resets the pages and attaches a new mediator for the titles; a null result
        // gives no tabs.
        booksVm.bookCategoryData.observe(this) { data ->
            val categories = data.result ?: emptyList()
            pagerAdapter.resetData(categories)
            TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
                tab.text = categories[position].name
            }.attach()
            // The first matching index, or -1 when none matches. Index 0 is already the shown
            // page, so only a later index jumps: a match at the third category gives 2 and the
            // pager moves there with no animation.
            val selected = categories.indexOfFirst { it.id == booksVm.selectedCategoryId }
            if (selected > 0) viewBinding.viewPager.setCurrentItem(selected, false)
        }
        // Retry shows loading again and reloads only the categories; loadPageData runs once, at
        // creation.
        viewBinding.stateView.setOnRetryClickListener { load() }
        load()
        booksVm.loadPageData()
    }

    private fun load() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        booksVm.loadCategory()
    }
}
