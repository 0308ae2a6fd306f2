package oms.mmc.fast.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base activity of the fast screens: shows the binding from setupViewBinding, then calls the
 * onCreate() hook and initView.
 */
abstract class BaseFastActivity<T : ViewBinding> : AppCompatActivity() {

    @JvmField
    var viewBinding: T? = null

    fun getViewBinding(): T = viewBinding!!

    abstract fun setupViewBinding(): T

    /** Runs after the view is set, before initView. */
    open fun onCreate() {}

    open fun initView() {}

    fun getActivity(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setupViewBinding()
        viewBinding = binding
        setContentView(binding.root)
        onCreate()
        initView()
    }
}
