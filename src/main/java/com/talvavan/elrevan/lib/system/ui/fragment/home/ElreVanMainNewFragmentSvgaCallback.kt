package com.talvavan.elrevan.lib.system.ui.fragment.home

import com.talvavan.elrevan.lib.system.utils.SvgaLoader

/**
 * The home's top-bar animation needs nothing done when it starts, ends or fails.
 */
class ElreVanMainNewFragmentSvgaCallback : SvgaLoader.LoadCallback {
    override fun onStart() {
    }

    override fun onComplete() {
    }

    override fun onFailed() {
    }
}
