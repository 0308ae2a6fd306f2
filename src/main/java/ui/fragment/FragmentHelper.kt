/*
 * Fetches the qifu provider from ServiceLocator and returns the Fragment built by its
 * getWishFragment.
 */
package ui.fragment

import androidx.fragment.app.Fragment

import service.ServiceLocator

/**
 * 获取祈福模块提供的 Fragment
 */
object FragmentHelper {
    fun getFragment() : Fragment {
        return ServiceLocator.getInstance().getQiFuProvider().getWishFragment()
    }
}
