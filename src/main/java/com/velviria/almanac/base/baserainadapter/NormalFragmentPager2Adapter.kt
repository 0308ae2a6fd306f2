/*
 * Feeds a ViewPager2 with fragments held in a list of Normal2Bean, using each bean's fragmentId as
 * the page's stable item id when one is set. updateData replaces the list and gives each new bean
 * the Fragment of an old bean with the same id. It then notifies the pager, and getItemId and
 * containsItem let the pager keep the fragments it already shows instead of recreating them.
 */
package com.velviria.almanac.base.baserainadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velviria.almanac.base.ext.safeGet
import java.io.Serializable

/**
 * Fragment 数据适配器
 *
 */
class NormalFragmentPager2Adapter : FragmentStateAdapter {

    /**
     * Fragment 列表
     */
    private var mFragmentList: List<Normal2Bean>

    constructor(fragmentActivity: FragmentActivity, fragmentList: List<Normal2Bean>) : super(fragmentActivity) {
        mFragmentList = fragmentList
    }

    constructor(fragment: Fragment, fragmentList: List<Normal2Bean>) : super(fragment) {
        mFragmentList = fragmentList
    }

    override fun createFragment(position: Int): Fragment = mFragmentList[position].fragment

    override fun getItemCount(): Int = mFragmentList.size

    fun getPositionData(position: Int) = mFragmentList.safeGet(position)

    /**
     * 优先使用 fragmentId 作为 itemId
     */
    override fun getItemId(position: Int): Long {
        // Without a fragmentId the library default applies, which is the position itself.
        return mFragmentList[position].fragmentId ?: super.getItemId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // True when any current bean carries this id, so that page's fragment survives a data
        // change.
        return getFragmentForId(itemId) != null || super.containsItem(itemId)
    }

    fun getFragmentForId(itemId: Long?): Normal2Bean? {
        if (itemId != null) {
            mFragmentList.forEach {
                // If ids repeat, the first match wins; a null id matches nothing.
                if (it.fragmentId != null && it.fragmentId == itemId) {
                    return it
                }
            }
        }
        return null
    }

    fun getFragmentList() = mFragmentList

    /**
     * 数据更新适配，复用已有 fragmentId 对应的 Fragment
     *
     */
    fun updateData(list: List<Normal2Bean>?) {
        val newList = arrayListOf<Normal2Bean>()
        list?.forEach {
            val oldBean = getFragmentForId(it.fragmentId)
            if (oldBean != null) {
                // Reusing the old instance keeps the pager's existing page for this id.
                it.fragment = oldBean.fragment
            }
            newList.add(it)
        }
        mFragmentList = newList
        notifyDataSetChanged()
    }

    data class Normal2Bean
    constructor(
        var fragment: Fragment,
        var title: String? = null,
        var fragmentId: Long? = null,
        var extendData: String? = null)
        : Serializable
}
