/*
 * Lists books from an activity-scoped CourseBooksVm and routes taps on them. setTabIndex stores an
 * index in a LiveData, and initViews later copies it into the layout's tabIndex variable.
 * initBinding gives the layout the view model and an adapter that renders Book items through
 * BookListBinder.
 */
package com.velviria.almanac.feature.course.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.Book
import com.velviria.almanac.feature.course.vm.CourseBooksVm
import com.velviria.almanac.feature.databinding.CourseBinderBookListBinding
import com.velviria.almanac.feature.databinding.CourseFragmentBookListBinding
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.fragment.BaseBindingFragment
import app.vip.VipManager
import module.router.ModuleRouter

class BooksListFragment : BaseBindingFragment<CourseFragmentBookListBinding>() {

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for CourseBooksVm
     * gets the same instance.
     */
    private val bookVm by activityViewModels<CourseBooksVm>()
    /**
     * LiveData keeps the latest value, so an index set before initViews still reaches the observer
     * once it is added.
     */
    private val mTabIndex = MutableLiveData<Int>()
    /**
     * Returns this so the call can be chained when the fragment is created; LiveData's value
     * setter must run on the main thread.
     */
    fun setTabIndex(index: Int): Fragment {
        mTabIndex.value = index
        return this
    }

    override fun initViews() {
        mTabIndex.observe(viewLifecycleOwner) {
            viewBinding.tabIndex = it
        }
    }

    override fun initBinding(binding: CourseFragmentBookListBinding) {
        binding.vm = bookVm
        val adapter = BaseMultiTypeAdapter()
        adapter.register(Book::class.java, BookListBinder())
        binding.adapter = adapter
    }

    // 书架item
    internal inner class BookListBinder : ItemViewBinder<Book, RecyclerHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = CourseBinderBookListBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: Book) {
            val binder = holder.binding as CourseBinderBookListBinding
            binder.data = item
            // Free books always open. A VIP book opens only when VipManager reports the user as
            // VIP; otherwise the VIP intro screen starts instead.
            holder.itemView.setOnClick { itemView ->
                if (!item.isVip) {
                    ModuleRouter.openBook(itemView.context, item.id)
                } else {
                    if (VipManager.isVip) {
                        ModuleRouter.openBook(itemView.context, item.id)
                    } else {
                        VipIntroActivity.start(itemView.context)
                    }
                }
            }
        }
    }

}
