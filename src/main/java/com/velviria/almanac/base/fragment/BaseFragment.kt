package com.velviria.almanac.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment of the qifu screens: the subclass inflates its binding in bindView, whose root
 * becomes the fragment's view, and sets the views up in initView once that view exists.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    lateinit var viewBinding: T

    abstract fun bindView(): T

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = bindView()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
