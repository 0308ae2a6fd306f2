package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * What a feature module offers the home-screen widgets: the screen that configures its widget
 * content, a redraw of a placed widget (record id, launcher widget id; -1 = every widget showing
 * the record), and binding a placed holder widget to a record. Looked up by ServiceLocator under
 * the module's service path; a module that does not implement it answers null there. A module
 * overrides what it serves; the rest opens nothing and draws nothing.
 */
interface WidgetModuleService : IProvider {
    fun getActivityClass(): Class<*>? = null
    fun getMainActivity(): Class<*>? = null
    fun updateWidget(context: Context?, id: Int, widgetId: Int) {}
    fun update(context: Context?, id: Int, widgetId: Int) {}
    fun bind(context: Context?, id: Int, widgetId: Int) {}
    fun openPage(context: Context?, id: Int, widgetId: Int) {}

    // the qifu module: prayer lamp (qfmd), offering (ddfy) and qifu table (qft) widgets,
    // "mv" the card form and "s" the small form
    fun getQfmdMvActivityClass(): Class<*>? = null
    fun getQfmdSActivityClass(): Class<*>? = null
    fun getDdfyMvActivityClass(): Class<*>? = null
    fun getDdfySActivityClass(): Class<*>? = null
    fun getQftActivityClass(): Class<*>? = null
    fun updateQfmd(context: Context?, id: Int, widgetId: Int) {}
    fun updateDdfy(context: Context?, id: Int, widgetId: Int) {}
    fun updateQfmdMvWidget(context: Context?, id: Int, widgetId: Int) {}
    fun updateQfmdSWidget(context: Context?, id: Int, widgetId: Int) {}
    fun updateDdfyMvWidget(context: Context?, id: Int, widgetId: Int) {}
    fun updateDdfySWidget(context: Context?, id: Int, widgetId: Int) {}
    fun updateQftWidget(context: Context?, id: Int, widgetId: Int) {}
    fun updateCardWidget2x3(context: Context?, id: Int, widgetId: Int) {}
    fun updateAltCardWidget2x3(context: Context?, id: Int, widgetId: Int) {}
    fun updateCardWidget4x4(context: Context?, id: Int, widgetId: Int) {}
    fun bindQfkyMv(context: Context?, id: Int, widgetId: Int) {}
    fun bindQfkyS(context: Context?, id: Int, widgetId: Int) {}
    fun bindDdfyMv(context: Context?, id: Int, widgetId: Int) {}
    fun bindDdfyS(context: Context?, id: Int, widgetId: Int) {}
    fun bindQft(context: Context?, id: Int, widgetId: Int) {}

    // the tools module: wooden fish (dzmy) and lingqian (mylq)
    fun updateDzmyWidget(context: Context?, id: Int, widgetId: Int) {}
    fun bindDzmy(context: Context?, id: Int, widgetId: Int) {}
    fun openLingQian(context: Context?, bean: Any?, type: String) {}
    fun openLingQian(context: Context?, bean: Any?) {}

    // the fortune modules: shengxiao (sxyc), bazi (bzpp), ziwei (zwds)
    fun openSelvoVikMain(context: Context?, id: Int, widgetId: Int) {}
    fun startActivityWithArgs(context: Context?, id: Int, widgetId: Int) {}
}
