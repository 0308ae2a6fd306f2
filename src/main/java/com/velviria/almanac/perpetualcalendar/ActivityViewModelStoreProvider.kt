/*
 * Supplies the hosting activity's ViewModelStore, so ViewModels from it are shared with that
 * activity's other fragments.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : ()->ViewModelStore{
    override fun invoke(): ViewModelStore {
        // Throws if the fragment is not attached to an activity.
        return fragment.requireActivity().viewModelStore
    }
}
