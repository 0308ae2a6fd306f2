package oms.mmc.fast.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base activity of the fast screens that host one fragment: the fragment of getFragmentClass fills
 * the screen and gets the intent's extras as its arguments. The onCreate() hook runs after it is in.
 */
abstract class BaseCommonActivity : AppCompatActivity() {

    abstract fun getFragmentClass(): Class<*>

    /** Runs after the fragment has been added (or restored). */
    open fun onCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = getFragmentClass().getDeclaredConstructor().newInstance() as Fragment
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        onCreate()
    }
}
