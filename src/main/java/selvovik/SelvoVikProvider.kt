/*
 * Declares the ARouter service through which other modules open the SelvoVik screens, dialog and
 * notification, obtain its fragment, or place that fragment into a host's container.
 */
package selvovik

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @DESCRIPTION 星阁接口
 */
interface SelvoVikProvider : IProvider {
    /**
     * createFragment returns this fragment unless an implementation overrides it.
     */
    fun getSelvoVikFragment(): Fragment

    /** The shengxiao page, as the huangli tab's child page. */
    fun createFragment(): Fragment = getSelvoVikFragment()

    fun getActivityClass(): Class<*>

    /**
     * index and source default to 0, so callers may pass only the context.
     */
    fun openSelvoVikUI(context: Context, index: Int = 0, source: Int = 0)
    fun openSelvoVikWithParams(context: Context, source: Int, position: Int, personId: Int, locId:Int)
    fun openSelvoVikByType(activity: Context, type: Int)

    fun openSelvoVikDialog(context: Context?, type: Int, source: Int)

    fun openSelvoVikHome(context: Context, source: Int, index: Int)

    fun openSelvoVikSettings(context: Context, source: Int, index: Int)

    fun openSelvoVikMain(context: Context?, source: Int, index: Int)

    /**
     * The bind, show and add calls take the same arguments: the host lifecycle owner, its
     * FragmentManager, the container view id, a callback receiving untyped results, and an
     * optional lifecycle observer.
     */
    fun bindSelvoVikFragment(
        activity:  LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    )

    fun showSelvoVikFragment(
        activity:  LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    )

    fun addSelvoVikFragment(
        activity: LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    )

    fun openSelvoVikNotify(context: Context, type: Int, id: Int)
}
