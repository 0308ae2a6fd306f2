/*
 * Reaches the widget gallery, My widgets, a placed holder's content picker and the wallpaper
 * preview through the app's own calls and clicks. launchNext checks the recorded start intent and
 * builds the activity it names. Lists fill in only after loading, so waitForText and find search
 * the shown view tree while Screens.idleUntil waits. Tests that need server data point ApiClient
 * at a local Backend and restore it in finally. The last two tests drive binders and adapters
 * without any activity.
 */
package com.velviria.almanac.widget

import android.app.Activity
import android.graphics.Color
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import almanac.db.WidgetStore
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.main.Screens
import com.velviria.almanac.widget.activity.MyWidgetsActivity
import com.velviria.almanac.widget.activity.WallPaperPreviewActivity
import com.velviria.almanac.widget.activity.WidgetActivity
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.adapter.ListWidgetBinder
import com.velviria.almanac.widget.adapter.Widget2x2Binder
import com.velviria.almanac.widget.adapter.Widget2x2Binder2
import com.velviria.almanac.widget.adapter.Widget2x3Binder
import com.velviria.almanac.widget.adapter.Widget2x3Binder2
import com.velviria.almanac.widget.adapter.WallPaperAdapter
import androidx.recyclerview.widget.RecyclerView
import mmc.fortunetelling.pray.qifutai.activity.QiFuWidgetConfigActivity
import com.velviria.almanac.base.api.ApiClient
import backend.Backend
import com.velviria.almanac.widget.service.WoodFishWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.WidgetRepository
import service.ServiceLocator
import java.io.File
import java.util.concurrent.Executor

/** The widget gallery, My widgets, the content picker of a placed holder and the wallpaper preview, reached as the app does. */
@RunWith(RobolectricTestRunner::class)
class WidgetScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    private fun <T : Activity> launchNext(cls: Class<T>): T {
        // This removes the next recorded intent, so each call takes the intent that the step
        // before it started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Idles the main looper until a view showing text appears (the lists load on a background executor). */
    private fun waitForText(root: View, text: String): View {
        // The lambda runs again on every poll, so a view that appears later is still found, and
        // only an exact match of the whole text counts.
        val shows = { find(root) { it is TextView && it.text.toString() == text } }
        Screens.idleUntil(2000) { shows() != null }
        // After the wait, one more search runs, and if no view is found the error names the
        // missing text.
        return shows() ?: throw AssertionError("no view shows $text")
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        // The search goes depth first, parent before children, and the first match in child order
        // is returned. isShown skips views that are hidden themselves or have a hidden ancestor.
        if (v.isShown && test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun saveWoodFish(name: String): Int {
        val bean = WidgetBean()
        bean.name = name
        bean.type = "gj_dzmy"
        // Size 1 and type "gj_dzmy" give a wood fish record, and the return value is the record id
        // from WidgetStore.
        bean.size = 1
        return WidgetStore.getInstance(app).saveWidget(bean)
    }

    @Test
    fun galleryOpensOnTheAskedTabAndMyWidgetsListsTheSavedOnes() {
        saveWoodFish("木魚C")
        // Page 1 opens the gallery on its second tab, which the currentItem and the wallpaper
        // title below confirm.
        ServiceLocator.getInstance().getWidgetProvider().openPage(app, 1)
        val gallery = launchNext(WidgetActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, gallery.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        waitForText(gallery.window.decorView, gallery.getString(R.string.alc_wall_paper))

        gallery.findViewById<View>(R.id.tvMyWidget).performClick()
        val mine = launchNext(MyWidgetsActivity::class.java)
        waitForText(mine.window.decorView, "木魚C")
        val manage = mine.findViewById<TextView>(R.id.tvManage)
        manage.performClick()
        // Manage switches the page to edit mode: the label becomes "完成" and isEdit turns true.
        assertEquals("完成", manage.text.toString())
        assertEquals(true, mine.isEdit)
    }

    /** Deleting a placed widget in My widgets and leaving at once: the page's delayed unlink does not run after it is gone. */
    @Test
    fun deletingAPlacedWidgetAndLeavingAtOnceKeepsTheAppAlive() {
        // Linking the record to widget id 7 makes it a placed widget.
        WidgetRepository.addWidgetId(saveWoodFish("木魚D"), 7)
        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java).setup()
        waitForText(mine.get().window.decorView, "木魚D")
        mine.get().findViewById<View>(R.id.tvManage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete button is shown only in edit mode, and the first one shown is clicked.
        find(mine.get().window.decorView) { it.id == R.id.ivDelete }!!.performClick()
        // The page is destroyed right after the delete, and then the clock moves 2 seconds so that
        // any delayed work runs after the page is gone. The test passes if nothing throws.
        mine.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    @Test
    fun widgetTabListsTheServersWidgetsAndTheWoodFishConfigCountsTaps() {
        val backend = Backend.start(0)
        val apiUrl = ApiClient.apiUrl
        ApiClient.apiUrl = backend.url()
        try {
            ServiceLocator.getInstance().getWidgetProvider().openPage(app, 0)
            val gallery = launchNext(WidgetActivity::class.java)
            // the hot block's rows, from the widget server; a widget's image opens its config
            val name = waitForText(gallery.window.decorView, "電子木魚")
            (name.parent as ViewGroup).getChildAt(0).performClick()
            // The wood fish config opened from the served row counts one tap when its icon is
            // clicked.
            val config = launchNext(WoodFishConfigActivity::class.java)
            config.findViewById<EditText>(R.id.etTips).setText("功德無量")
            config.findViewById<View>(R.id.ivIcon).performClick()
            val count = config.findViewById<TextView>(R.id.tv_count)
            assertEquals("1次", count.text.toString())
            // a new wood fish takes its first style's text colour (rules "mypf")
            Screens.idleUntil(2000) { count.currentTextColor == Color.parseColor("#333333") }
            assertEquals(Color.parseColor("#333333"), count.currentTextColor)
            assertEquals("功德無量", config.findViewById<TextView>(R.id.tvTips).text.toString())
            // 祈福台 opens the qifu table widget's config
            (waitForText(gallery.window.decorView, "祈福台").parent as ViewGroup).getChildAt(0).performClick()
            // The intent is only checked and its activity is not built.
            assertEquals(QiFuWidgetConfigActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            ApiClient.apiUrl = apiUrl
            backend.stop()
        }
    }

    @Test
    fun pickerBindsTheChosenContentToThePlacedHolder() {
        // Work is only recorded here, as in the refresh test: the Executor drops runs and the task
        // executor writes enqueued work inline.
        val config = Configuration.Builder().setExecutor(Executor { }).setTaskExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val id = saveWoodFish("木魚D")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(AlcWidgetHolder2x2::class.java, R.layout.alc_wdt_holder_2x2)
        widgets.getViewFor(widgetId).findViewById<View>(R.id.container).performClick()

        val picker = launchNext(WidgetListActivity::class.java)
        // The row is the parent of the name text, and it holds the select button.
        val row = waitForText(picker.window.decorView, "木魚D").parent as View
        val select = row.findViewById<TextView>(R.id.tvSelect)
        assertEquals(picker.getString(R.string.alc_wdt_select), select.text.toString())
        select.performClick()
        // Selecting binds the saved record to the placed widget.
        assertEquals(id, WidgetRepository.getConfigId(widgetId))
        // the wood fish module redraws the holder
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(WoodFishWorker::class.java.name).get()
        assertEquals(1, queued.size)
    }

    @Test
    fun wallpaperPreviewSetsTheHomeWallpaper() {
        // a cell of the gallery's wallpaper grid (the served wallpapers) opens its preview
        val backend = Backend.start(0)
        val apiUrl = ApiClient.apiUrl
        ApiClient.apiUrl = backend.url()
        try {
            ServiceLocator.getInstance().getWidgetProvider().openPage(app, 1)
            val gallery = launchNext(WidgetActivity::class.java)
            // The first shown RecyclerView with a WallPaperAdapter that already has child views,
            // meaning its cells have loaded.
            val grid = { find(gallery.window.decorView) { it is RecyclerView && it.adapter is WallPaperAdapter && it.childCount > 0 } as RecyclerView? }
            Screens.idleUntil(2000) { grid() != null }
            grid()!!.getChildAt(0).findViewById<View>(R.id.ivImage).performClick()
            // The preview receives the WallPaper as the serializable "Data" extra, and the first
            // served one must have id "301".
            assertEquals("301", (launchNext(WallPaperPreviewActivity::class.java).intent.getSerializableExtra("Data") as WallPaper).id)
        } finally {
            ApiClient.apiUrl = apiUrl
            backend.stop()
        }
        // A 12x20 PNG in the cache dir gives the preview a local image, and its size identifies it
        // after it is set as wallpaper.
        val file = File(app.cacheDir, "wp.png")
        file.outputStream().use { Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val paper = WallPaper()
        paper.id = "9"
        paper.img = file.absolutePath
        // a wallpaper row of the gallery's wallpaper tab opens it
        ServiceLocator.getInstance().getWidgetProvider().openPage(app, 1)
        // start is given the gallery activity and only records the preview intent, which
        // launchNext then builds.
        WallPaperPreviewActivity.start(launchNext(WidgetActivity::class.java), paper)
        val preview = launchNext(WallPaperPreviewActivity::class.java)
        val image = preview.findViewById<android.widget.ImageView>(R.id.ivPreview)
        Screens.idleUntil(2000) { image.drawable != null }
        assertNotNull(image.drawable)

        preview.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // the sheet's rows say what they do, and 取消 closes it
        assertEquals(listOf("設為鎖屏壁紙", "設為桌面壁紙", "取消"), listOf(R.id.tvSetLock, R.id.tvSetDesk, R.id.tvCancel).map { dialog.findViewById<TextView>(it).text.toString() })
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertEquals(false, dialog.isShowing)
        // The same sheet is shown again after cancel, so its desk row can be used.
        dialog.show()
        dialog.findViewById<View>(R.id.tvSetDesk).performClick()
        // FLAG_SYSTEM selects the home-screen wallpaper, and a 12x20 bitmap shows it came from the
        // file written above.
        val set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(12, set.width)
        assertEquals(20, set.height)
    }

    @Test
    fun aRecycledHotRowShowsOnlyItsOwnWidgets() {
        val tapped = mutableListOf<String?>()
        // Each click reports its item, and the titles are collected so that stray or stale clicks
        // show up.
        val binder = ListWidgetBinder { tapped.add(it?.title) }
        val binding = binder.createBinding(LayoutInflater.from(app), FrameLayout(app))
        val holder = RecyclerHolder(binding)
        fun widget(title: String) = WidgetItemBean().apply { this.title = title; size = 2 }
        binder.bindItem(binding, ListWidgetBinder.Item(listOf(widget("木魚"), widget("日曆"))), holder)
        // the same row view, scrolled onto a row of one widget
        binder.bindItem(binding, ListWidgetBinder.Item(listOf(widget("天氣"))), holder)
        // Binding a row with one widget clears the name in the second slot.
        assertEquals("", binding.tvName2.text.toString())
        binding.ivImage2.performClick()
        binding.ivImage1.performClick()
        // Exactly one entry: the empty second slot reports nothing, and the first slot reports its
        // new widget and not the stale "木魚".
        assertEquals(listOf<String?>("天氣"), tapped)
    }

    @Test
    fun tappingAnItemOfTheTwoByTwoAndTwoByThreeListsKeepsTheAppAlive() {
        val item = WidgetItemBean().apply { title = "木魚" }
        // Each of the four adapters gets the same single item, builds a holder of view type 0,
        // binds position 0 and is clicked. The test passes if no click throws.
        listOf(Widget2x2Binder().ItemListAdapter(), Widget2x2Binder2().ItemListAdapter(),
            Widget2x3Binder().ItemListAdapter(), Widget2x3Binder2().ItemListAdapter()).forEach { adapter ->
            adapter.resetNotify(listOf(item))
            val holder = adapter.createViewHolder(FrameLayout(app), 0)
            adapter.bindViewHolder(holder, 0)
            holder.itemView.performClick()
        }
    }
}
