/*
 * Base screen over a view binding that splits setup into ordered hooks: its initViews override
 * handles the status bar, then calls initView, initAdapter, initListener and initData with the
 * binding in that order. onCreate also runs the no-argument initView after the parent's onCreate
 * and, on Android 15 and later, pads the root view for the navigation bar.
 */
package com.velviria.almanac.base.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import platformutils.StatusBarUtils

abstract class BaseActivity<T : ViewBinding> : BindingBaseUI<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the parent's onCreate, so anything that step sets up is already in place
        // here.
        initView()

        // 适配Android 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Top padding is forced to 0 and bottom padding follows the navigation bar inset,
                // e.g. a 48px bar gives 48px bottom padding; the insets are returned unconsumed so
                // child views still receive them.
                view.setPadding(view.paddingLeft, 0, view.paddingRight, systemBars.bottom)
                insets
            }
        }
    }

    override fun initBinding(binding: T) {
    }

    override fun initViews() {
        // Because isHideStatus defaults to true, every subclass hides the status bar and uses
        // light status bar styling unless it overrides that method.
        if (isHideStatus()) {
            StatusBarUtils.hideStatusBar(this)
            StatusBarUtils.setLightStatusBar(this, true)
        }

        initView(viewBinding)
        initAdapter(viewBinding)
        initListener(viewBinding)
        initData(viewBinding)
    }

    protected open fun initView() {}

    abstract fun initView(viewBinding: T)

    open fun initAdapter(viewBinding: T) {}

    abstract fun initListener(viewBinding: T)

    // 初始化数据
    abstract fun initData(viewBinding: T)

    /**
     * 是否隐藏状态栏
     * @return default true
     */
    open fun isHideStatus(): Boolean = true

    /** The context the screen's helpers work with. */
    open fun getIContext(): Context = this
}
