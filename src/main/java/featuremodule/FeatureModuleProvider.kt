/*
 * Connects other modules to this module's screens through the ArchivesNavigator and
 * WidgetModuleService interfaces, so those modules need not name its activities. Most open methods
 * forward their context and arguments to the target activity's start helper. The two record
 * methods only build intents and leave the caller to launch them. Nothing is kept between calls
 * and init does no setup, so no call depends on another having run first.
 */
package featuremodule

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.feature.almanac.activity.AlmanacDetailsActivity
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI
import com.velviria.almanac.feature.course.activity.BookChapterListActivity
import com.velviria.almanac.feature.course.activity.BookCourseMainActivity
import com.velviria.almanac.feature.course.activity.CourseDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamMainActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianConfigActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianDecodeActivity
import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity
import com.velviria.almanac.feature.lingqian.work.LingQianWidgetWorker
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import com.velviria.almanac.feature.tools.activity.ToolsListActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.wallpaper.activity.WallpaperPreviewActivity
import navigation.ArchivesNavigator
import service.WidgetModuleService
import java.util.ArrayList
import java.util.Calendar

/**
 * The feature module's entry points (ARouter "/feature_module/service/main"): archives picker,
 * VIP intro, lingqian hall, wallpaper, the books and courses pages, one course, the almanac
 * details, the tools and cesuan "more" pages and the dream home. As the lingqian (gj_mylq) widget content it serves the widget config screen, the
 * redraw of the bound widgets through LingQianWidgetWorker and the reading of the day's lot.
 */
@Route(path = "/feature_module/service/main")
class FeatureModuleProvider : ArchivesNavigator, WidgetModuleService {

    override fun init(context: Context?) {
    }

    /**
     * When adding, no record is passed, so the picker opens blank; otherwise it edits the given
     * record. The second argument is always true.
     */
    override fun createRecordIntent(record: RecordModel?, isAdd: Boolean): Intent? =
        ArchivesPickerUI.createRecordIntent(if (isAdd) null else record, true)

    /**
     * picker is passed on as 1, and otherwise as Int.MAX_VALUE.
     */
    override fun createRecordListIntent(list: ArrayList<RecordModel>?, picker: Boolean, requestCode: Int): Intent? =
        ArchivesPickerUI.createIntent(list, true, if (picker) 1 else Int.MAX_VALUE)

    override fun openVipIntro(context: Context) = VipIntroActivity.start(context)

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application.
     */
    override fun openLingQian(context: Context) {
        context.startActivity(Intent(context, LingQianMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun openDream(context: Context) = DreamMainActivity.start(context)

    override fun openWallpaper(context: Context, data: String?) = WallpaperPreviewActivity.start(context, data)

    override fun openBookList(context: Context) = BookCourseMainActivity.start(context)

    override fun openBook(context: Context, bookName: String?) = BookChapterListActivity.start(context, bookName)

    override fun openCourse(context: Context, data: String?) = CourseDetailsActivity.start(context, data)

    override fun openAlmanacDetails(context: Context, date: Calendar?, action: String?) =
        AlmanacDetailsActivity.start(context, date, action)

    override fun openToolsMore(context: Context) = ToolsListActivity.start(context)

    override fun openCesuanMore(context: Context) = CesuanListActivity.start(context)

    /**
     * A null context opens nothing; otherwise this opens the books and courses page.
     */
    override fun openEntry(context: Context?) {
        context ?: return
        BookCourseMainActivity.start(context)
    }

    /**
     * Both class getters name the config screen, so widget setup opens there.
     */
    override fun getActivityClass(): Class<*> = LingQianConfigActivity::class.java

    override fun getMainActivity(): Class<*> = LingQianConfigActivity::class.java

    /**
     * Each call starts LingQianWidgetWorker for one id and widget id; without a context nothing
     * happens.
     */
    override fun updateWidget(context: Context?, id: Int, widgetId: Int) {
        context?.let { LingQianWidgetWorker.start(it, id, widgetId) }
    }

    /**
     * Binding a widget is the same as redrawing it.
     */
    override fun bind(context: Context?, id: Int, widgetId: Int) = updateWidget(context, id, widgetId)

    /** bean is the lot number; type the lot set, mazu when not given. */
    override fun openLingQian(context: Context?, bean: Any?, type: String) {
        // A lot number that is not an Int, such as the string "12" or null, opens lot 0.
        context ?: return
        LingQianDecodeActivity.start(context, bean as? Int ?: 0, type)
    }

    override fun openLingQian(context: Context?, bean: Any?) = openLingQian(context, bean, "mazu")
}
