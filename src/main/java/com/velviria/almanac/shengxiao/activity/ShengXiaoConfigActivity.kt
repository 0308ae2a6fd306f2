/*
 * Lets the user set up a ShengXiao home-screen widget by choosing an animal, a text colour, a
 * background colour and a name, while a live preview shows this lunar year's data for that animal.
 * initViews calls initConfig, which loads the stored config or resets to defaults and then
 * requests the widget detail. The rule keys in that detail trigger colour-list loads, and the
 * results fill the two colour adapters. The shared currentConfig is changed in place by the
 * adapters, the colour picker and the animal observer, and saveWidget serializes it together with
 * a snapshot of the preview.
 */
package com.velviria.almanac.shengxiao.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Handler
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShengXiaoWidgetConfig
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityWidgetBinding
import com.velviria.almanac.shengxiao.view.ProgressBarBitmap
import com.velviria.almanac.shengxiao.view.StarRatingBitmap
import com.velviria.almanac.shengxiao.vm.ShengXiaoConfigVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import app.color.HexColor
import almanac.db.WidgetStore
import event.AppEventBus
import repository.WidgetRepository
import service.ServiceLocator
import screen.ScreenUtils
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar

/**
 * 生肖widget
 */
class ShengXiaoConfigActivity : BaseWidgetConfigActivity<ShengxiaoActivityWidgetBinding>() {

    /**
     * Stays null only until initConfig runs, because reset() fills it when the widget has no
     * stored config; saveWidget writes its current state as JSON.
     */
    private var currentConfig: ShengXiaoWidgetConfig? = null
    /**
     * Mirrors currentConfig.animalIndex. It preselects the animal in the picker and selects which
     * animal's data loadData requests.
     */
    private var currentAnimalIndex = 0
    private val mainViewModel: ShengXiaoMainVm by viewModels()
    private val viewModel: ShengXiaoConfigVm by viewModels()
    /**
     * The first lambda opens the custom picker in text mode (0). The second receives a preset
     * colour and its zero-based position, and the event label adds one, so position 0 is logged as
     * "_1".
     */
    private val textColorAdapter = WidgetColorAdapter(false, { showColorPicker(0) }) { color: Int, position: Int ->
        currentConfig?.apply {
            textColor = color
        }
        viewBinding.tvTips.setTextColor(color)
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_文字颜色_${position + 1}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_文字颜色_${position + 1}")
        }
    }

    /**
     * Same flow as the text adapter, but the chosen colour tints ivBg through a colour filter
     * instead of recolouring text.
     */
    private val bgColorAdapter = WidgetColorAdapter(false, { showColorPicker(1) }) { color: Int, position: Int ->
        currentConfig?.apply {
            bgColor = color
        }
        viewBinding.ivBg.setColorFilter(color)
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${position + 1}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${position + 1}")
        }
    }

    //默认文字颜色
    private var defaultTextColor = Color.parseColor("#ffffff")

    //默认背景颜色
    private var defaultBgColor = Color.parseColor("#F0BE2D")


    /**
     * Points at whatever provider class ServiceLocator reports, so this screen does not depend on
     * a concrete widget class.
     */
    override fun getWidgetComponent() =
        ComponentName(this, ServiceLocator.getInstance().widgetProvider.getMainClass())


    override fun initBinding(binding: ShengxiaoActivityWidgetBinding) {
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_sheng_xiao))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            uploadEvent("V219_widgetDetails_rightBtn")
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(
                this.supportFragmentManager
            )
        }
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", currentType)
        }
        // Runs before the name is set up, so the observers and data loads are registered before
        // the user can interact.
        initConfig()

        // Uses the default ShengXiao title when the stored widget is missing or has no name.
        currentWidgetName =
            if (currentWidget?.name == null) getString(R.string.alc_wdt_sheng_xiao)
            else currentWidget?.name!!
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        // The picker opens on currentAnimalIndex. Posting the choice to currentShengXiao triggers
        // the observer in initConfig, which updates the config, the icon and the data.
        viewBinding.tvSwitch.setOnClickListener {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            mainViewModel.showShengXiaoPickerDialog(
                this,
                supportFragmentManager,
                currentAnimalIndex
            ) {
                mainViewModel.currentShengXiao.value = it
            }
        }
        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            // The name is trimmed only at save time. The IME Done path keeps the raw text.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // saveToMyWidget comes from the base class, and the screen closes only when it returns
            // true.
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default IME action handling run as well.
            false
        }

    }

    /**
     * Keeps, in rule order, each content string that is non-blank and passes HexColor.isValidHex.
     * Null rules give an empty list, which hides the matching colour row.
     */
    private fun getColors(rules: List<WidgetRule>?): List<String> {
        val colors = mutableListOf<String>()
        rules?.forEach {
            if (!it.content.isNullOrBlank()) {
                if (HexColor.isValidHex(it.content)) {
                    colors.add(it.content)
                }
            }
        }
        return colors
    }

    private fun initConfig() {
        // A widget that was never saved, or has no ShengXiao config, falls through to reset() and
        // its defaults.
        currentConfig = currentWidget?.shengXiaoWidgetConfig
        if (currentConfig == null) {
            reset()
        }
        viewBinding.tvTips.setTextColor(currentConfig?.textColor ?: defaultTextColor)
        viewBinding.ivBg.setColorFilter(currentConfig?.bgColor ?: defaultBgColor)
        currentAnimalIndex = currentConfig?.animalIndex ?: 0
        // Started with the current ids, which are whatever the base class holds before any save.
        ShengXiaoWidgetWorker.start(this, currentId, currentWidgetId)
        viewModel.loadWidgetDetail(currentType)
        mainViewModel.getShengXiaoList(this, currentAnimalIndex)
        // LiveData delivers the latest value once the activity is active, so a selection posted
        // before this observe call is still applied.
        mainViewModel.currentShengXiao.observe(this) {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_切換生肖_${it.index}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_切換生肖_${it.index}")
            }
            currentAnimalIndex = it.index
            currentConfig?.apply {
                animalIndex = currentAnimalIndex
            }
            // Looks up the drawable by name, for example index 3 resolves to "shengxiao_icon_3".
            val id = ResourceUtils.getResId(this, "shengxiao_icon_$currentAnimalIndex")
            viewBinding.ivAnimal.setImageResource(id)
            // substring(1) drops the first character of the animal name before it is shown.
            viewBinding.tvAnimal.text = "生肖：${it.name?.substring(1)}"
            loadData()
        }
        viewModel.yunshiInfo.observe(this) {
            setView(it?.info)
        }
        // Each loaded config is routed by its sign: "wzys" fills the text colour row and "bjys"
        // fills the background row. Any other sign is ignored.
        viewModel.widgetConfig.observe(this) {
            if (it.sign == "wzys") {
                setTextColorAdapter(getColors(it.rules))
            } else if (it.sign == "bjys") {
                setBgColorAdapter(getColors(it.rules))
            }
        }
        // rule_config is a JSON string array. Every key except "sxxz" starts its own config load,
        // so the colour lists arrive as separate widgetConfig emissions.
        viewModel.widgetDetail.observe(this) { widgetDetail ->
            val list = widgetDetail?.rule_config
                ?.let {
                    // rawType is the plain ArrayList class, so Gson parses the array without the
                    // String type argument.
                    val type: Type = object : TypeToken<ArrayList<String>>() {}.rawType
                    Gson().fromJson<ArrayList<String>>(it, type)
                }
            list?.forEach {
                if (it != "sxxz") {
                    viewModel.loadWidgetConfig(it)
                }
            }
        }

        // Only the LOADING state shows the dialog, and any other state dismisses it.
        viewModel.pullState.observe(this) {
            if (it.state == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * Takes the lunar year for the current date, so the preview always reflects today's year for
     * the selected animal.
     */
    private fun loadData() {
        val calendar = Calendar.getInstance()
        val lunar = AlmanacCalculator.getLunar(this, calendar)
        val year = lunar.lunarYear
        viewModel.loadShengXiaoData(currentAnimalIndex, year)
    }

    /**
     * Builds a fresh config with animal 0 and the default colours, applies those colours to the
     * preview, and loads the animal list positioned at index 0.
     */
    private fun reset() {
        currentConfig = ShengXiaoWidgetConfig().apply {
            animalIndex = 0
        }
        currentConfig?.apply {
            bgColor = defaultBgColor
            textColor = defaultTextColor
        }
        viewBinding.tvTips.setTextColor(defaultTextColor)
        viewBinding.ivBg.setColorFilter(defaultBgColor)
        mainViewModel.getShengXiaoList(this, 0)
    }

    private fun setBgColorAdapter(dataList: List<String>?) {
        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        // Only the background adapter is switched to type 1; the text adapter keeps its default.
        bgColorAdapter.setCurrentType(1)
        // Falls back to -1 as the selected colour when there is no config.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -1)
        bgColorAdapter.setData(dataList)
        // A null or empty list hides both the label and the row.
        val hasSkinList = !dataList.isNullOrEmpty()
        viewBinding.tvBgColor.isVisible = hasSkinList
        viewBinding.rvBgColor.isVisible = hasSkinList
    }

    private fun setTextColorAdapter(colors: List<String>?) {
        viewBinding.rvTextColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = textColorAdapter
        textColorAdapter.setCurrentColor(currentConfig?.textColor ?: -1)
        textColorAdapter.setData(colors)
        val hasSkinList = !colors.isNullOrEmpty()
        viewBinding.tvTextColor.isVisible = hasSkinList
        viewBinding.rvTextColor.isVisible = hasSkinList
    }


    /**
     * A null item blanks every text field, and the bitmaps fall back to zero progress and zero
     * stars.
     */
    private fun setView(item: ShengXiaoYunShi.Info?) {
        viewBinding.tvTips.text = item?.tag
        viewBinding.tvProgress.text = item?.generalScore?.toString() ?: ""
        viewBinding.tvCaiShen.text = item?.caiShenPosition ?: ""
        viewBinding.tvLuckyAnimal.text = item?.guiRenShenXiao ?: ""
        viewBinding.tvLuckyColor.text = item?.luckyColor ?: ""
        viewBinding.tvLuckyNum.text = item?.luckyNum ?: ""
        viewBinding.tvLuckyFlower.text = item?.taoHuaPosition ?: ""

        // Draws a 50dp square ring using generalScore as the progress value, or 0 when it is
        // missing.
        val bitmap = ProgressBarBitmap(ScreenUtils.dp2px(50f), ScreenUtils.dp2px(50f)).apply {
            setProgress(item?.generalScore ?: 0)
        }
        viewBinding.progressBar.setImageBitmap(bitmap.bitmap)

        val healthStars = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_health_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_health)
        ).apply {
            // Star counts are halved before drawing, so healthStar 7 gives a rating of 3.5, and a
            // null value gives 0.
            rating = item?.healthStar?.toFloat()?.times(0.5f) ?: 0f
        }
        viewBinding.starHealth.setImageBitmap(healthStars.bitmap)

        val workStars = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_work_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_work)
        ).apply {
            rating = item?.careerStar?.toFloat()?.times(0.5f) ?: 0f
        }
        viewBinding.starWork.setImageBitmap(workStars.bitmap)

        val loveStars = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_love_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_love)
        ).apply {
            rating = item?.emotionStar?.toFloat()?.times(0.5f) ?: 0f
        }
        viewBinding.starLove.setImageBitmap(loveStars.bitmap)


        val moneyStars = StarRatingBitmap(
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_money_s),
            ResourceUtils.getBitmap(R.drawable.shengxiao_icon_money)
        ).apply {
            rating = item?.wealthStar?.toFloat()?.times(0.5f) ?: 0f
        }
        viewBinding.starMoney.setImageBitmap(moneyStars.bitmap)
    }

    /**
     * fromType 0 targets the text colour, and any other value targets the background. The dialog
     * opens on the colour the matching adapter currently has selected.
     */
    private fun showColorPicker(fromType: Int) {
        val dialog = ColorPickerDialog.newInstance(
            if (fromType == 0) textColorAdapter.currentColor else
                bgColorAdapter.currentColor
        )
        dialog.colorPickListener = object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, position: Int) {
                if (fromType == 0) {
                    currentConfig?.apply {
                        textColor = color
                    }
                    viewBinding.tvTips.setTextColor(color)
                    // Syncing the adapter keeps its highlighted swatch in line with the custom
                    // colour. The "_00" event label marks a picker choice, as distinct from a
                    // preset position.
                    textColorAdapter.setCurrentColor(color)
                    if (from == 1) {
                        uploadEvent("V219_widgetDetails_edit", "${currentType}_文字颜色_00")
                    } else {
                        uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_文字颜色_00")
                    }
                } else {
                    currentConfig?.apply {
                        bgColor = color
                    }
                    viewBinding.ivBg.setColorFilter(color)
                    bgColorAdapter.setCurrentColor(color)
                    if (from == 1) {
                        uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
                    } else {
                        uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                    }
                }
            }
        }
        // showNow commits the dialog transaction at once instead of queueing it.
        dialog.showNow(supportFragmentManager, "colorPicker")
    }


    /**
     * When id is -1 the widget keeps the id it already has. Size is always 2, and the icon is a
     * capture of the clContainer preview.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) widget.id = id
        widget.size = 2
        widget.icon = BitmapUtils.captureView(viewBinding.clContainer)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // currentId takes the id returned by the store, so the id mapping and binding below use
        // the saved row.
        currentId = WidgetStore.getInstance(this).saveWidget(widget)
        //保存widgetId与本地数据库对应id
        WidgetRepository.saveWidgetIds(currentWidgetId, currentId)
        WidgetRepository.bindWidget(currentId, currentWidgetId)
        AppEventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // After 1500 ms the widget helper binds the saved row, with -1 as the final argument.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetHelper.bindWidget(this, currentId, -1)
        }, 1500)
    }
}
