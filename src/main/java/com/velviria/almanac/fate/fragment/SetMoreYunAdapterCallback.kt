package com.velviria.almanac.fate.fragment

import com.velviria.almanac.event.SwitchTabEvent
import de.greenrobot.event.EventBus

/**
 * Holds no state, so one shared object serves every caller.
 */
internal object SetMoreYunAdapterCallback : (Int) -> Unit {
    override fun invoke(type: Int) {
        // The item's type is passed through unchanged, with 1 as the first argument.
        EventBus.getDefault().post(SwitchTabEvent(1, type))
    }
}
