/*
 * Drives the setup screen for a wooden-fish widget and keeps a live preview in step with every
 * choice. It starts from the stored widget's WoodenFishConfig, or builds a default one. It then
 * loads the widget detail, whose rule_config lists config signs, and requests each of them. Each
 * config that comes back is routed by its sign to the background palette, the text palette, the
 * style row or the sound row. Every pick writes into currentConfig, so saving only has to copy the
 * tips and name, serialise currentConfig and capture the preview as the stored widget.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.base.bean.WoodenFishConfig
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.loadImageWithPlaceholder
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundRectBitmap
import com.velviria.almanac.widget.databinding.AlcActivityWoodFishBinding
import com.velviria.almanac.widget.databinding.WidgetStyleWoodfishBinding
import com.velviria.base.http.HttpRequest
import http.HttpError
import app.download.FileDownloader
import almanac.db.WidgetStore
import app.color.HexColor
import app.sound.SoundPlayer
import app.sound.WidgetSoundStore
import app.vip.VipManager
import repository.WidgetRepository
import analytics.Analytics
import com.velviria.almanac.base.ext.dp2px
import event.EventDispatcher
import oms.mmc.util.DebugConfig
import service.ServiceLocator
import java.io.File

class WoodFishConfigActivity : BaseWidgetConfigActivity<AlcActivityWoodFishBinding>() {
    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * Tap counter shown on the preview; selectStyle resets it to 0, so changing style restarts the
     * count.
     */
    private var count = 0
    /**
     * Cursor of the download chain over soundList; downloadFile reads it, and addSoundView or a
     * skipped rule advances it.
     */
    private var soundIndex = 0
    /**
     * One 155dp bitmap holder, re-rendered with the chosen colour each time the background
     * changes.
     */
    private val bgBitmap = RoundRectBitmap(dp2px(155f), dp2px(155f))
    /**
     * Background used when the config holds no bgColor.
     */
    private val defaultBg = "#FFF1E2".toColorInt()
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * Stays null until initConfig runs in initViews; every handler writes through ?., so picks
     * made before then are dropped.
     */
    private var currentConfig: WoodenFishConfig? = null
    /**
     * Rules signed mypf; selectStyle reads this list and llStyle's children with the same index.
     */
    private val styleList = arrayListOf<WidgetRule>()
    /**
     * Rules signed ys, walked one at a time by downloadFile.
     */
    private val soundList = mutableListOf<WidgetRule>()

    /**
     * Created on first use; a tap on an item goes through selectSound and its VIP check.
     */
    private val soundAdapter by lazy {
        WidgetStyleAdapter("gj_dzmy") { selectSound(it) }
    }

    /**
     * Text palette: the "more" entry opens the custom picker (index 0), and a swatch tap stores
     * the colour and recolours both the tips and the counter.
     */
    private val colorAdapter: WidgetColorAdapter = WidgetColorAdapter(isBg = false, moreClick = {
        showColorPicker(0)
    }) { color, i ->
        currentConfig?.textColor = color
        viewBinding.tvTips.setTextColor(color)
        viewBinding.tvCount.setTextColor(color)
        if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_文字颜色_${i + 1}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_文字颜色_${i + 1}")
    }

    /**
     * Background palette: the "more" entry opens the picker with index 1, and a swatch tap stores
     * the colour and redraws the rounded background.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(isBg = true,
        moreClick = {
            showColorPicker(1)
        }) { color, i ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap.render(color, dp2px(22f)))
        if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${i + 2}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${i + 2}")
    }
    /**
     * True until the first selectStyle call gets through; while true, colours restored from a
     * saved config win over the style's own colours.
     */
    private var isInit = true

    override fun initBinding(binding: AlcActivityWoodFishBinding) = Unit


    /**
     * The component is resolved through the widget provider's list class, not a class in this
     * module.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(
            this,
            ServiceLocator.getInstance().getWidgetProvider().getListClass()
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results arrive through the observers registered below; the detail then fans out into one
        // config request per sign.
        viewModel.loadWidgetDetail(currentType)
        // rule_config holds a JSON array of sign strings. When it is null or empty no config
        // request follows, so the loading dialog is closed here instead.
        viewModel.widgetDetail.observe(this) { detail ->
            val configList: ArrayList<String>? =
                Gson().fromJson(detail?.rule_config, object : TypeToken<ArrayList<String?>?>() {}.type)
            configList?.forEach {
                viewModel.loadWidgetConfig(it)
            }
            if (configList.isNullOrEmpty()) {
                dismissLoadingDialog()
            }
        }


        // Configs can arrive in any order and each one only touches its own section. Signs not
        // listed are ignored.
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "bjys" -> {
                    val list = getColors(it.rules)
                    setBgColorAdapter(list)
                }

                "wzys" -> {
                    val list = getColors(it.rules)
                    setTextColorAdapter(list)
                }

                "mypf" -> {
                    setWoodFishStyle(it)
                }

                "ys" -> {
                    setWoodFishSound(it)
                }

            }
        }

        // The dialog is shown only while the state is LOADING; every other state hides it.
        viewModel.pullState.observe(this) { pullState ->
            if (pullState.state == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }


    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_wood_fish))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            Analytics.track(this, "V219_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetProvider().showOperationDialog(supportFragmentManager)
        }
        // Must run before the tap and save handlers fire, because they read currentConfig.
        initConfig()

        // Both animations are loaded once and restarted on each tap.
        val woodFishTips = AnimationUtils.loadAnimation(this, R.anim.alc_wood_fish_tips)
        val woodFishScale = AnimationUtils.loadAnimation(this, R.anim.alc_wood_fish_scale_anim)

        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", currentType)
        }
        // Each tap raises the counter, copies the trimmed tips into the preview and restarts both
        // animations. It then looks up the file stored for the selected sound, passing -1 when
        // there is no config. Only a non-blank path is handed to SoundPlayer.
        viewBinding.ivIcon.setOnClickListener {
            count++
            viewBinding.tvCount.text = "${count}次"
            val tips = viewBinding.etTips.text.toString().trim()
            viewBinding.tvTips.text = tips
            viewBinding.ivIcon.startAnimation(woodFishScale)
            viewBinding.tvTips.startAnimation(woodFishTips)
            val path = WidgetSoundStore.getWidgetSound(currentConfig?.sound ?: -1)
            path?.let {
                if (it.isNotBlank()) {
                    SoundPlayer.getInstance().load(it)
                }
            }
        }

        // Mirrors the tips field into the preview as typed, untrimmed; trimming happens only on
        // tap and save.
        viewBinding.etTips.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewBinding.tvTips.text = s?.toString()
            }
        })
        // Removing before adding keeps the decoration from stacking if this setup runs again.
        viewBinding.rvSound.removeItemDecoration(itemDecoration)
        viewBinding.rvSound.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvSound.addItemDecoration(itemDecoration)
        viewBinding.rvSound.adapter = soundAdapter

        // The dialog closes only when saveToMyWidget reports success; otherwise the screen stays
        // open with its edits.
        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            // 保存木鱼的配置信息到实体
            val tips = viewBinding.etTips.text.toString().trim()
            currentConfig?.tips = tips
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }

        // Returning false lets the editor carry on with its default action handling. The name kept
        // here is not trimmed, unlike the one taken on save.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }

    }

    /**
     * A stored widget with a wood-fish config is reused as is. Otherwise a default is built whose
     * style is the number in the last two characters of currentType. For example, a type ending in
     * "03" gives style 3; a non-numeric ending gives 0; and a type shorter than two characters
     * throws inside the try, which leaves 0.
     */
    private fun initConfig() {
        currentConfig =
            getCurrentWidget()?.let { it.woodFishConfig } ?: let {
                var style = 0
                try {
                    val i = currentType?.substring(currentType!!.length - 2)?.toIntOrNull()
                    i?.let {
                        style = i
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                WoodenFishConfig(style, 0, getString(R.string.alc_wdt_wood_fish_tips))
            }

        currentWidgetName = getCurrentWidget()?.name ?: getString(R.string.alc_wdt_wood_fish)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        viewBinding.etTips.clearFocus()
        viewBinding.tvTips.text = currentConfig?.tips
        viewBinding.etTips.setText(currentConfig?.tips)
        // Draws the background at once, before any style or palette config arrives.
        viewBinding.ivBg.setImageBitmap(bgBitmap.render(currentConfig?.bgColor ?: defaultBg, dp2px(22f)))
    }

    /**
     * An id of -1 keeps whatever id the widget already has. The stored id returned by WidgetStore
     * is mapped both ways to currentWidgetId, and a save event carrying the size is posted. After
     * 1.5 s the provider page is opened with the id passed in, not with the stored one.
     */
    override fun saveWidget(id: Int) {
        val currentWidget = getCurrentWidget() ?: WidgetBean()
        if (id != -1) {
            currentWidget.id = id
        }
        currentWidget.also {
            it.size = 1
            // The icon is a capture of the preview layout as it looks right now.
            it.icon = BitmapUtils.captureIcon(viewBinding.rlPreview)
            it.name = currentWidgetName
            it.type = currentType
            it.config = GsonUtils.toJson(currentConfig)
            currentId = WidgetStore.getInstance(this).saveWidget(it)
            //保存当前桌面小组件映射逻辑
            WidgetRepository.saveWidgetMapping(currentWidgetId, currentId)
            WidgetRepository.saveWidgetMappingReversed(currentId, currentWidgetId)
            EventDispatcher.getInstance().post(WidgetSaveEvent(it.size))
            Handler().postDelayed({
                ServiceLocator.getInstance().getWidgetProvider()
                    .openPageWithIds(this, id, -1)
            }, 1500)
        }
    }


    /**
     * Index 0 edits the text colour and any other value edits the background. The dialog is seeded
     * with that adapter's current colour, and a custom pick is logged with the suffix _00 rather
     * than a swatch number.
     */
    private fun showColorPicker(index: Int) {
        val dialog = ColorPickerDialog.newInstance(if (index == 0) colorAdapter.currentColor else bgColorAdapter.currentColor)
        dialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, id: Int) {
                if (index == 0) {
                    currentConfig?.textColor = color
                    viewBinding.tvTips.setTextColor(color)
                    viewBinding.tvCount.setTextColor(color)
                    colorAdapter.setCurrentColor(color)
                    if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_文字颜色_00")
                    else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_文字颜色_00")
                } else {
                    currentConfig?.bgColor = color
                    viewBinding.ivBg.setImageBitmap(bgBitmap.render(color, dp2px(22f)))
                    bgColorAdapter.setCurrentColor(color)
                    if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
                    else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                }
            }
        })
        // showNow commits the dialog at once instead of queuing the transaction.
        dialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Puts an empty entry at position 0 of the caller's list before it reaches the adapter.
     * Because of that entry the list is never empty below, so the title and row are always shown.
     */
    private fun setBgColorAdapter(colors: MutableList<String>) {
        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // -2 is passed when there is no config. The same value marks "follow the style" in
        // selectStyle.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.isVisible = colors.isNotEmpty()
        viewBinding.rvBgColor.isVisible = colors.isNotEmpty()
    }

    /**
     * Unlike the background palette, no leading entry is added, so the row hides when no valid
     * colour arrived. White is the fallback selection.
     */
    private fun setTextColorAdapter(colors: MutableList<String>) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.setCurrentColor(currentConfig?.textColor ?: Color.WHITE)
        colorAdapter.setData(colors)
        viewBinding.tvTextColor.isVisible = colors.isNotEmpty()
        viewBinding.rvTextColor.isVisible = colors.isNotEmpty()
    }

    /**
     * Rebuilds the sound list from scratch and restarts the chain at 0. When no rule is signed ys,
     * the sound row is left as it was.
     */
    private fun setWoodFishSound(config: WidgetConfig) {
        soundList.clear()
        config.rules?.forEach { rule ->
            if (rule.rule_sign == "ys") {
                soundList.add(rule)
            }
        }
        if (soundList.isNotEmpty()) {
            soundIndex = 0
            downloadFile()
        }


    }

    /**
     * Runs as a chain: each rule whose content parses as WidgetStyle uses its cached file or
     * downloads to that file. addSoundView then advances soundIndex and calls back in; a rule that
     * does not parse or whose download fails is skipped the same way, without being shown. Past the
     * end, the sound matching currentConfig.sound is selected, falling back to the first one. For
     * example, ids [5, 8, 9] with a stored sound of 8 select position 1.
     */
    private fun downloadFile() {
        if (soundIndex < soundList.size) {
            val item = soundList[soundIndex]
            val style = GsonUtils.fromJson(item.content, WidgetStyle::class.java)
            style?.also {
                // The file location is keyed by rule id, so a sound downloaded earlier is reused
                // without a request.
                val file = WidgetSoundStore.getSoundFile(this, item.id)
                if (file.exists()) {
                    addSoundView(file, item)
                    return
                }
                val request: HttpRequest = HttpRequest.Builder(it.url).build()
                // Success shows the sound; a failure skips it; either way the chain goes on.
                FileDownloader.with(this).download(request, file.absoluteFile, object : BaseHttpCallback(this) {
                    override fun onSuccess(response: String?) {
                        addSoundView(file, item)
                    }

                    override fun onError(error: HttpError?) {
                        soundIndex++
                        downloadFile()
                    }
                })
            } ?: run {
                soundIndex++
                downloadFile()
            }
        } else {
            var index = 0
            soundList.forEachIndexed { i, widgetRule ->
                if (widgetRule.id == currentConfig?.sound) {
                    index = i
                }
            }
            selectSound(soundList[index])
        }
    }

    /**
     * Records the path under the rule id so the tap handler can find it. It then appends the item
     * and shows the row once the adapter holds anything, and moves on to the next rule.
     */
    private fun addSoundView(file: File, item: WidgetRule) {
        WidgetSoundStore.setWidgetSound(item.id, file.absolutePath)
        soundAdapter.addNotify(item)
        viewBinding.tvSound.isVisible = soundAdapter.itemCount != 0
        viewBinding.rvSound.isVisible = soundAdapter.itemCount != 0
        soundIndex++
        downloadFile()
    }


    /**
     * Keeps, in order, only contents that are non-blank valid hex strings; null rules give an
     * empty list.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        rules?.forEach {
            if (it.content?.isNotBlank() == true && HexColor.isValidHex(it.content)) {
                colors.add(it.content)
            }
        }
        return colors
    }

    /**
     * Clears and rebuilds the style row. Each mypf rule whose content parses gets a 62dp tile with
     * a 12dp right margin and a VIP badge when is_vip is 1. The click index counts positions
     * among the tiles shown, matching styleList.
     */
    private fun setWoodFishStyle(config: WidgetConfig) {
        styleList.clear()
        viewBinding.llStyle.removeAllViews()
        config.rules?.forEachIndexed { index, rule ->
            if (rule.rule_sign == "mypf") {
                val style = GsonUtils.fromJson(rule.content, WoodFishStyle::class.java)
                style?.let {
                    val styleIndex = styleList.size
                    styleList.add(rule)
                    val itemView = WidgetStyleWoodfishBinding.inflate(layoutInflater)
                    itemView.ivIcon.loadImageWithPlaceholder(it.img)
                    val params = FrameLayout.LayoutParams(dp2px(62f), dp2px(62f))
                    params.rightMargin = dp2px(12f)
                    itemView.rlContainer.setOnClickListener {
                        selectStyle(styleIndex, rule)
                    }
                    itemView.tvVip.isVisible = rule.is_vip == 1
                    viewBinding.llStyle.addView(itemView.root, params)
                }
            }
        }
        // Restores the saved style when it is in range; otherwise no style is applied yet.
        val currentStyle = currentConfig?.style ?: 0
        if (currentStyle < styleList.size) {
            selectStyle(currentStyle, styleList[currentStyle])
        }
        viewBinding.llStyleTitle.isVisible = styleList.isNotEmpty()
        viewBinding.llStyle.isVisible = styleList.isNotEmpty()
        // Reset returns to the first style and, when any exist, the first sound.
        viewBinding.ivReset.setOnClick {
            selectStyle(0, styleList[0])
            if (soundList.isNotEmpty()) selectSound(soundList[0])
        }
    }

    /**
     * A VIP style chosen without VIP opens the purchase page and falls back to style 0. Otherwise
     * the style's icon is applied and its tile is marked. On the first call, stored colours other
     * than -2 are kept; on later calls the style's own colours overwrite the config. Both palettes
     * are then synced, the counter is reset, and isInit is cleared. Exceptions are only logged,
     * and the event is still sent.
     */
    private fun selectStyle(index: Int, rule: WidgetRule?) {
        try {
            if (rule?.is_vip == 1 && !VipManager.isVip) {
                val navigator = ServiceLocator.getInstance().getPurchaseNavigator()
                navigator.openPurchasePage(this)
                selectStyle(0, styleList[0])
                return
            }
            val style = GsonUtils.fromJson(rule?.content, WoodFishStyle::class.java)
            repeat(viewBinding.llStyle.childCount) { i ->
                viewBinding.llStyle.getChildAt(i).isSelected = i == index
            }
            viewBinding.etTips.clearFocus()
            viewBinding.tvName.clearFocus()

            viewBinding.ivIcon.loadImage(style.icon)
            // For example, restoring a config whose bgColor is -2 takes the style's colour, while
            // a real stored colour survives only this first call.
            if (isInit && currentConfig?.bgColor != -2) {
                viewBinding.ivBg.setImageBitmap(bgBitmap.render(currentConfig?.bgColor ?: defaultBg, dp2px(22f)))
            } else {
                currentConfig?.bgColor = Color.parseColor(style.bgColor)
                viewBinding.ivBg.setImageBitmap(bgBitmap.render(Color.parseColor(style.bgColor), dp2px(22f)))
            }
            if (isInit && currentConfig?.textColor != -2) {
                viewBinding.tvTips.setTextColor(currentConfig?.textColor ?: Color.parseColor(style.textColor))
                viewBinding.tvCount.setTextColor(currentConfig?.textColor ?: Color.parseColor(style.textColor))
            } else {
                currentConfig?.textColor = Color.parseColor(style.textColor)
                viewBinding.tvTips.setTextColor(Color.parseColor(style.textColor))
                viewBinding.tvCount.setTextColor(Color.parseColor(style.textColor))
            }
            currentConfig?.style = index
            currentConfig?.icon = style.icon

            colorAdapter.setCurrentColor(currentConfig?.textColor ?: -2)
            bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)

            count = 0

            isInit = false
        } catch (e: Exception) {
            DebugConfig.logError("", e.message, e)
        }
        // Runs after the try as well, so the event is sent even when applying the style failed.
        if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_样式_${styleList[index].id}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_样式_${styleList[index].id}")
    }


    /**
     * A VIP sound chosen without VIP opens the purchase page and leaves the current sound
     * unchanged, unlike the style fallback. Otherwise the item is marked and its id stored in the
     * config.
     */
    internal fun selectSound(item: WidgetRule) {
        if (item.is_vip == 1 && !VipManager.isVip) {
            val navigator = ServiceLocator.getInstance().getPurchaseNavigator()
            navigator.openPurchasePage(this)
            return
        }
        soundAdapter.currentSelect = item.id
        viewBinding.etTips.clearFocus()
        viewBinding.tvName.clearFocus()
        currentConfig?.sound = item.id
        if (from == 1) uploadEvent("V219_widgetDetails_edit", "${currentType}_音色_${item.id}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_音色_${item.id}")
    }

    /**
     * Shape of a style rule's JSON content. bgColor and textColor are colour strings read with
     * Color.parseColor.
     */
    data class WoodFishStyle(val icon: String?, val img: String?, val bgColor: String?, val textColor: String?)
}
