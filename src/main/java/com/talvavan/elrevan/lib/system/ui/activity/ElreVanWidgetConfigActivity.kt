/*
 * Configures a home-screen widget that shows a user record's daily fortune scores. initViews sets
 * up the title bar, the save label and the name field, then calls initConfig. initConfig puts the
 * saved widget's record, or an example record, into RecordManager's shared currentRecord LiveData.
 * Each record emitted there refreshes the profile views and asks the view model for score data;
 * the scores arrive through yunshiData and fill indexed labels and progress bars. saveWidget
 * writes the widget name, a snapshot of the preview container and the record as JSON to
 * WidgetStore, then links the stored id with the system widget id.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanWidgetViewModel
import com.talvavan.elrevan.lib.system.work.ElreVanWidgetWorker
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import display.DisplayUtils
import almanac.db.WidgetStore
import app.vip.RecordManager
import event.AppEventBus
import repository.WidgetRepository
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityElrevanWidgetBinding
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import java.util.Calendar

class ElreVanWidgetConfigActivity : BaseWidgetConfigActivity<ActivityElrevanWidgetBinding>() {

    /**
     * Created lazily by the viewModels delegate and scoped to this activity, so its yunshiData
     * outlives configuration changes.
     */
    private val widgetViewModel by viewModels<ElreVanWidgetViewModel>()
    /**
     * The record currently displayed; each currentRecord emission replaces it, and saveWidget
     * serializes it into the widget config.
     */
    private var currentConfig: RecordModel? = null
    /**
     * Builds a view id by appending the index, so "tv_label_" with 2 looks up the id named
     * tv_label_2 in this package; the layout needs such ids for every index the score list can
     * reach.
     */
    private fun getIdentifier(name: String, index: Int): Int {
        return ResourceUtils.getIdentifier(name + index, "id", packageName)
    }

    private fun initConfig() {
        val widgetBean = getCurrentWidget()
        currentConfig = widgetBean?.elreVanConfig
        // Null for a new widget, or one saved without a record, which gets an example record; an
        // existing config instead starts the worker with the stored id and the system widget id.
        if (currentConfig == null) {
            currentConfig = RecordManager.instance.createExampleRecord()
        } else {
            ElreVanWidgetWorker.start(this, getCurrentId(), getCurrentWidgetId())
        }
        // The value is set before observing, and LiveData delivers the latest value to a new
        // observer once it is active, so the observer below also runs for this initial record.
        RecordManager.instance.currentRecord.value = currentConfig
        RecordManager.instance.currentRecord.observe(this) {
            // getFrom() == 1 picks the non-desktop event name; the label joins the widget type and
            // the record id.
            if (getFrom() == 1) {
                uploadEvent("V219_widgetDetails_save", "${getCurrentType()}_用户档案_${it.id}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", "${getCurrentType()}_用户档案_${it.id}")
            }
            currentConfig = it
            getViewBinding().tvUserName.text = it.name
            val resId = if (it.isMale) R.drawable.alc_icon_male else R.drawable.alc_icon_female
            val imageRes =
                if (it.isMale) R.drawable.base_avatar_man else R.drawable.base_avatar_woman
            getViewBinding().ivAvatar.setImageResource(imageRes)
            getViewBinding().tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
            //生日
            val calendar =
                it.birthday?.parseCalendar("yyyyMMddHHmmss") ?: Calendar.getInstance()
            val date = calendar?.time
            val strDate = date?.formatDateText("yyyy年MM月dd日HH时")
            getViewBinding().tvBirthday.text = strDate.toString()
            // Starts the score fetch for this record; results come back through the yunshiData
            // observer below.
            widgetViewModel.getElreVanYunShiData(this, it)
        }
        val yunshiData = widgetViewModel.yunshiData
        yunshiData.observe(this) {
            // Entry i fills tv_label_i, tv_progress_i (as a percentage, so 72 shows "72%"),
            // tv_ji_i and pb_index_i; a null list leaves the views unchanged.
            it?.seft_info?.forEachIndexed { index, bean ->
                val tv_label = findViewById<TextView>(getIdentifier("tv_label_", index))
                tv_label.text = bean.titleText
                val tv_progress = findViewById<TextView>(getIdentifier("tv_progress_", index))
                tv_progress.text = "${bean.luckyValue}%"
                val tv_ji_index = findViewById<TextView>(getIdentifier("tv_ji_", index))
                val pb_index = findViewById<ProgressBar>(getIdentifier("pb_index_", index))
                updateView(tv_ji_index, pb_index, bean.luckyValue)
            }

        }
    }

    /**
     * Sets the rating text and background together with the progress drawable for one score row.
     */
    private fun updateView(tv_ji_index: TextView, pb_index: ProgressBar, progress: Int) {
        // The score bands are 80–100, 60–79, 40–59 and 20–39, and everything else, including
        // values below 0 or above 100, falls to the last band. For example, 65 uses xingxiang_3
        // with elrevan_progress_1, so higher scores map to lower-numbered progress drawables.
        when (progress) {
            in 80..100 -> {
                tv_ji_index?.setText(R.string.elrevan_plug_day_xingxiang_4)
                tv_ji_index?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_4)
                pb_index.setProgressDrawable(
                    DisplayUtils.getDrawable(R.drawable.elrevan_progress_0)
                )
            }
            in 60..79 -> {
                tv_ji_index?.setText(R.string.elrevan_plug_day_xingxiang_3)
                tv_ji_index?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_3)
                pb_index.setProgressDrawable(
                    DisplayUtils.getDrawable(R.drawable.elrevan_progress_1)
                )
            }
            in 40..59 -> {
                tv_ji_index?.setText(R.string.elrevan_plug_day_xingxiang_2)
                tv_ji_index?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_2)
                pb_index.setProgressDrawable(
                    DisplayUtils.getDrawable(R.drawable.elrevan_progress_2)
                )
            }
            in 20..39 -> {
                tv_ji_index?.setText(R.string.elrevan_plug_day_xingxiang_1)
                tv_ji_index?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_1)
                pb_index.setProgressDrawable(
                    DisplayUtils.getDrawable(R.drawable.elrevan_progress_3)
                )
            }
            else -> {
                tv_ji_index?.setText(R.string.elrevan_plug_day_xingxiang_0)
                tv_ji_index?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_0)
                pb_index.setProgressDrawable(
                    DisplayUtils.getDrawable(R.drawable.elrevan_progress_4)
                )
            }
        }
        // Set after the drawable swap so the new drawable shows the value; ProgressBar clamps
        // values outside its own range.
        pb_index.progress = progress
    }

    override fun getWidgetComponent(): ComponentName {
        // The component class comes from the widget provider registered in ServiceLocator.
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getMainClass())
    }

    override fun initBinding(binding: ActivityElrevanWidgetBinding) {

    }

    override fun initViews() {
        getViewBinding().titleBar.setBarTitle(getString(R.string.alc_wdt_elrevan))
        getViewBinding().titleBar.setLeftIconClick { finish() }
        getViewBinding().titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }
        // Runs before the save and name setup so the record observers are registered first.
        initConfig()
        // The same getFrom() check selects both the button label and the event names.
        if (getFrom() == 1) {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", getCurrentType())
        } else {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", getCurrentType())
        }
        val widgetBean = getCurrentWidget()
        // Falls back to the default widget title when there is no saved widget or its name is
        // null.
        val widgetName = widgetBean?.name ?: getString(R.string.alc_wdt_elrevan)
        setCurrentWidgetName(widgetName)
        getViewBinding().tvName.text = getCurrentWidgetName()
        getViewBinding().tvName.clearFocus()

        getViewBinding().btnArchives.setOnClick {
            getViewBinding().tvName.clearFocus()
            // The safe call makes this click do nothing when no archives navigator is registered.
            ServiceLocator.getInstance().archivesNavigator?.openArchives(this)
        }
        getViewBinding().btnSave.setOnClickListener {
            if (getFrom() == 1) {
                uploadEvent("V219_widgetDetails_save", getCurrentType())
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", getCurrentType())
            }
            getViewBinding().tvName.clearFocus()
            // The trimmed text becomes the widget name before saving.
            setCurrentWidgetName(getViewBinding().tvName.text.toString().trim())
            // The screen stays open when saveToMyWidget returns false.
            if (saveToMyWidget(this@ElreVanWidgetConfigActivity)) {
                finish()
            }
        }
        // Returning false leaves the editor action to its default handling after the name is
        // stored.
        getViewBinding().tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this, getViewBinding().tvName)
                getViewBinding().tvName.clearFocus()
                setCurrentWidgetName(getViewBinding().tvName.text.toString())
            }
            false
        }

    }

    /**
     * 保存微件
     */
    override fun saveWidget(widgetId: Int) {
        var widgetBean = getCurrentWidget()
        // An existing widget's bean is updated in place so its stored fields are kept; otherwise a
        // new bean is created.
        if (widgetBean == null) {
            widgetBean = WidgetBean()
        }
        // -1 means no system widget id was passed, so the bean keeps whatever id it already had.
        if (widgetId != -1) {
            widgetBean.id = widgetId
        }
        // The size is fixed at 2 and is also sent in the save event below.
        widgetBean.size = 2
        // The preview container is captured as the widget's icon bitmap, so the views must already
        // be laid out with current data.
        widgetBean.icon = BitmapUtils.captureView(getViewBinding().clContainer)
        widgetBean.name = getCurrentWidgetName()
        widgetBean.type = getCurrentType()
        widgetBean.config = GsonUtils.toJson(currentConfig)
        //保存widget后，拿到widget的id
        val widgetGo = WidgetStore.getInstance(this).saveWidget(widgetBean)
        // The id the store returns goes into currentId, and this comes before the bind calls
        // below, which read getCurrentId().
        currentId = widgetGo
        //绑定widgetId与Id
        WidgetRepository.bindWidgetId(getCurrentWidgetId(), getCurrentId())
        // Records the link in the other direction too, from the stored id to the system widget id.
        WidgetRepository.bindWidgetMapping(getCurrentId(), getCurrentWidgetId())
        // Other components listening on the app event bus learn that a widget of this size was
        // saved.
        AppEventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // Runs 1500 ms later on this thread's looper and passes the id the store returned.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetHelper.bindWidget(this, getCurrentId(), -1)
        }, 1500)
    }

}
