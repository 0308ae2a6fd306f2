package com.velviria.almanac.fate.fragment

import com.velviria.almanac.event.SwitchTabEvent
import ph.c_2

/**
 * Holds no state, so one shared object serves every caller.
 */
internal object SetMoreYunAdapterCallback : (Int) -> Unit {
    override fun invoke(i: Int) {
        // The index i is passed through unchanged, with 1 as the first argument.
        c_2.c().i(SwitchTabEvent(1, i))
    }
}
