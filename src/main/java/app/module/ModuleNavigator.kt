/*
 * Declares an ARouter provider contract for a feature module. It exposes the module's activity
 * classes and opens its pages either by type or by a database id and sub id. It builds RemoteViews
 * from the same id pair and shows dialogs whose click listener defaults to null.
 */
package app.module

import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

interface ModuleNavigator : IProvider {

    /**
     * 打开页面的组件
     */
    fun getComponentName(context: Context, type: Int): ComponentName

    fun getMainClass(): Class<*>

    fun getDetailClass(): Class<*>

    fun getHomeClass(): Class<*>

    fun getListClass(): Class<*>

    fun openMain(context: Context?)

    /**
     * Takes the same dbId and subId pair that createRemoteViews receives, so a page and its
     * RemoteViews can be addressed by one key.
     */
    fun openPageWithIds(context: Context?, dbId: Int, subId: Int)

    fun openPage(context: Context?, type: Int)

    /**
     * The return type is nullable, so callers must handle a null result.
     */
    fun createRemoteViews(context: Context, dbId: Int, subId: Int): RemoteViews?

    fun showDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener? = null)

    /** The guide to the launcher permission that adding a widget needs. */
    fun showPermissionDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener? = null)

    /**
     * Like the other dialog methods, this needs a FragmentManager, and the listener may be left
     * out.
     */
    fun showOperationDialog(fragmentManager: FragmentManager, onClickListener: View.OnClickListener? = null)
}
