/*
 * Configures a home-screen widget that shows a daily BaZi reading for one record. initConfig loads
 * the record stored in the current widget, or an example record, and pushes it into
 * RecordManager.currentRecord. Each record delivered there refreshes the name, avatar and birthday
 * views and asks the view model for fortune data, whose observer fills the score and tip views.
 * The save button stores the edited name and calls saveToMyWidget. saveWidget snapshots the
 * container as the icon, stores the record as JSON config, maps the widget ids both ways in
 * WidgetRepository, and binds the widget after a delay.
 */
package com.velviria.almanac.fate.activity

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.bindDesc
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.BaziActivityWidgetBinding
import com.velviria.almanac.fate.viewModel.BaziWidgetViewModel
import com.velviria.almanac.fate.work.BaZiWidgetWorker
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import almanac.db.WidgetStore
import event.EventDispatcher
import app.vip.RecordManager
import service.ServiceLocator
import repository.WidgetRepository
import java.util.Calendar

class BaZiWidgetConfigActivity : BaseWidgetConfigActivity<BaziActivityWidgetBinding>() {
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getMainClass())
    }

    override fun initBinding(binding: BaziActivityWidgetBinding) {}
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_bazi))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }
        initConfig()
        // A from value of 1 picks the save1 label and the widgetDetails event names; any other
        // value picks the desktop variants, and the click handler below repeats the same split.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        // Without a loaded widget, the name defaults to the bazi title string.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_bazi)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        viewBinding.btnArchives.setOnClick {
            viewBinding.tvName.clearFocus()
            ServiceLocator.getInstance().archivesNavigator?.openArchives(this)
        }
        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            // The name is trimmed and read back from the field here, so the Done action's
            // untrimmed copy is replaced before saving.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //关闭软键盘
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs
            // after the keyboard is hidden.
            false
        }
    }

    private fun initConfig() {
        currentConfig = currentWidget?.getBaZiConfig()
        // The worker starts only for a widget that already holds a config; the example record
        // starts none.
        if (currentConfig == null) {
            currentConfig = RecordManager.createExampleRecord()
        } else {
            BaZiWidgetWorker.start(this@BaZiWidgetConfigActivity, currentId, currentWidgetId)
        }
        // The value is set before observe, so the observer below receives this record once it
        // attaches. That first delivery fills the views and also uploads the save event.
        RecordManager.currentRecord.value = currentConfig
        RecordManager.currentRecord.observe(this, Observer {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", "${currentType}_用户档案_${it.id}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", "${currentType}_用户档案_${it.id}")
            }
            currentConfig = it
            viewBinding.tvUserName.text = it.name
            val bestIcon = if (it.isMale) R.drawable.alc_icon_male else R.drawable.alc_icon_female
            val avatarIcon = if (it.isMale) R.drawable.base_avatar_man else R.drawable.base_avatar_woman
            viewBinding.ivAvatar.setImageResource(avatarIcon)
            viewBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, bestIcon, 0)
            val birthday = it.birthday
            // The birthday uses the yyyyMMddHHmmss pattern, e.g. "19900215083000" is 15 Feb 1990
            // 08:00. If the birthday or the parse result is null, the current time is used.
            val calendar = birthday?.parseCalendar("yyyyMMddHHmmss") ?: Calendar.getInstance()
            // Shown to the hour, so the example above reads 1990年02月15日08时.
            val birthdayText = calendar?.time?.formatDateText("yyyy年MM月dd日HH时").toString()
            viewBinding.tvBirthday.text = birthdayText
            widgetViewModel.getBaZiYunShiData(it)
        })
        widgetViewModel.baziData.observe(this, Observer { bzData ->
            viewBinding.tvTotal.bindDesc(bzData?.today?.scores?.get(0)?.desc)
            viewBinding.tvTotalScore.text = bzData?.today?.scores?.get(0)?.score.toString()
            viewBinding.tvEmotionScore.text = bzData?.today?.scores?.get(1)?.score.toString()
            viewBinding.tvEmotion.bindDesc(bzData?.today?.scores?.get(1)?.desc)
            viewBinding.tvBusinessScore.text = bzData?.today?.scores?.get(2)?.score.toString()
            viewBinding.tvBusiness.bindDesc(bzData?.today?.scores?.get(2)?.desc)
            viewBinding.tvWightScore.text = bzData?.today?.scores?.get(3)?.score.toString()
            viewBinding.tvWight.bindDesc(bzData?.today?.scores?.get(3)?.desc)
            // Tips are written only when the list has more than four entries, because index 4 is
            // read.
            if (bzData?.today?.tips?.isNotEmpty() == true && (bzData.today?.tips?.size ?: 0) > 4) {
                viewBinding.tvLuckyAnimal.text = bzData?.today?.tips?.get(0)?.value
                viewBinding.tvLuckyColor.text = bzData?.today?.tips?.get(1)?.value
                viewBinding.tvLuckyNum.text = bzData?.today?.tips?.get(2)?.value
                viewBinding.tvLuckyFlower.text = bzData?.today?.tips?.get(3)?.value
                viewBinding.tvFood.text = bzData?.today?.tips?.get(4)?.value
            }
        })
    }

    private val widgetViewModel: BaziWidgetViewModel by viewModels()
    private var currentConfig: RecordModel? = null
    override fun saveWidget(widgetId: Int) {
        // A loaded widget is updated in place; otherwise a new bean is filled. A widgetId of -1
        // leaves the bean's id unchanged.
        val widgetBean = currentWidget ?: WidgetBean()
        if (widgetId != -1) widgetBean.id = widgetId
        // The size is fixed at 2 and is also the value carried by the WidgetSaveEvent.
        widgetBean.size = 2
        widgetBean.icon = BitmapUtils.captureIcon(viewBinding.clContainer)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        // The whole current record is serialized as the widget's config.
        widgetBean.setConfig(GsonUtils.toJson(currentConfig))

        // The id returned by the store becomes currentId. The next two calls record the
        // currentWidgetId to currentId mapping in both directions.
        currentId = WidgetStore.getInstance(this).saveWidget(widgetBean)
        WidgetRepository.putIdForWidget(currentWidgetId, currentId)
        WidgetRepository.putWidgetForId(currentId, currentWidgetId)
        EventDispatcher.getInstance().post(WidgetSaveEvent(widgetBean.size))
        // bindWidget runs 1500 ms later, posted through a Handler on the calling thread's looper,
        // with -1 as its last argument.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetRepository().bindWidget(this, currentId, -1)
        }, 1500)
    }
}
