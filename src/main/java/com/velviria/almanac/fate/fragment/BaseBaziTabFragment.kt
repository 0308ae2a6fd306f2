/*
 * Keeps one local broadcast receiver for the fragment, which calls the subclass's loadData when
 * either of two actions arrives. The receiver is replaced on every view creation and removed when
 * the fragment is destroyed.
 */
package com.velviria.almanac.fate.fragment

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.View
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fragment.BaseBindingFragment
import androidx.viewbinding.ViewBinding

abstract class BaseBaziTabFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    private var mBro : BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()

        // Passing a null receiver here happens when no view was ever created.
        activity?.unregisterLocalBroadcast(mBro)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Drops the receiver from an earlier view before registering again, so recreated views do
        // not stack receivers that would each call loadData.
        activity?.unregisterLocalBroadcast(mBro)
        mBro = activity?.registerLocalBroadcast(
            listOf(
                "com.velviria.almanac.fate.success",
                "com.velviria.user_lib.defaultUserChange",
            )
        ) { _, _ ->
            loadData()
        }
    }

    abstract fun loadData()
}
