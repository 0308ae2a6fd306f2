package oms.mmc.fast.databinding

/**
 * What a fast screen hands its data-binding layout: the view model (layout variable `vm`) and the
 * list adapter (layout variable `adapter`), either may be null.
 */
class DataBindingConfig(val viewModel: Any?, val adapter: Any? = null)
