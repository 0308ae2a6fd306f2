package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.feature.dream.ui.DreamDetailsActivity
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianGodDetailsActivity
import com.velviria.almanac.feature.xingzuo.ui.XingZuoYunShiUI
import module.router.ModuleRouter
import java.util.ArrayList
import java.util.Calendar

/**
 * The feature module's navigation (archives, VIP intro, lingqian, dream, wallpaper, books and
 * courses, almanac details, tools): served under "/feature_module/service/main".
 */
interface ArchivesNavigator : IProvider {
    /** The screen that adds ([isAdd]) or edits a record; it returns the record as JSON in "Data". */
    fun createRecordIntent(record: RecordModel?, isAdd: Boolean): Intent?

    /** The record list screen; it returns the picked records as JSON in "Data". */
    fun createRecordListIntent(list: ArrayList<RecordModel>?, picker: Boolean, requestCode: Int): Intent?

    fun openVipIntro(context: Context)
    fun openLingQian(context: Context)
    fun openDream(context: Context)
    fun openWallpaper(context: Context, data: String?)
    fun openBookList(context: Context)
    fun openBook(context: Context, bookName: String?)
    fun openCourse(context: Context, data: String?)
    fun openAlmanacDetails(context: Context, date: Calendar?, action: String?)
    fun openToolsMore(context: Context)
    fun openCesuanMore(context: Context)
    fun openEntry(context: Context?)

    /** Opens the records manager, e.g. from a widget's config screen: a tapped record becomes current. */
    fun openArchives(context: Context) = ModuleRouter.openManager(context)

    /** The dream home (list of dreams). */
    fun openDreamList(context: Context) = openDream(context)

    /** One dream's interpretation. */
    fun openDream(context: Context, id: String?) = DreamDetailsActivity.start(context, id)

    /** The day's reading of the star sign of the current record's birthday. */
    fun openXingZuo(context: Context) {
        val intent = Intent(context, XingZuoYunShiUI::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The lingqian hall. */
    fun openLingQianList(context: Context) = openLingQian(context)

    /** The details of one deity's lots, by its product id. */
    fun openLingQianDetail(context: Context, productId: String?) = LingQianGodDetailsActivity.start(context, productId)

    /** The day's omen list (folklore Q&A). */
    fun openOmenList(context: Context) {
        val intent = Intent(context, FolkloreMainActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The explanation of one omen, as a dialog over the activity. */
    fun openOmenDetail(activity: Activity, data: OmenData) {
        (activity as? FragmentActivity)?.let { FolkloreSolveDialog().show(it, data) }
    }
}
