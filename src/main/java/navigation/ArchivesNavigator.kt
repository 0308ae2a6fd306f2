package navigation

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.talvavan.pay.model.RecordModel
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

    /** Opens the records (archives) list, e.g. from a widget's config screen. */
    fun openArchives(context: Context) {
        context.startActivity(createRecordListIntent(null, false, 0) ?: return)
    }
}
