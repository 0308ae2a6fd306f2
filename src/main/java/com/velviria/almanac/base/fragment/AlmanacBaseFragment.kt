/*
 * Base fragment that inflates the layout id a subclass supplies and calls initViews once the view
 * exists. It calls onLazyLoad only on the first resume of this instance. It also gives empty
 * TabLayout listener callbacks, so subclasses override only the ones they need, and provides the
 * loading dialog slot and context that BaseMvpHelper requires.
 */
package com.velviria.almanac.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.mvp.base.BaseMvpHelper

abstract class AlmanacBaseFragment : Fragment(), TabLayout.OnTabSelectedListener, BaseMvpHelper {
    
    override var loadingDialog: LoadingDialog? = null
    
    /**
     * requireContext throws when the fragment is not attached, so read this only between attach
     * and detach.
     */
    override val iContext: Context
        get() = requireContext()
    
    /**
     * Set to false on the first resume and never reset, so a view recreated later on the same
     * instance does not trigger onLazyLoad again.
     */
    private var isFirstLazyFlag = true
    
    /**
     * 加载的布局文件id
     */
    abstract val layout: Int
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layout, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        if (isFirstLazyFlag) {
            isFirstLazyFlag = false
            onLazyLoad()
        }
    }
    
    /**
     * initView
     */
    abstract fun initViews()
    
    /**
     * lazyload
     */
    open fun onLazyLoad() {}
    
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
