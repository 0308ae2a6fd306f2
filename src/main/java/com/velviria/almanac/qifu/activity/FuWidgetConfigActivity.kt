/*
 * Lets the user set up a home-screen widget that shows one of their paid LingFu charms, with a
 * background colour, a halo effect and a particle effect, and then saves it. The shared state is
 * the FuWidgetConfig in currentConfig. initConfig loads or creates it, the colour, light and star
 * selectors write into it, and saveWidget stores it as JSON in a WidgetBean. Data moves in a
 * chain. onResume reloads the paid charms, and setFuView shows one and asks the view model for the
 * widget detail. Its rule_config list triggers one config load per sign, and each config is routed
 * by sign to the matching picker. The observers are registered in onCreate, so they are in place
 * before the loads started from onResume report back.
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.velviria.almanac.glide.glideLoad
import com.velviria.almanac.glide.glideLoadWithOptions
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityFuConfigBinding
import com.velviria.almanac.qifu.dialog.DalroZaPickerDialog
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.RoundRectBitmap
import analytics.Analytics
import app.color.HexColor
import event.AppEventBus
import repository.WidgetRepository
import screen.ScreenUtils
import service.ServiceLocator
import almanac.db.WidgetStore
import app.vip.VipManager
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import oms.mmc.fu.FyDalroZaActivity
import oms.mmc.fu.DalroZaArrays
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.utils.DateFormatUtils
import oms.mmc.fu.utils.FortuneLauncher
import oms.mmc.fu.utils.DalroZaImageUtils

class FuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {

    /**
     * Paid charms with duplicate fuId removed. The list is refilled on every onResume and handed
     * to the picker dialog, and while it is empty, saving is refused.
     */
    private var mFuList = ArrayList<LingFu>()
    /**
     * The charm last passed to setFuView, or null when the user owns none.
     */
    private var currentDalroZa: LingFu? = null
    private val viewModel: BaseWidgetViewModel by viewModels()

    /**
     * The configuration being edited. Every selector writes into it, and saveWidget stores it as
     * JSON. It is null only until initConfig runs.
     */
    private var currentConfig: FuWidgetConfig? = null
    /**
     * A reusable 155 x 210 dp canvas that render() fills with the chosen background colour for the
     * preview.
     */
    private var bgBitmap = RoundRectBitmap(ScreenUtils.dp2px(155f), ScreenUtils.dp2px(210f))
    private var defaultBg = Color.parseColor("#37270D")

    /**
     * Image URL read from the intent extra "Data". It is shown as a placeholder when the widget
     * has no stored config.
     */
    private var defaultImg: String? = ""

    /**
     * Both style adapters route a tap back into selectLight or selectStar, which also perform the
     * VIP check.
     */
    private val lightAdapter by lazy { WidgetStyleAdapter {selectLight(it) } }
    private val starAdapter by lazy { WidgetStyleAdapter {selectStar(it) } }

    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * A tap on a preset colour stores the colour, redraws the preview and logs the slot as
     * position+1, so the first slot is reported as 1. The other callback opens the custom colour
     * picker.
     */
    private val bgColorAdapter = WidgetColorAdapter(true, { showColorPicker() })  { color,position ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(
            bgBitmap.render(
                color,
                ScreenUtils.dp2px(22f)
            )
        )
        if (from == 1)  uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${position+1}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${position+1}")
    }

    /**
     * Keeps only rule contents that are non-blank, valid hex strings, in their original order. A
     * null rule list gives an empty list rather than null.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        return list?.mapNotNull {
            val color = it.content
            if (!color.isNullOrBlank() && HexColor.isValidHex(color)) color else null
        } ?.toMutableList() ?: mutableListOf()
    }

    /**
     * Builds the remaining-days label with three colour runs: the first two characters and the
     * last character in the darker brown, and everything between in my_lamp_item_status1. For a
     * 10-character string the spans cover 0..2, 2..9 and 9..10. A negative day count is shown as
     * 0. The span indices assume the formatted string has at least three characters.
     */
    private fun getLeftTime(leftTime: Int): SpannableString {
        val day = if (leftTime < 0) 0 else leftTime
        val string = getString(R.string.qfmd_my_lamp_item_tip2, day)
        val color1 = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")
        return SpannableString(string).apply {
            setSpan(ForegroundColorSpan(color2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(
                ForegroundColorSpan(color1),
                2,
                string.length - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(color2),
                string.length - 1,
                string.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getHomeClass())
    }

    /**
     * Takes the stored config from the widget being edited, or builds a fresh one. In a fresh
     * config, lightId and starId of -1 mean no effect is chosen yet, and setLightView and
     * setStarView treat -1 as falling back to the first rule.
     */
    private fun initConfig() {
        val widget = getCurrentWidget()
        currentConfig = widget?.getDalroZaConfig()

        if (currentConfig == null) {
            currentConfig = FuWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1

            currentConfig?.bgColor = defaultBg
            // Only a new widget shows the default image. defaultImg must already have been read
            // from the intent, which initViews does before calling this method.
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.glideLoadWithOptions(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }

        ServiceLocator.getInstance().widgetRepository().bindWidget(this, getCurrentId(), getCurrentWidgetId())
        // The preview background is drawn here from the stored or default colour, before any
        // colour config has loaded.
        viewBinding.ivBg.setImageBitmap(
            bgBitmap.render(
                currentConfig?.bgColor ?: defaultBg,
                ScreenUtils.dp2px(22f)
            )
        )
    }

    /**
     * Inserts an empty entry at index 0 of the passed list, which changes the caller's list, ahead
     * of the validated colours. It then highlights the stored colour, or -1 when there is no
     * config.
     */
    private fun setBgColorAdapter(list: MutableList<String>) {
        list.add(0,"")

        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -1)
        bgColorAdapter.setData(list)
        viewBinding.tvBgColor.isVisible = list.isNotEmpty()
        viewBinding.rvBgColor.isVisible = list.isNotEmpty()
    }

    override fun initBinding(binding: AlcActivityFuConfigBinding) {}

    override fun initViews() {
        showLoadingDialog()
        // Read before initConfig, which depends on it.
        defaultImg = intent.getStringExtra("Data")

        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_ling_fu))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }

        initConfig()
        // A from value of 1 selects the save1 label and the plain _show event, and any other
        // value uses the desktop variants. The same split decides every uploadEvent call in this
        // class.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            Analytics.onEvent(this,"V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            Analytics.onEvent(this,"V219_widgetDetails_desktop_show", currentType)
        }
        val widget = getCurrentWidget()
        // Falls back to the default LingFu title when there is no widget or its name is null.
        val name = widget?.getName() ?: getString(R.string.alc_wdt_ling_fu)
        currentWidgetName = name
        viewBinding.tvName.setText(getCurrentWidgetName())
        viewBinding.tvName.clearFocus()

        // Each decoration is removed before it is added, so a repeated initViews does not stack
        // spacing on either list.
        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)

        viewBinding.rvStars.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)

        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // When the user returns from the launched screen, onResume reloads the paid list, so a
            // newly obtained charm appears.
            FortuneLauncher.launch(this, 5)
        }

        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // The picker receives the current id and type, and its result Bundle carries the
            // chosen LingFu under "Data". A null pick puts the screen into its empty state.
            DalroZaPickerDialog.newInstance(currentConfig?.id, currentConfig?.type, mFuList).showNow(this, supportFragmentManager, FuWidgetConfigActivity::class.java.name) { _, result: Bundle ->
                val data: LingFu? = result.getSerializable("Data") as LingFu?
                setFuView(data)
                if (from == 1)  uploadEvent("V219_widgetDetails_edit", "${currentType}_灵符选择_${data?.fuId}")
                else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_灵符选择_${data?.fuId}")
            }
        }

        viewBinding.btnSave.setOnClickListener {
            // Saving is refused while the user owns no charm, because the config would then have
            // no id or type.
            if (mFuList.isEmpty()) {
                ToastUtils.showToast(this, "请选择靈符")
                return@setOnClickListener
            }
            if (from == 1)  uploadEvent("V219_widgetDetails_save", currentType)
            else uploadEvent("V219_widgetDetails_desktop_save", currentType)
            // The name is read from the field at save time, so an edit made without pressing Done
            // is still kept.
            currentWidgetName = viewBinding.tvName.text.toString()
            // The screen closes only when saveToMyWidget reports success.
            if (saveToMyWidget(this@FuWidgetConfigActivity)) {
                this.finish()
            }
        }

        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default IME handling still run after the keyboard is
            // hidden.
            return@setOnEditorActionListener false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.widgetDetail.observe(this) {
            // rule_config is a JSON array of config signs. Each sign except mdxz triggers its own
            // loadWidgetConfig, whose result arrives in the widgetConfig observer below.
            val ruleConfig = it?.rule_config
            // Parsed with the raw ArrayList type, not the parameterized one
            val list = ruleConfig?.let { Gson().fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>(){}.rawType as Type) }
            list?.forEach { item ->
                if (item != "mdxz") viewModel.loadWidgetConfig(item)
            }
        }

        viewModel.widgetConfig.observe(this) {
            // Results are routed by sign: gqdx feeds the halo list, lzdx the particle list and
            // bjys the background colours. Any other sign is ignored.
            when(it.sign) {
                "gqdx" -> { setLightView(it) }
                "lzdx" -> { setStarView(it) }
                "bjys" -> { setBgColorAdapter(getColors(it.rules)) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up charms obtained in screens launched from here. The
        // current choice is kept through the id and type stored in currentConfig.
        loadMyDalroZa(currentConfig)
    }

    private fun loadMyDalroZa(cfg: FuWidgetConfig?) {
        val list = removeSimple(DalroZaImageUtils.getAllPayedDalroza(this))
        mFuList.clear()
        mFuList.addAll(list)

        // Prefers the charm that matches both the saved id and the saved type, then falls back to
        // the first charm. The result is null when the user owns none, which shows the empty
        // state.
        val setDalroZa = if (mFuList.isNotEmpty()) {
            mFuList.find {
                it.fuId == cfg?.id && cfg != null && it.type == cfg.type
            } ?: mFuList[0]
        } else null

        setFuView(setDalroZa)
    }

    private fun onFuItemClick(mDalroZa: LingFu?) {
        val intent = Intent(this, FyDalroZaActivity::class.java)
        intent.putExtra("ext_data", mDalroZa?.type)
        intent.putExtra("ext_data_1", mDalroZa?.id)
        intent.putExtra("isComeFromMyDalroZa", true) // 是从我的灵符跳转的
        intent.putExtra("myDalroZaActionCmd", -2) // 从我的灵符跳转的指令
        intent.putExtra("myDalroZaId", mDalroZa?.fuId)
        startActivity(intent)
    }

    /**
     * Drops any later entry whose fuId was already seen, keeping the first occurrence and the
     * original order. For example, fuIds [a, b, a, c] give [a, b, c].
     */
    private fun removeSimple(list:  List<LingFu>): MutableList<LingFu> {
        val arr = mutableListOf<LingFu>()
        val map = mutableSetOf<String>()
        list.forEach {
            if (!map.contains(it.fuId)) {
                map.add(it.fuId)
                arr.add(it)
            }
        }
        return arr
    }

    private fun setFuView(dalroZa: LingFu?) {
        currentDalroZa = dalroZa
        // The loading dialog opened in initViews is closed here, whether or not a charm exists.
        dismissLoadingDialog()
        if(dalroZa == null) {
            viewBinding.clLampEmpty.isVisible = true
            viewBinding.clLamp.isGone = true

            viewBinding.ivFuWen.isGone = true
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            // Copying fuId and type into the config is what makes this charm persist on save and
            // be reselected on the next resume.
            currentConfig?.id = dalroZa.fuId
            currentConfig?.type = dalroZa.type
            val leftTime = LingFu.getInvalidDateFromToday(dalroZa).toInt()
            // A value of 0 or less shows the expired marks, and getLeftTime still prints it as 0.
            val leftTimeIsOut = leftTime <= 0
            viewBinding.tvInvalidate.isVisible = leftTimeIsOut
            viewBinding.ivInvalidate.isVisible = leftTimeIsOut
            viewBinding.tvLeftTime.text = getLeftTime(leftTime)
            val fuBitmap = DalroZaImageUtils.getDalroZaBitmap(this, dalroZa)
            viewBinding.ivFu.setImageBitmap(fuBitmap)
            viewBinding.ivIcon.setImageBitmap(fuBitmap)
            viewBinding.ivIcon.setBackgroundColor(ResourceUtils.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFu.setBackgroundColor(ResourceUtils.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFuWen.isVisible = true
            viewBinding.tvLampName.text = "「${dalroZa.fuName}」"
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dalroZa.firstBuyTime
            viewBinding.tvTime.text = "恭请于：" + DateFormatUtils.format("yyyy年MM月dd日", calendar.time)

            // descArrayIds is indexed by type - 1, so type is treated as 1-based. The description
            // within that array is then picked by id.
            val lampDesc = resources.getStringArray(DalroZaArrays.descArrayIds[dalroZa.type - 1]).toMutableList()[dalroZa.id]
            viewBinding.tvLampDesc.text = lampDesc.toString()

            viewBinding.clLampEmpty.isGone = true
            viewBinding.clLamp.isVisible = true

            // 加持功能
            if (dalroZa.isQingfu && dalroZa.isKaiguang && dalroZa.isJiachi) { //已加持
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_jiachi2)
            } else if (dalroZa.isQingfu && dalroZa.isKaiguang && !dalroZa.isJiachi) { //已开光，未加持
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_jiachi)
            } else {
                viewBinding.btnAddOil.text = ResourceUtils.getString(R.string.widget_fu_kaiguang)
            }

            val mFuWenAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(mFuWenAnimation)

            viewBinding.btnAddOil.setOnClickListener {
                onFuItemClick(dalroZa)
            }

            // Every charm that is shown, including on each resume, requests the widget detail
            // again, which in turn reloads the effect and colour configs.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Keeps only gqdx rules. The saved lightId is selected first. When there is no config or
     * lightId is -1, a rule the adapter flags as default is used, or else the first rule. For
     * example, with rules [7, 9], no default and a saved lightId of 9, rule 9 is selected.
     */
    private fun setLightView(config: WidgetConfig) {
        val list = mutableListOf<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "gqdx") {
                list.add(it)
            }
        }
        lightAdapter.resetNotify(list)
        viewBinding.tvLight.isVisible = list.isNotEmpty()
        viewBinding.rvLightEffects.isVisible = list.isNotEmpty()

        if(list.isNotEmpty()) {
            val item = list.find {
                lightAdapter.getItemConfig(it.id)?.isDefault == true
            }
            val id = if (currentConfig == null || currentConfig?.lightId == -1) item?.id ?: list[0].id else currentConfig!!.lightId
            selectLight(autoChoice(lightAdapter.getItemById(id)))
        }
    }

    /**
     * Follows the same selection order as setLightView, but for lzdx rules and starId.
     */
    private fun setStarView(config: WidgetConfig) {
        val list = mutableListOf<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "lzdx") {
                list.add(it)
            }
        }
        starAdapter.resetNotify(list)
        viewBinding.tvStar.isVisible = list.isNotEmpty()
        viewBinding.rvStars.isVisible = list.isNotEmpty()

        if(list.isNotEmpty()) {
            val item = list.find {
                starAdapter.getItemConfig(it.id)?.isDefault == true
            }
            val id = if (currentConfig == null || currentConfig?.starId == -1) item?.id ?: list[0].id else currentConfig!!.starId
            selectStar(autoChoice(starAdapter.getItemById(id)))
        }
    }

    /**
     * For a non-VIP user, a VIP-only rule opens the purchase screen and returns without changing
     * the selection or the config. A null item clears the selection with id -1 and hides the ring.
     */
    fun selectLight(item: WidgetRule?) {
        if (item != null && item.is_vip == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().purchaseNavigator().openPurchase(this)
            return
        }
        lightAdapter.currentSelect = item?.id ?: -1
        val config = lightAdapter.getItemConfig(item?.id)
        currentConfig?.lightImage = config?.url
        currentConfig?.lightId = item?.id ?: -1
        viewBinding.ivRing.glideLoad(config?.url)
        // The ring is shown and animated only when the chosen rule has a non-blank image URL.
        // Otherwise any running animation is cleared.
        viewBinding.ivRing.isVisible = !config?.url.isNullOrBlank()

        if (viewBinding.ivRing.isVisible) {
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(animation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }
        if (from == 1)  uploadEvent("V219_widgetDetails_edit", "${currentType}_光圈动效_${item?.id}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_光圈动效_${item?.id}")
    }

    /**
     * Mirrors selectLight for the particle layer, storing starImage and starId.
     */
    fun selectStar(item: WidgetRule?) {
        if (item != null && item.is_vip == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().purchaseNavigator().openPurchase(this)
            return
        }
        starAdapter.currentSelect = item?.id ?: -1
        val config = starAdapter.getItemConfig(item?.id)
        currentConfig?.starImage = config?.url
        currentConfig?.starId = item?.id ?: -1
        viewBinding.ivStar.glideLoad(config?.url)
        viewBinding.ivStar.isVisible = !config?.url.isNullOrBlank()

        if (viewBinding.ivStar.isVisible) {
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(animation)
        } else {
            viewBinding.ivStar.clearAnimation()
        }
        if (from == 1)  uploadEvent("V219_widgetDetails_edit", "${currentType}_粒子动效_${item?.id}")
        else uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_粒子动效_${item?.id}")
    }

    private fun showColorPicker() {
        // The dialog opens at the adapter's current colour. A colour picked here is logged with
        // slot 00, which sets it apart from the preset slots that start at 1.
        val colorPicker = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        colorPicker.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, widgetType: Int) {
                currentConfig?.bgColor = color
                viewBinding.ivBg.setImageBitmap(
                    bgBitmap.render(
                        color,
                        ScreenUtils.dp2px(22f)
                    )
                )
                bgColorAdapter.setCurrentColor(color)
                if (from == 1)  uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
                else  uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
            }
        })
        colorPicker.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * A homeWidgetId of -1 keeps the existing id, or the default id of a new WidgetBean. The
     * preview layout is captured as the icon, so it must already show the final choices.
     */
    override fun saveWidget(homeWidgetId: Int) {
        val widget = getCurrentWidget() ?: WidgetBean()
        if (homeWidgetId != -1) {
            widget.setId(homeWidgetId)
        }
        widget.setSize(3)

        widget.setIcon(BitmapUtils.viewToBitmap(viewBinding.rlPreview))
        widget.setName(getCurrentWidgetName())
        widget.setType(currentType)
        widget.setConfig(GsonUtils.toJson(currentConfig))

        // The store returns the saved record's id, which becomes the current id used by the
        // bindings below.
        val id = WidgetStore.getInstance(this).saveWidget(widget)
        currentId = id

        WidgetRepository.bindWidgetId(getCurrentWidgetId(), getCurrentId())
        WidgetRepository.unbindWidgetId(getCurrentId(), getCurrentWidgetId())

        // Announces the save together with the widget's size, which is always 3 here.
        AppEventBus.getDefault().post(WidgetSaveEvent(widget.getSize()))
        // The rebind runs 1500 ms later on the looper of the calling thread, binding the saved
        // record's id with -1.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetRepository().bindWidget(this, currentId, -1)
        }, 1500)
    }
}
