/*
 * Declares the calls other modules use to open almanac pages; as an ARouter IProvider, an
 * implementation is obtained through the router.
 */
package navigation

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @DESCRIPTION 老黄历页面跳转
 */
interface AlmanacNavigator : IProvider {
    fun openAlmanacDetail(context: Context)

    fun openAlmanacHome(context: Context)

    fun openAlmanacSettings(context: Context)

    fun openAlmanacWithType(context: Context, type: Int)

    fun openLaunchPage(context: Context)

    fun getDetailActivityClass(): Class<*>
}
