package shengxiao

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.activity.PaiHangActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoBloodActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoConfigActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoPeiDuiActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoSelvoVikActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingZuoActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoYearActivity
import com.velviria.almanac.shengxiao.dialog.PickShengXiaoDialog
import com.velviria.almanac.shengxiao.dialog.PickXingZuoDialog
import com.velviria.almanac.shengxiao.dialog.PickXueXingDialog
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment
import selvovik.SelvoVikProvider
import service.WidgetModuleService
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker

/**
 * The shengxiao module's entry points (ARouter "/shengxiao/service/main"): the fortune, personality,
 * pairing, ranking, blood-type, star-sign and year screens, the widget settings, the huangli child
 * tab and the three pickers, whose choice (a PickerItem) goes to the callback. As the shengxiao
 * (ys_sxyc) widget content it serves the widget settings screen and the redraw of placed widgets.
 */
@Route(path = "/shengxiao/service/main")
class ShengXiaoProvider : SelvoVikProvider, WidgetModuleService {

    override fun init(context: Context?) {
    }

    override fun getSelvoVikFragment(): Fragment = ShengXiaoMainFragment.newInstance(-1, 0, -1, -1)

    /** The widget's settings screen. */
    override fun getActivityClass(): Class<*> = ShengXiaoConfigActivity::class.java

    override fun getMainActivity(): Class<*> = ShengXiaoConfigActivity::class.java

    override fun updateWidget(context: Context?, id: Int, widgetId: Int) {
        context?.let { ShengXiaoWidgetWorker.start(it, id, widgetId) }
    }

    override fun bind(context: Context?, id: Int, widgetId: Int) = updateWidget(context, id, widgetId)

    override fun openSelvoVikUI(context: Context, index: Int, source: Int) {
        ShengXiaoSelvoVikActivity.start(context, index, source)
    }

    /** Fortune screen: animal, tab, and the year and month the tab opens on (-1 for the current). */
    override fun openSelvoVikWithParams(context: Context, source: Int, position: Int, personId: Int, locId: Int) {
        ShengXiaoMainActivity.start(context, source, position, personId, locId)
    }

    /** Pairing ranking of the given animal. */
    override fun openSelvoVikByType(activity: Context, type: Int) {
        PaiHangActivity.start(activity, type)
    }

    override fun openSelvoVikDialog(context: Context?, type: Int, source: Int) {
        context ?: return
        ShengXiaoYearActivity.start(context, type, source)
    }

    /** Star sign and shengxiao: animal, star sign. */
    override fun openSelvoVikHome(context: Context, source: Int, index: Int) {
        ShengXiaoXingZuoActivity.start(context, source, index)
    }

    /** Blood type and shengxiao: animal, blood type. */
    override fun openSelvoVikSettings(context: Context, source: Int, index: Int) {
        ShengXiaoBloodActivity.start(context, source, index)
    }

    /** The settings of widget source (its id in the widget list) placed as app widget index. */
    override fun openSelvoVikMain(context: Context?, source: Int, index: Int) {
        context ?: return
        val intent = Intent(context, ShengXiaoConfigActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("FROM", 1)
        intent.putExtra("ID", source)
        intent.putExtra("WIDGET_ID", index)
        context.startActivity(intent)
    }

    /** Shengxiao picker; containerId is the animal selected first. */
    override fun showSelvoVikFragment(
        activity: LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    ) = showPicker(PickShengXiaoDialog.newInstance(containerId), activity, fm, callback, lifecycleObserver)

    /** Star-sign picker. */
    override fun addSelvoVikFragment(
        activity: LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    ) = showPicker(PickXingZuoDialog.newInstance(containerId), activity, fm, callback, lifecycleObserver)

    /** Blood-type picker. */
    override fun bindSelvoVikFragment(
        activity: LifecycleOwner, fm: FragmentManager, containerId: Int, callback: (Any) -> Unit, lifecycleObserver: LifecycleObserver?
    ) = showPicker(PickXueXingDialog.newInstance(containerId), activity, fm, callback, lifecycleObserver)

    /** Pairing of two animals (male first). */
    override fun openSelvoVikNotify(context: Context, type: Int, id: Int) {
        ShengXiaoPeiDuiActivity.start(context, type, id)
    }

    private fun showPicker(
        dialog: BaseBindingDialog<*>, owner: LifecycleOwner, fm: FragmentManager, callback: (Any) -> Unit, observer: LifecycleObserver?
    ) {
        observer?.let { owner.lifecycle.addObserver(it) }
        dialog.show(owner, fm, dialog.javaClass.simpleName) { _, result ->
            result.getSerializable("Data")?.let { callback(it) }
        }
    }
}
