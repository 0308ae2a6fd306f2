/*
 * Drives the settings screen for a fortune-slip home-screen widget, where the user picks a style,
 * content type, text colour and background colour and then saves. Editable state lives in
 * currentConfig: initConfig seeds it from the stored widget or from defaults, and each picker
 * callback changes one field and redraws the preview. onCreate asks the view model for the widget
 * detail, whose rule_config lists config signs; each sign's config comes back through widgetConfig
 * and is sent to the matching builder. saveWidget captures the preview, serialises currentConfig
 * into the widget record, stores it and links it to the home-screen widget id.
 */
package com.velviria.almanac.feature.lingqian.ui

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.bean.LingQianWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.AlcActivityLingQianBinding
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.RoundRectBitmap
import almanac.db.WidgetStore
import app.color.HexColor
import service.ServiceLocator
import event.EventCenter
import repository.WidgetRepository
import lingqian.LingqianDataUtil
import screen.ScreenUtils
import oms.mmc.util.DebugConfig
import java.util.Locale

/**
 * 灵签桌面小部件配置Activity
 *
 * 功能：灵签样式预览和文字颜色配置
 */
class LingQianConfigActivity : BaseWidgetConfigActivity<AlcActivityLingQianBinding>() {

    companion object {
        private const val TAG = "LingQianConfigActivity"
    }
    /**
     * Working copy of the settings that saveWidget writes out as JSON; selectStyle,
     * selectContentType and the colour callbacks change its fields in place.
     */
    var currentConfig: LingQianWidgetConfig? = null
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Preview background source, sized 329 by 155 dp in pixels and re-rendered with the current
     * background colour whenever that colour changes.
     */
    var bgBitmap = RoundRectBitmap(ScreenUtils.dpToPx(329f), ScreenUtils.dpToPx(155f))
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Collects every "lqpf" rule passed to setWidgetStyle; a position in this list is the index
     * used when a style thumbnail is clicked.
     */
    private val styleList = arrayListOf<WidgetRule>()
    private var isInit = true
    /**
     * The component is built from the class that ServiceLocator's widget provider reports, not
     * from this activity.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(
            this,
            ServiceLocator.getInstance().widgetProvider.getMainClass()
        )
    }

    override fun initBinding(binding: AlcActivityLingQianBinding) {
    }

    override fun initViews() {
        getViewBinding().titleBar.setBarTitle(getString(R.string.alc_wdt_ling_qian))
        getViewBinding().titleBar.setLeftIconClick { finish() }
        getViewBinding().titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }
        // Runs before the name field and preview are filled, because both read the widget name and
        // currentConfig that initConfig sets.
        initConfig()

        if (getFrom() == 1) {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", getCurrentType())
        } else {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", getCurrentType())
        }
        getViewBinding().tvPoe1.alpha = 0.7f
        getViewBinding().tvPoe2.alpha = 0.7f
        // Analytics event names depend on getFrom(): 1 selects the plain "V219_widgetDetails_*"
        // names, any other value the "desktop" variants.
        getViewBinding().btnSave.setOnClickListener {
            if (getFrom() == 1) {
                uploadEvent("V219_widgetDetails_save", getCurrentType())
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", getCurrentType())
            }
            // Focus is cleared before the name is read, and the name is trimmed here only; the
            // keyboard Done path stores it untrimmed. The screen closes only when saveToMyWidget
            // returns true.
            getViewBinding().tvName.clearFocus()
            setCurrentWidgetName(getViewBinding().tvName.text.toString().trim())
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        getViewBinding().tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hide(this, getViewBinding().tvName)
                getViewBinding().tvName.clearFocus()
                setCurrentWidgetName(getViewBinding().tvName.text.toString())
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the name is stored.
            false
        }

        // Falls back to defaultBg when currentConfig has no background colour.
        getViewBinding().ivBg.setImageBitmap(
            bgBitmap.render(
                currentConfig?.bgColor ?: defaultBg,88
            )
        )
    }

    /**
     * If the current widget has no lingQianConfig, a fallback is built from fixed values,
     * including the "hdxlq" content type and defaultBg. The name falls back to the
     * alc_wdt_ling_qian string.
     */
    private fun initConfig() {
        currentConfig = getCurrentWidget()?.lingQianConfig
        if (currentConfig == null) {
            currentConfig = LingQianWidgetConfig(
                0, "", "hdxlq",
                defaultBg, Color.parseColor("#FFD493")
            )
        }
        val name = getCurrentWidget()?.name ?: getString(R.string.alc_wdt_ling_qian)
        setCurrentWidgetName(name)
        getViewBinding().tvName.setText(getCurrentWidgetName())
        initData(currentConfig?.contentType)
    }

    /**
     * Loads data for the given content type and fills the preview labels. A failure in prepareData
     * is printed but does not stop the label update. "hdxlq" reads through the Hdx getters and any
     * other value, null included, through the plain ones.
     */
    private fun initData(content: String?) {
        try {
            LingqianDataUtil.prepareData(this, content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Example: a zh-TW locale gives language "zh" and country "tw", so type is 1; only a zh-CN
        // locale gives 0.
        val locale = applicationContext.resources.configuration.locale
        val zh = locale.language
        val cn = locale.country.lowercase(Locale.getDefault())
        val type = if ("zh" == zh && "cn" == cn) 0 else 1     //zh_CN为0，其他为1
        val qianTexts: Array<String>?
        val poeTexts: String?
        val index: String?
        if (content == "hdxlq") {
            qianTexts = LingqianDataUtil.getHdxQianTexts(applicationContext, type)
            index = LingqianDataUtil.getHdxText(applicationContext, 0, type)
            poeTexts = LingqianDataUtil.getHdxText(applicationContext, 2, type)
        } else {
            qianTexts = LingqianDataUtil.getQianTexts(applicationContext, type)
            index = LingqianDataUtil.getText(applicationContext, 0, type)
            poeTexts = LingqianDataUtil.getText(applicationContext, 2, type)
        }
        // Each label is set only when the array is long enough. With two entries, tvQian0 and
        // tvQian1 change and tvQian2 and tvQian3 keep their earlier text.
        qianTexts?.let {
            if (it.size >= 4) {
                getViewBinding().tvQian3.text = it[3]
            }
            if (it.size >= 3) {
                getViewBinding().tvQian2.text = it[2]
            }
            if (it.size >= 2) {
                getViewBinding().tvQian1.text = it[1]
            }
            if (it.isNotEmpty()) {
                getViewBinding().tvQian0.text = it[0]
            }
        }
        // Splits on the full-width comma. Example: "A，B" puts "A" in tvPoe1 and "B" in tvPoe2, and
        // any further pieces are dropped. Without that comma the whole text goes to tvPoe1 and
        // tvPoe2 is left as it was.
        if (poeTexts?.contains("，") == true) {
            val poeArray = poeTexts.split("，")
            getViewBinding().tvPoe1.text = poeArray[0]
            getViewBinding().tvPoe2.text = poeArray[1]
        } else {
            getViewBinding().tvPoe1.text = poeTexts
        }

        getViewBinding().tvQianIndex.text = index
    }

    /**
     * Marks only the child at pos as selected, loads the rule's image into the preview icon,
     * redraws the background and reapplies the text colour, then records the rule id and image in
     * currentConfig. Any exception, including a null currentConfig at the !! read, is logged and
     * the rest of the update is skipped.
     */
    private fun selectStyle(pos: Int, rule: WidgetRule) {
        try {
            getViewBinding().tvName.clearFocus()
            for (i in 0 until getViewBinding().llStyle.childCount) {
                val child = getViewBinding().llStyle.getChildAt(i)
                child.isSelected = i == pos
            }
            // The rule's content serves as both the preview image source and the icon value saved
            // into currentConfig.
            val iconUrl = rule.content
            getViewBinding().ivIcon.loadImage(iconUrl)
            getViewBinding().ivBg.setImageBitmap(
                bgBitmap.render(
                    currentConfig?.bgColor ?: defaultBg,88
                )
            )
            val textColor = currentConfig!!.textColor
            getViewBinding().tvQian0.setTextColor(textColor)
            getViewBinding().tvQian1.setTextColor(textColor)
            getViewBinding().tvQian2.setTextColor(textColor)
            getViewBinding().tvQian3.setTextColor(textColor)
            getViewBinding().tvPoe1.setTextColor(textColor)
            getViewBinding().tvPoe2.setTextColor(textColor)
            getViewBinding().divider1.setBackgroundColor(textColor)
            getViewBinding().divider2.setBackgroundColor(textColor)
            getViewBinding().tvQianIndex.setTextColor(textColor)
            // These two writes are the only place the chosen style reaches the saved config.
            currentConfig?.style = rule.id
            currentConfig?.icon = iconUrl
            isInit = false
            if (getFrom() == 1) {
                uploadEvent("V219_widgetDetails_edit", getCurrentType() + "_样式_" + rule.id)
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", getCurrentType() + "_样式_" + rule.id)
            }
        } catch (e: Exception) {
            DebugConfig.logError(TAG, e)
        }
    }

    /**
     * Builds one selectable 18sp label with 10 dp padding and a 12 dp right margin, and sends its
     * content value to selectContentType when clicked.
     */
    private fun addContentTypeView(text: String?, content: String?) {
        val textView = TextView(this)
        val spaceV = ScreenUtils.dpToPx(10f)
        textView.setPadding(spaceV, spaceV, spaceV, spaceV)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.setTextColor(ResourceUtils.getColor(R.color.alc_base_black))
        textView.setBackgroundResource(R.drawable.alc_wdt_radio_style)
        val param = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        param.rightMargin = ScreenUtils.dpToPx(12f)
        // The click passes the rule's content string, not the view's position; selectContentType
        // finds the index from contentTypeList.
        textView.setOnClickListener { selectContentType(content) }
        getViewBinding().llContent.addView(textView, param)
        getViewBinding().tvContent.visibility =
            if (getViewBinding().llContent.childCount == 0) View.GONE else View.VISIBLE
        getViewBinding().llContent.visibility =
            if (getViewBinding().llContent.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Uses a horizontal list and marks currentConfig's text colour as current, or -0x1 when there
     * is none. The label and list are hidden when no valid colours came back.
     */
    private fun setTextColorAdapter(colorList: MutableList<String>) {
        getViewBinding().rvTextColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        getViewBinding().rvTextColor.adapter = textColorAdapter
        textColorAdapter.setCurrentColor(currentConfig?.textColor ?: -0x1)
        textColorAdapter.setData(colorList)
        getViewBinding().tvTextColor.visibility =
            if (colorList.isEmpty()) View.GONE else View.VISIBLE
        getViewBinding().rvTextColor.visibility =
            if (colorList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * An empty-string entry is put at position 0 before the list reaches the adapter, so
     * background positions run one ahead of the rules. For this reason the text-colour event adds
     * 1 to pos and the background event does not.
     */
    private fun setBgColorAdapter(colorList: MutableList<String>) {
        colorList.add(0, "")
        getViewBinding().rvBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        getViewBinding().rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -0x1)
        bgColorAdapter.setData(colorList)
        getViewBinding().tvBgColor.visibility = if (colorList.isEmpty()) View.GONE else View.VISIBLE
        getViewBinding().rvBgColor.visibility = if (colorList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Old thumbnails are removed, then each "lqpf" rule with non-null content gets a 62 dp image.
     * The initial selection is the first rule whose id equals currentConfig.style, or index 0 when
     * none match.
     */
    private fun setWidgetStyle(config: WidgetConfig) {
        getViewBinding().llStyle.removeAllViews()

        config.rules?.forEach {
            if (it.rule_sign == "lqpf") {
                styleList.add(it)
            }
        }

        styleList.forEachIndexed{ pos, rule ->
            rule.content?.let {
                val iv = ImageView(this)
                iv.loadImage(it)
                val padding = ScreenUtils.dpToPx(6f)
                iv.setPadding(padding, padding, padding, padding)
                iv.setBackgroundResource(R.drawable.alc_wdt_style_select)
                val param = FrameLayout.LayoutParams(
                    ScreenUtils.dpToPx(62f),
                    ScreenUtils.dpToPx(62f)
                )
                param.rightMargin = ScreenUtils.dpToPx(12f)
                iv.setOnClickListener { selectStyle(pos, rule) }
                getViewBinding().llStyle.addView(iv, param)
            }
        }
        // Example: if the ids are [3, 7, 9] and the saved style is 7, index becomes 1 and
        // selectStyle(1, rule 7) runs. With a saved style of 5, index stays 0.
        if (styleList.isNotEmpty()) {
            var index = 0
            for ((i, rule) in styleList.withIndex()) {
                if (currentConfig != null && rule.id == currentConfig!!.style) {
                    index = i
                    break
                }
            }
            selectStyle(index, styleList[index])
        }
        getViewBinding().tvStyle.visibility = if (styleList.isNotEmpty()) View.VISIBLE else View.GONE
        getViewBinding().llStyle.visibility = if (styleList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Holds the "qwnr" rules in the same order as the labels in llContent, so list positions match
     * child indices.
     */
    private var contentTypeList = mutableListOf<WidgetRule>()

    /**
     * 选择签文内容类型
     */
    private fun selectContentType(content: String?) {
        // The last rule whose content equals the argument sets index, and it stays 0 when none
        // match. Example: contents [mzlq, hdxlq] with "hdxlq" select child 1 and log "_签文内容_1".
        getViewBinding().tvName.clearFocus()
        var index = 0
        contentTypeList.forEachIndexed { pos, rule ->
            if (rule.content == content) {
                index = pos
            }
        }
        for (i in 0 until getViewBinding().llContent.childCount) {
            val child = getViewBinding().llContent.getChildAt(i)
            child.isSelected = i == index
        }
        // The content type is stored before initData runs, so the saved config and the preview
        // labels stay in step.
        currentConfig?.contentType = content
        if (getFrom() == 1) {
            uploadEvent("V219_widgetDetails_edit", getCurrentType() + "_签文内容_" + index)
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", getCurrentType() + "_签文内容_" + index)
        }
        initData(content)
    }

    /**
     * Receives the result of the colour dialog. colorType 0 updates the text colour, and any other
     * value updates the background. It holds the activity so it can change the same views and
     * adapters as the list callbacks.
     */
    class ColorPickCallback(private val colorType: Int, private val activity:LingQianConfigActivity) :
        ColorPickerDialog.ColorPickListener {
        /**
         * Matches the adapters' selected handlers, but also moves the adapter's current colour to
         * the picked value and logs the fixed suffix "_00" rather than a list position.
         */
        override fun onColorPicked(color: Int, type: Int) {
            if (colorType == 0) {
                activity.currentConfig?.textColor = color
                activity.getViewBinding().tvQian0.setTextColor(color)
                activity.getViewBinding().tvQian1.setTextColor(color)
                activity.getViewBinding().tvQian2.setTextColor(color)
                activity.getViewBinding().tvQian3.setTextColor(color)
                activity.getViewBinding().tvPoe1.setTextColor(color)
                activity.getViewBinding().tvPoe2.setTextColor(color)
                activity.getViewBinding().divider1.setBackgroundColor(color)
                activity.getViewBinding().divider2.setBackgroundColor(color)
                activity.getViewBinding().tvQianIndex.setTextColor(color)
                activity.textColorAdapter.setCurrentColor(color)
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V219_widgetDetails_edit", activity.getCurrentType() + "_文字颜色_00")
                } else {
                    activity.uploadEvent("V219_widgetDetails_desktop_edit", activity.getCurrentType() + "_文字颜色_00")
                }
            } else {
                // Re-renders bgBitmap with the picked colour so the preview matches what will be
                // saved.
                activity.currentConfig?.bgColor = color
                activity.getViewBinding().ivBg.setImageBitmap(activity.bgBitmap.render(color,88))
                activity.bgColorAdapter.setCurrentColor(color)
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V219_widgetDetails_edit", activity.getCurrentType() + "_背景颜色_00")
                } else {
                    activity.uploadEvent("V219_widgetDetails_desktop_edit", activity.getCurrentType() + "_背景颜色_00")
                }
            }
        }
    }

    /**
     * 显示颜色选择器
     *
     * @param colorType 0 为文字颜色，其他为背景颜色
     */
    private fun showColorPicker(colorType: Int) {
        // The dialog opens on the adapter's current colour for the chosen kind, so a custom pick
        // starts from the last selection.
        val colorPicker = ColorPickerDialog.newInstance(if (colorType == 0) textColorAdapter.currentColor else bgColorAdapter.currentColor)
        colorPicker.setColorPickListener(ColorPickCallback(colorType, this))
        colorPicker.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Text colour list. choose opens the custom picker and selected applies a preset. Every text
     * label and both dividers get the colour, so the preview keeps one colour throughout.
     */
    val textColorAdapter = WidgetColorAdapter(
        false,
        moreClick = {
            showColorPicker(0)
        },
        itemClick = { color, pos ->
            currentConfig?.textColor = color
            getViewBinding().tvQian0.setTextColor(color)
            getViewBinding().tvQian1.setTextColor(color)
            getViewBinding().tvQian2.setTextColor(color)
            getViewBinding().tvQian3.setTextColor(color)
            getViewBinding().tvPoe1.setTextColor(color)
            getViewBinding().tvPoe2.setTextColor(color)
            getViewBinding().divider1.setBackgroundColor(color)
            getViewBinding().divider2.setBackgroundColor(color)
            getViewBinding().tvQianIndex.setTextColor(color)
            if (getFrom() == 1) {
                // Example: the first preset, pos 0, logs "_文字颜色_1".
                uploadEvent("V219_widgetDetails_edit", getCurrentType() + "_文字颜色_" + (pos + 1))
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", getCurrentType() + "_文字颜色_" + (pos + 1))
            }
        }
    )

    /**
     * Background colour list, built with the flag set to true, unlike the text list. A preset
     * recolours only the rendered background bitmap.
     */
    val bgColorAdapter = WidgetColorAdapter(
        true,
        moreClick = {
            showColorPicker(1)
        },
        itemClick = { color, pos ->
            currentConfig?.bgColor = color
            getViewBinding().ivBg.setImageBitmap(bgBitmap.render(color,88))
            if (getFrom() == 1) {
                // pos is used as is here because of the empty entry that setBgColorAdapter places
                // at the front.
                uploadEvent("V219_widgetDetails_edit", getCurrentType() + "_背景颜色_" + pos)
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", getCurrentType() + "_背景颜色_" + pos)
            }
        }
    )

    /**
     * Keeps rule contents that are non-blank and pass HexColor.isValidHex, in their original
     * order. Null rules give an empty list, which hides the matching picker.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        rules?.forEach {
            val c = it.content
            if (!c.isNullOrBlank() && HexColor.isValidHex(c)) {
                colors.add(c)
            }
        }
        return colors

    }

    /**
     * The detail response's rule_config is a JSON string array of config signs. Each sign triggers
     * loadWidgetConfig, and every config result goes through the widgetConfig observer, so the
     * sections fill in whatever order the results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseWidgetConfigActivity>.onCreate(savedInstanceState)
        viewModel.loadWidgetDetail(getCurrentType())
        viewModel.widgetDetail.observe(this,{
            // A null detail or a missing rule_config gives no signs, so no config requests are
            // made.
            val cfgList: MutableList<String>? = if (it?.rule_config != null) {
                val type = object : TypeToken<ArrayList<String>>() {}.type
                Gson().fromJson(it.rule_config, type)
            } else {
                null
            }
            cfgList?.forEach { sign ->
                viewModel.loadWidgetConfig(sign)
            }
        })
        // Signs other than the four listed are ignored.
        viewModel.widgetConfig.observe(this, {
            when (it.sign) {
                "bjys" -> setBgColorAdapter(getColors(it.rules))
                "lqpf" -> setWidgetStyle(it)
                "qwnr" -> setContentType(it)
                "wzys" -> setTextColorAdapter(getColors(it.rules))
            }
        })
    }

    /**
     * Rebuilds the content-type labels from scratch on each call. Only "mzlq" and "hdxlq" get a
     * label string, and any other "qwnr" rule is added with an empty label.
     */
    private fun setContentType(it: WidgetConfig) {
        contentTypeList.clear()
        getViewBinding().llContent.removeAllViews()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "qwnr") {
                contentTypeList.add(rule)
                var iconStr = ""
                if (rule.content == "mzlq") {
                    iconStr = ResourceUtils.getString(R.string.lingqian_widget_mz)
                } else if (rule.content == "hdxlq") {
                    iconStr = ResourceUtils.getString(R.string.lingqian_widget_hdx)
                }
                addContentTypeView(iconStr, rule.content)
            }
        }

        // Falls back to "hdxlq" when currentConfig has no content type, so one label is always
        // marked and the preview is filled.
        selectContentType(currentConfig?.contentType?: "hdxlq")
    }


    /**
     * Reuses the current widget record, or a new WidgetBean when there is none. The id is replaced
     * only when type is not -1.
     */
    override fun saveWidget(type: Int) {
        val bean = getCurrentWidget() ?: WidgetBean()
        if (type != -1) {
            bean.id = type
        }
        bean.size = 2
        // Captures rlPreview as currently drawn, so the stored icon shows every colour and style
        // choice made before saving.
        bean.icon = BitmapUtils.captureView(getViewBinding().rlPreview)
        bean.name = getCurrentWidgetName()
        bean.type = getCurrentType()
        bean.config = GsonUtils.toJson(currentConfig)
        // The id returned by the store becomes currentId, which the two mapping calls below link
        // to currentWidgetId in both directions.
        currentId = WidgetStore.getInstance(this).saveWidget(bean)
        // 保存完成后，更新映射关系
        WidgetRepository.saveWidgetMapping(currentWidgetId, currentId)
        WidgetRepository.saveWidgetMappingInverse(currentId, currentWidgetId)

        // 发送添加事件通知
        EventCenter.getInstance().post(WidgetSaveEvent(bean.size))
        // The launcher call is delayed by 1500 ms and receives the id the store returned.
        Handler().postDelayed({ ServiceLocator.getInstance().widgetHelper.bindWidget(this, currentId, -1) }, 1500)
    }
}
