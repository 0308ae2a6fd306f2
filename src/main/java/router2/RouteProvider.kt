/*
 * Declares what an ARouter provider must offer: starting screens with from-type and index
 * arguments, opening home, login or a URL for a nullable context, and handing out two fragments
 * and two activity classes.
 */
package router2

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Route provider exposed through ARouter.
 */
interface RouteProvider : IProvider {

    fun startActivityWithArgs(context: Context?, fromType: Int, gotoIndex: Int)

    fun startLampActivity(context: Context?, id: Int, fromType: Int)

    fun openHome(context: Context?)

    fun openLogin(context: Context?)

    fun openUrl(context: Context?, url: String)

    fun getPrimaryFragment(): Fragment

    fun getSecondaryFragment(): Fragment

    fun getMainActivityClass(): Class<*>

    fun getEntryClass(): Class<*>
}
