/*
 * Builds the setup screen for a home-screen widget that shows one of the user's purchased LingFu
 * items, with optional ring and particle animations and a background colour. On every resume the
 * purchased list is reloaded, and the item matching the stored config (or else the first one) is
 * rendered by setFuView, which also asks the view model for the widget detail. That detail lists
 * rule signs, and each is loaded as a WidgetConfig whose sign routes it to the light, star or
 * background-colour setup. Every selection writes into currentConfig, which saveWidget serializes
 * together with a capture of the preview.
 */
package com.velviria.almanac.qifu.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import almanac.db.WidgetStore
import app.color.HexColor
import app.vip.VipManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.FuWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityFuConfigBinding
import com.velviria.almanac.qifu.dialog.DalroZaPickerDialog
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.RoundRectBitmap
import service.ServiceLocator
import event.AppEventBus as EventBus
import java.util.Calendar
import repository.WidgetRepository
import analytics.Analytics
import screen.ScreenUtils
import oms.mmc.fu.DalroZaArrays as FuResIds
import oms.mmc.fu.FyDalroZaActivity
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.utils.DateFormatUtils
import oms.mmc.fu.utils.FortuneLauncher
import oms.mmc.fu.utils.DalroZaImageUtils

/**
 * Analytics event names throughout switch on from == 1 versus any other value, so every user
 * action is logged under one of two event families.
 */
class FuWidget2ConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {

    /**
     * Holds two observed streams: widgetDetail, which lists rule signs, and widgetConfig, which
     * delivers one WidgetConfig per loaded sign; both are observed in onCreate.
     */
    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * Reused canvas for the background preview; render draws the chosen colour with a 22dp corner
     * radius, and every colour change calls it again rather than creating a new bitmap.
     */
    private val bgBitmap = RoundRectBitmap(ScreenUtils.dp(155f), ScreenUtils.dp(210f))
    /**
     * The config being edited and later saved as JSON: null until initConfig runs, then either the
     * existing widget's config or a fresh one with lightId and starId at -1.
     */
    private var currentConfig: FuWidgetConfig? = null
    /**
     * Set by setFuView each time an item is shown, including to null when the purchased list is
     * empty.
     */
    private var currentDalroZa: LingFu? = null
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Filled from the "Data" intent extra in initViews before initConfig reads it; a blank or null
     * value means no default animation is shown.
     */
    private var defaultImg: String? = ""

    private val lightAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter { selectLight(it) }
    }
    private val starAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter { selectStar(it) }
    }
    /**
     * One instance is shared by both horizontal lists; initViews removes it before adding it so
     * repeated setup does not stack spacing.
     */
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    // color
    private val bgColorAdapter = WidgetColorAdapter(true, { showColorPicker() }, { color, position ->
        currentConfig?.bgColor = color
        // Picking a swatch updates the config and the preview at once; the logged label uses
        // position + 1, so the first entry is logged as 1, while the custom picker path logs 00
        // instead.
        viewBinding.ivBg.setImageBitmap(bgBitmap.render(color, ScreenUtils.dp(22f)))
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${position + 1}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${position + 1}")
        }
    })
    /**
     * Deduplicated purchased items. It is refilled on every resume, handed to the picker dialog as
     * its choices, and checked for emptiness before saving.
     */
    private val mFuList = ArrayList<LingFu>()

    /**
     * Keeps only non-blank rule contents that pass the hex check, preserving their order; a null
     * rule list yields an empty list rather than null.
     */
    private fun getColors(value: List<WidgetRule>?): MutableList<String> {
        val list = mutableListOf<String>()
        value?.forEach {
            val color = it.content
            if (!color.isNullOrBlank() && HexColor.isValidHex(color)) {
                list.add(color)
            }
        }
        return list
    }

    /**
     * Negative day counts are clamped to 0 before formatting. The formatted text is then coloured
     * in three runs: the first two characters and the last one in the brown tone, and everything
     * between in the status colour. For a six-character string the runs are [0,2), [2,5) and
     * [5,6).
     */
    private fun getLeftTime(day: Int): SpannableString {
        val disStr = if (day < 0) 0 else day
        val timeStr = getString(R.string.qfmd_my_lamp_item_tip2, disStr)
        val color1 = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")

        val spannableString = SpannableString(timeStr)
        spannableString.run {
            setSpan(ForegroundColorSpan(color2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(color1), 2, timeStr.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(color2), timeStr.length - 1, timeStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannableString
    }

    /**
     * An existing widget keeps its saved config and shows no default animation. A new one starts
     * with lightId and starId at -1, which setLightView and setStarView treat as nothing chosen,
     * and with the default background colour. The preview background is painted either way,
     * falling back to defaultBg if bgColor is absent.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.dalroZaConfig
        if (currentConfig == null) {
            currentConfig = FuWidgetConfig().apply { lightId = -1 }
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadSvga(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        ServiceLocator.getInstance().widgetManager.bindWidget(this, currentId, currentWidgetId)
        viewBinding.ivBg.setImageBitmap(bgBitmap.render(currentConfig?.bgColor ?: defaultBg, ScreenUtils.dp(22f)))
    }

    /**
     * Runs from onResume, so returning from the item page picks up new purchases. The item whose
     * fuId and type both match the stored config is preferred; otherwise the first item is used.
     * Since setFuView writes fuId and type back into currentConfig, the same item stays selected
     * across resumes.
     */
    private fun loadMyDalroZa(config: FuWidgetConfig?) {
        val list = DalroZaImageUtils.getAllPayedDalroza(this)
        val fuList = removeSimple(list)
        mFuList.clear()
        mFuList.addAll(fuList)

        if (mFuList.isNotEmpty()) {
            val fu = mFuList.find { item ->
                item.fuId == config?.id && config != null && item.type == config.type
            } ?: mFuList[0]
            setFuView(fu)
        } else {
            setFuView(null)
        }
    }

    /**
     * Opens the item page for the given entry, passing its type, id and fuId as extras; a null
     * entry sends null extras.
     */
    private fun onFuItemClick(fu: LingFu?) {
        val intent = Intent(this, FyDalroZaActivity::class.java)
        intent.putExtra("ext_data", fu?.type)
        intent.putExtra("ext_data_1", fu?.id)
        intent.putExtra("isComeFromMyDalroZa", true)
        intent.putExtra("myDalroZaActionCmd", -2)
        intent.putExtra("myDalroZaId", fu?.fuId)

        startActivity(intent)
    }

    /**
     * 去重
     */
    private fun removeSimple(list: List<LingFu>): List<LingFu> {
        val resList = mutableListOf<LingFu>()
        val set = HashSet<String?>()
        list.forEach {
            if (!set.contains(it.fuId)) {
                set.add(it.fuId)
                resList.add(it)
            }
        }
        return resList
    }

    /**
     * A VIP-only rule for a non-VIP user opens the purchase screen and changes nothing. A null
     * rule maps to id -1. The ring image is shown and rotated only when the item config has a
     * non-blank url; otherwise it is hidden and its animation cleared.
     */
    internal fun selectLight(rule: WidgetRule?) {
        if (rule != null && rule.`is_vip` == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().vipNavigator.openPurchase(this)
            return
        }
        val id = rule?.id ?: -1
        // The adapter's selection is updated before the image loads, so the highlighted choice and
        // currentConfig.lightId always carry the same id.
        lightAdapter.currentSelect = id
        val config = lightAdapter.getItemConfig(rule?.id)
        currentConfig?.lightImage = config?.url
        currentConfig?.lightId = id
        viewBinding.ivRing.loadUrl(config?.url)
        viewBinding.ivRing.visibility = if (config?.url.isNullOrBlank()) View.GONE else View.VISIBLE

        if (viewBinding.ivRing.isVisible) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(animation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }

        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_光圈动效_${rule?.id}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_光圈动效_${rule?.id}")
        }
    }

    /**
     * Mirrors selectLight for the particle layer: it applies the same VIP gate and maps a null
     * rule to -1. It shows and fades in ivStar only when the url is non-blank, and writes
     * starImage and starId into currentConfig.
     */
    internal fun selectStar(rule: WidgetRule?) {
        if (rule != null && rule.`is_vip` == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().vipNavigator.openPurchase(this)
            return
        }
        val id = rule?.id ?: -1
        starAdapter.currentSelect = id
        val config = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = config?.url
        currentConfig?.starId = id
        viewBinding.ivStar.loadUrl(config?.url)
        viewBinding.ivStar.visibility = if (config?.url.isNullOrBlank()) View.GONE else View.VISIBLE

        if (viewBinding.ivStar.isVisible) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(animation)
        } else {
            viewBinding.ivStar.clearAnimation()
        }

        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_粒子动效_${rule?.id}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_粒子动效_${rule?.id}")
        }
    }

    /**
     * An empty string is inserted at index 0 as the first swatch entry. Because of that insertion
     * the list is never empty here, so both the title and the list are always made visible. White
     * is used as the highlighted colour only when the config has no bgColor.
     */
    private fun setBgColorAdapter(data: MutableList<String>) {
        data.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: Color.WHITE)
        bgColorAdapter.setData(data)
        viewBinding.tvBgColor.isVisible = data.isNotEmpty()
        viewBinding.rvBgColor.isVisible = data.isNotEmpty()
    }

    /**
     * Also ends the loading dialog opened in initViews, so the first call after resume clears it
     * whether or not an item exists. With no item, the empty layout and the default animation are
     * shown. Otherwise the item's fuId and type are copied into currentConfig so that saving
     * persists them.
     */
    private fun setFuView(fu: LingFu?) {
        currentDalroZa = fu
        dismissLoadingDialog()
        if (fu == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivFuWen.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            currentConfig?.id = fu.fuId
            currentConfig?.type = fu.type
            val diffDay = LingFu.getInvalidDateFromToday(fu).toInt()
            // An item whose remaining days are zero or below gets the expired label and icon.
            viewBinding.tvInvalidate.isVisible = diffDay <= 0
            viewBinding.ivInvalidate.isVisible = diffDay <= 0

            viewBinding.tvLeftTime.text = getLeftTime(diffDay)
            val bitmap = DalroZaImageUtils.createBitmap(this, fu)
            viewBinding.ivFu.setImageBitmap(bitmap)
            viewBinding.ivIcon.setImageBitmap(bitmap)
            val bgColor = R.color.widget_fu_bg_color
            viewBinding.ivIcon.setBackgroundColor(ResourceUtils.getColor(bgColor))
            viewBinding.ivFu.setBackgroundColor(ResourceUtils.getColor(bgColor))

            viewBinding.ivFuWen.visibility = View.VISIBLE
            viewBinding.ivFuWen.setImageResource(R.drawable.widget_dalroza_bg_jiachi2)
            viewBinding.tvLampName.text = "「${fu.fuName}」"

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = fu.firstBuyTime
            viewBinding.tvTime.text = "恭请于：${DateFormatUtils.format("yyyy年MM月dd日", calendar.time)}"
            // The description array is chosen by type - 1 and indexed by id, so type is expected
            // to start at 1 and id to fall within that array.
            val des: String? = resources.getStringArray(FuResIds.descriptions[fu.type - 1])[fu.id]
            viewBinding.tvLampDesc.text = des.toString()
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE
            // The button label has three states: blessed, consecrated and empowered; blessed and
            // consecrated but not empowered; and every other combination.
            if (fu.isQingfu && fu.isKaiguang && fu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_jiachi2)
            } else if (fu.isQingfu && fu.isKaiguang && !fu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_jiachi)
            } else {
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_kaiguang)
            }

            val animationAlpha = AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(animationAlpha)
            viewBinding.btnAddOil.setOnClickListener {
                onFuItemClick(fu)
            }
            // Each shown item triggers a fresh detail load. Through the observers in onCreate this
            // rebuilds the light, star and colour lists and reapplies their selections.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Only rules with the matching sign are kept. The chosen id comes from the stored lightId when
     * it is not -1. Failing that, it comes from the first rule whose item config is flagged
     * default, and otherwise from the first rule. For example, with a stored lightId of 7, rule 7
     * is reselected. The choice goes through selectLight, so the analytics event applies here
     * too; a VIP-only choice for a non-VIP user is replaced by no ring.
     */
    private fun setLightView(value: WidgetConfig) {
        val ruleList = mutableListOf<WidgetRule>()
        value.rules?.forEach { rule ->
            if (rule.rule_sign == "gqdx") {
                ruleList.add(rule)
            }
        }
        lightAdapter.resetNotify(ruleList)

        viewBinding.tvLight.isVisible = ruleList.isNotEmpty()
        viewBinding.rvLightEffects.isVisible = ruleList.isNotEmpty()

        if (ruleList.isNotEmpty()) {
            var id = if (currentConfig != null && currentConfig?.lightId != -1) currentConfig!!.lightId else -1
            for (rule in ruleList) {
                val config = lightAdapter.getItemConfig(rule.id)
                if (id == -1 && config?.isDefault == true) {
                    id = rule.id
                    break
                }
            }
            if (id == -1) {
                id = when {
                    currentConfig != null && currentConfig?.lightId != -1 -> currentConfig!!.lightId
                    else -> ruleList[0].id
                }
            }
            val item = lightAdapter.getItemById(id)
            selectLight(autoChoice(item))
        }
    }

    /**
     * Same selection order as setLightView, applied to the star rules and starId: the stored
     * starId first if it is not -1, then a default-flagged rule, then the first rule. A VIP-only
     * choice for a non-VIP user is likewise replaced by no particles.
     */
    private fun setStarView(value: WidgetConfig) {
        val ruleList = mutableListOf<WidgetRule>()
        value.rules?.forEach { rule ->
            if (rule.rule_sign == "lzdx") {
                ruleList.add(rule)
            }
        }
        starAdapter.resetNotify(ruleList)
        viewBinding.tvStar.isVisible = ruleList.isNotEmpty()
        viewBinding.rvStars.isVisible = ruleList.isNotEmpty()

        if (ruleList.isNotEmpty()) {
            var id = if (currentConfig != null && currentConfig?.starId != -1) currentConfig!!.starId else -1
            for (rule in ruleList) {
                val config = starAdapter.getItemConfig(rule.id)
                if (id == -1 && config?.isDefault == true) {
                    id = rule.id
                    break
                }
            }
            if (id == -1) {
                id = when {
                    currentConfig != null && currentConfig?.starId != -1 -> currentConfig!!.starId
                    else -> ruleList[0].id
                }
            }
            val item = starAdapter.getItemById(id)
            selectStar(autoChoice(item))
        }
    }

    /**
     * The picker opens on the adapter's current colour. A pick updates the config, the preview and
     * the adapter highlight together, and is logged with the fixed label 00 instead of a list
     * position.
     */
    private fun showColorPicker() {
        val colorPickerDialog = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        colorPickerDialog.setColorPickListener { selectColor, _ ->
            currentConfig?.bgColor = selectColor
            viewBinding.ivBg.setImageBitmap(bgBitmap.render(selectColor, ScreenUtils.dp(22f)))
            bgColorAdapter.setCurrentColor(selectColor)
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
            }
        }
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }

    override fun initBinding(binding: AlcActivityFuConfigBinding) {
    }

    /**
     * Resolves the widget provider class through the service locator, not from this module.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getListClass())
    }

    /**
     * Starts the loading dialog that setFuView later dismisses. defaultImg must be read before
     * initConfig, because initConfig decides from it whether to show the default animation.
     */
    override fun initViews() {
        showLoadingDialog()
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.run {
            setBarTitle(getString(R.string.alc_wdt_ling_fu))
            setLeftIconClick {
                finish()
            }
            setRightIconClick {
                ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
            }
        }

        // The preview is forced to a 155dp square; this view is also what saveWidget captures as
        // the widget icon.
        val params: ViewGroup.LayoutParams = viewBinding.rlPreview.layoutParams
        params.width = ScreenUtils.dp(155f)
        params.height = ScreenUtils.dp(155f)
        viewBinding.rlPreview.layoutParams = params

        initConfig()

        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            Analytics.logEvent(this, "V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            Analytics.logEvent(this, "V219_widgetDetails_desktop_show", currentType)
        }
        // The name shown in the text field comes from the existing widget, or else from the
        // default title string, and currentWidgetName starts with the same value.
        val widgetName = currentWidget?.name ?: getString(R.string.alc_wdt_ling_fu)
        currentWidgetName = widgetName
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)

        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)

        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        // Focus is cleared before leaving so the name field does not keep the keyboard or an
        // unfinished edit.
        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            FortuneLauncher.launchPage(this, 5)
        }

        // The picker gets the current fuId, the type and the full deduplicated list. Its result,
        // which may be null, replaces the shown item through setFuView, and that reloads the rule
        // lists.
        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            //切换灵符
            DalroZaPickerDialog
                .newInstance(currentConfig?.id, currentConfig?.type, mFuList)
                .showNow(this, supportFragmentManager, FuWidget2ConfigActivity::class.java.name) { _, bundle ->
                    val result = bundle.getSerializable("Data") as LingFu?
                    setFuView(result)
                    if (from == 1) {
                        uploadEvent("V219_widgetDetails_edit", "${currentType}_灵符选择_${result?.fuId}")
                    } else {
                        uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_灵符选择_${result?.fuId}")
                    }
                }
        }

        // Saving is refused while there are no purchased items. The name is read from the field at
        // this moment, so edits made without pressing done are still kept. The screen closes only
        // when saveToMyWidget reports success.
        viewBinding.btnSave.setOnClickListener {
            if (mFuList.isEmpty()) {
                ToastUtils.show(this, "请选择靈符")
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            currentWidgetName = viewBinding.tvName.text.toString()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // On done, the keyboard is hidden and the name is stored. Returning false leaves the
        // default editor action handling in place.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                    viewBinding.tvName.clearFocus()
                    currentWidgetName = viewBinding.tvName.text.toString()
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Wires the two-stage load: the widget detail yields a JSON array of rule signs in
     * rule_config. Each sign except "mdxz" starts a config load. Each loaded config is then routed
     * by its sign, and unknown signs are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.widgetDetail.observe(this) {
            val config = it?.rule_config
            // A null rule_config means no sign list, so no config loads are started.
            val rules = if (config != null) {
                Gson().fromJson<ArrayList<String>>(config, object : TypeToken<ArrayList<String>>() {}.rawType)
            } else null
            rules?.forEach { rule ->
                if (rule != "mdxz") {
                    viewModel.loadWidgetConfig(rule)
                }
            }
        }
        // Dispatches each loaded config by sign: "gqdx" builds the light list, "lzdx" the star
        // list, and "bjys" the background colours.
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "gqdx" -> setLightView(it)
                "lzdx" -> setStarView(it)
                "bjys" -> setBgColorAdapter(getColors(it.rules))
                else -> Unit
            }
        }
    }

    /**
     * Reloading here, rather than only at creation, means the shown item reflects changes made on
     * other screens.
     */
    override fun onResume() {
        super.onResume()
        loadMyDalroZa(currentConfig)
    }

    /**
     * Reuses the existing widget or creates one, and overrides its id only when id is not -1. The
     * icon is captured from the current preview. The new store id is bound to the system widget id
     * in both directions, and a save event is posted. After 1.5 seconds the widget is rebound
     * using the id passed in and -1.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) widget.id = id
        widget.size = 1
        widget.icon = BitmapUtils.captureView(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        currentId = WidgetStore.getInstance(this).saveWidget(widget)
        WidgetRepository.bindWidgetIds(currentWidgetId, currentId)
        WidgetRepository.bindWidgetIdsReverse(currentId, currentWidgetId)
        EventBus.getInstance().post(WidgetSaveEvent(widget.size))
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetManager.bindWidget(this, currentId, -1)
        }, 1500L)
    }
}
