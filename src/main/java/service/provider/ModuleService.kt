/*
 * ARouter provider contract through which a module opens a page by type and id, exposes its page
 * class and a Fragment, and opens a URL, optionally in a new task.
 */
package service.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface ModuleService : IProvider {
    fun openPage(context: Context?, pageType: Int, pageId: Int)
    fun getPageClass(): Class<*>
    fun getFragment(): Fragment
    fun openUrl(context: Context, url: String, openNewTask: Boolean)
}
