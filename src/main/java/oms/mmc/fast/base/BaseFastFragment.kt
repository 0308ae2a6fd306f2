package oms.mmc.fast.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import oms.mmc.app.almanac.copy.gm.nl.BR
import oms.mmc.fast.databinding.DataBindingConfig

/**
 * Base fragment of the fast screens: inflates the binding from setupViewBinding, hands a
 * data-binding layout the view model and adapter of configDataBinding, then calls initView and
 * setData once the view exists.
 */
abstract class BaseFastFragment<T : ViewBinding> : Fragment() {

    lateinit var viewBinding: T

    abstract fun setupViewBinding(): T

    open fun configDataBinding(): DataBindingConfig? = null

    open fun initView() {}

    open fun setData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = setupViewBinding()
        val config = configDataBinding()
        (viewBinding as? ViewDataBinding)?.let { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            if (config != null) {
                binding.setVariable(BR.vm, config.viewModel)
                binding.setVariable(BR.adapter, config.adapter)
            }
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setData()
    }
}
