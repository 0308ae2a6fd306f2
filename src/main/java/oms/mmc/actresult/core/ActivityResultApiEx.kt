/*
 * Runs one start-for-result through a view-less fragment: launchForResult fills a new
 * ResultFragment with the intent and callback and adds it, the fragment starts the intent from its
 * onCreate, and onActivityResult hands back the code and data and then removes the fragment.
 */
package oms.mmc.actresult.core

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts [intent] for a result from [activity] and hands the result code and data to [callback],
 * through a view-less fragment added for that one request.
 */
fun launchForResult(activity: FragmentActivity, intent: Intent, callback: (Int, Intent?) -> Unit) {
    val fragment = ResultFragment()
    fragment.pending = intent
    fragment.callback = callback
    // commitNow carries out the add before returning instead of queueing it.
    activity.supportFragmentManager.beginTransaction().add(fragment, ResultFragment.TAG).commitNow()
}

class ResultFragment : Fragment() {
    internal var pending: Intent? = null
    internal var callback: ((Int, Intent?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pending?.let {
            // Cleared before starting, so a later onCreate of the same fragment does not launch
            // the intent a second time.
            pending = null
            @Suppress("DEPRECATION")
            startActivityForResult(it, REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A result with any other request code was not started here and is left alone.
        if (requestCode != REQUEST_CODE) return
        callback?.invoke(resultCode, data)
        callback = null
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "oms.mmc.actresult"
        private const val REQUEST_CODE = 0x5A1
    }
}
