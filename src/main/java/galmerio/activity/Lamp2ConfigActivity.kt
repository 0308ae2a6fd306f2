/*
 * Drives an editor for a lamp home-screen widget: it previews one of the user's lamps and lets
 * them pick the lamp, a ring effect, a particle effect, a background color and a name, then stores
 * the result. Each onResume fetches the user's lamp list, picks the saved or first lamp and loads
 * its detail. A shown lamp then asks the view model for the widget detail, whose rule signs each
 * trigger a config load. Config results are routed by sign to the background color list, the star
 * list or the ring list. Each selection writes into currentConfig, the shared state that
 * saveWidget serializes to JSON, while the from flag picks between two sets of analytics event
 * names.
 */
package galmerio.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.LampWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityLampConfigBinding
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.RoundRectBitmap
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import http.HttpResponse
import app.color.HexColor
import app.vip.VipManager
import almanac.db.WidgetStore
import service.ServiceLocator
import event.EventDispatcher
import repository.WidgetRepository
import galmerio.GalmerioManager
import galmerio.dialog.LampPickerDialog
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.MyLampModel
import screen.ScreenUtils
import org.json.JSONObject
import pay.LampDetailApi
import user.UserManager
import oms.mmc.util.ActivityUtils
import java.lang.reflect.Type

/**
 * Relies on the base class for currentWidget, currentId, currentWidgetId, currentType,
 * currentWidgetName, from, uploadEvent, autoChoice, saveToMyWidget and the loading dialog; of
 * these, only currentId and currentWidgetName are assigned here.
 */
class Lamp2ConfigActivity : BaseWidgetConfigActivity<AlcActivityLampConfigBinding>() {
    /**
     * Detail of the lamp last loaded with success; the widget-config observer in onCreate reads it
     * to hide effects for an expired lamp.
     */
    private var currentLamp: LampDetailData? = null
    /**
     * Holds the user's choices (lamp and list ids, effect ids and images, background color); null
     * until initConfig runs, so writes through ?. before that are dropped.
     */
    private var currentConfig: LampWidgetConfig? = null
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Created only after the preview has been laid out; until then every render call made through
     * ?. is skipped.
     */
    private var bgBitmap: RoundRectBitmap? = null
    /**
     * Image URL from the launching intent's "Data" extra, loaded into the default image view when
     * no saved config exists.
     */
    private var defaultImg: String? = ""
    private val viewModel: BaseWidgetViewModel by viewModels()

    override fun initBinding(binding: AlcActivityLampConfigBinding) {
    }

    /**
     * The widget provider class this editor targets, looked up through the service locator.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getListClass())
    }
    /**
     * Keeps, in the rules' order, only contents that are non-blank and pass HexColor.isValidHex; a
     * null rule list yields an empty list.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        if (list != null){
            for (item in list){
                val content = item.content
                if (!content.isNullOrBlank() && HexColor.isValidHex(content)){
                    colors.add(content)
                }
            }
        }
        return colors
    }

    /**
     * Fetches one lamp's detail and hands it to setLampView, which also closes the loading dialog.
     * A blank lampId only closes the dialog and leaves the current view as it is.
     */
    private fun getLampDetailData(lampId: String?, listId: String?) {
        if (lampId.isNullOrBlank()) {
            dismissLoadingDialog()
            return
        }
        // The ids go into currentConfig before the request, so a later save keeps the chosen lamp
        // even if the detail request fails.
        currentConfig?.lampId = lampId
        currentConfig?.listId = listId
        LampDetailApi.getLampDetail(
            lampId, listId, object : ResponseCallback<LampDetailBean?>() {
                override fun onError(response: HttpResponse<LampDetailBean?>?) {
                    super.onError(response)
                    // A failed request shows the empty-lamp state.
                    setLampView(null)
                }

                override fun onSuccess(response: HttpResponse<LampDetailBean?>?) {
                    val dataList = response?.body()?.data
                    // Only the first element of the returned list is used; an empty or missing
                    // list counts as no lamp.
                    if(!dataList.isNullOrEmpty()){
                        currentLamp = dataList[0]
                        setLampView(currentLamp)
                    }else{
                        setLampView(null)
                    }
                }
            })
    }

    /**
     * end_time is read as seconds since the epoch; the gap to now is cut to whole days by integer
     * division and clamped at zero. For example, an end 3 days and 5 hours ahead gives 3, and a
     * missing or non-numeric end_time gives 0.
     */
    private fun getLeftTime(data: LampDetailData): SpannableString {
        val endTime = data.wish?.end_time?.toLongOrNull() ?: 0L
        var leftTime = (endTime * 1000 - System.currentTimeMillis()) / 1000 / 60 / 60 / 24
        if (leftTime < 0) {
            leftTime = 0
        }
        val text = getString(R.string.qfmd_my_lamp_item_tip2, leftTime)
        val color1 = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")
        val builder = SpannableString(text)
        val span1 = ForegroundColorSpan(color2)
        // The first two characters and the last character get the brown color and everything
        // between them gets the status color; for a 10-character text the ranges are 0–2, 2–9 and
        // 9–10.
        builder.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val span2 = ForegroundColorSpan(color1)
        builder.setSpan(span2, 2, text.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val span3 = ForegroundColorSpan(color2)
        builder.setSpan(span3, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return builder
    }

    /**
     * Uses the current widget's saved config, or builds a fresh one whose effect ids are -1, the
     * value setLightView and setStarView treat as no saved choice, so they fall back to the server
     * default.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.lampConfig
        if (currentConfig == null) {
            currentConfig = LampWidgetConfig().apply {
                lightId = -1
                starId = -1
                bgColor = defaultBg
            }
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadUrl(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        ServiceLocator.getInstance().widgetService.bindWidget(this, currentId, currentWidgetId)
        // Posted so the preview's width and height, set to 155dp in initViews just before this
        // method runs, are measured before the background bitmap is sized to them.
        viewBinding.rlPreview.post {
            bgBitmap = RoundRectBitmap(viewBinding.rlPreview.width, viewBinding.rlPreview.height)
            viewBinding.ivBg.setImageBitmap(
                bgBitmap?.render(
                    currentConfig?.bgColor ?: defaultBg,
                    ScreenUtils.dp2px(22f)
                )
            )
        }
    }

    /**
     * A missing or unparsable end_time becomes 0, so such a lamp counts as expired; a lamp whose
     * end time is exactly now is expired too.
     */
    private fun isLampInvalidate(data: LampDetailData?): Boolean {
        val endTime = data?.wish?.end_time?.toLongOrNull() ?: 0L
        val leftTime = endTime * 1000 - System.currentTimeMillis()
        return leftTime <= 0
    }

    /**
     * Always closes the loading dialog first, then shows either the empty state for null or the
     * lamp card for a detail.
     */
    private fun setLampView(data: LampDetailData?) {
        dismissLoadingDialog()
        if (data == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE
            if (isLampInvalidate(data)) {
                // an expired lamp is shown greyed out without effects
                viewBinding.ivIcon.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivRing.visibility = View.GONE
                viewBinding.ivStar.visibility = View.GONE
                viewBinding.tvInvalidate.visibility = View.VISIBLE
            } else {
                viewBinding.tvInvalidate.visibility = View.GONE
                viewBinding.ivIcon.loadImage(data.image)
            }
            // ivLamp gets the live image only when the lamp is not expired; the expired branch
            // above has already set the grey image.
            if (!isLampInvalidate(data)) viewBinding.ivLamp.loadImage(data.image)
            viewBinding.tvLeftTime.text = getLeftTime(data)
            viewBinding.tvLampName.text = "「" + data.name + "」"
            viewBinding.tvLampUser.text = getString(R.string.md_yuanzhu) + data.wish?.wish_bless
            viewBinding.tvLampDesc.text = "保佑方向：" + data.target
            // Each shown lamp reloads the widget detail, which chains into config loads and
            // re-runs the color and effect selection.
            viewModel.loadWidgetDetail(currentType)
        }
    }
    /**
     * Shows the loading dialog that the lamp-loading path in onResume closes, then wires all
     * controls.
     */
    override fun initViews() {
        showLoadingDialog()
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lamp))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }
        // The preview is fixed at 155dp square before initConfig posts the bitmap sizing.
        val layoutParams = viewBinding.rlPreview.layoutParams
        layoutParams.width = ScreenUtils.dp2px(155f)
        layoutParams.height = ScreenUtils.dp2px(155f)
        viewBinding.rlPreview.layoutParams = layoutParams
        initConfig()
        // from == 1 selects the first save label and event names; any other value uses the desktop
        // variants.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show",currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show",currentType)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_lamp)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        // Removing the decoration before adding it keeps a repeated initViews from stacking extra
        // spacing on the lists.
        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.btnDianDeng.setOnClickListener {
            GalmerioManager.getInstance().openLamp(this, "")
        }
        viewBinding.btnSwitchLamp.setOnClickListener {
            viewBinding.tvName.clearFocus()
            val dia = LampPickerDialog.newInstance(currentConfig?.lampId,
                currentConfig?.listId,
                mLampModels)
            // The result bundle carries the chosen MyLampModel under "Data"; a null choice passes
            // a null id, and getLampDetailData then only closes the loading dialog.
            dia.showNow(this, supportFragmentManager, "${Lamp2ConfigActivity::class.java.name}") { _, result ->
                val data = result.getSerializable("Data") as MyLampModel?
                getLampDetailData(data?.lamp_id, data?.list_id)
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_edit",currentType+"_明灯选择_"+data?.list_id)
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit",currentType+"_明灯选择_"+data?.list_id)
                }
            }
        }
        viewBinding.btnAddOil.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // onResume reloads the lamp list when this detail screen returns.
            val intent = Intent(this, LampDetailActivity::class.java)
            intent.putExtra("lampId", currentConfig?.lampId)
            intent.putExtra("listId", currentConfig?.listId)
            startActivity(intent)
        }
        viewBinding.btnSave.setOnClickListener {
            // Saving needs at least one lamp from the last successful list load; otherwise a toast
            // is shown and nothing is stored.
            if (mLampModels.isNullOrEmpty()){
                ToastUtils.showToast(this,"请选择明灯")
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V219_widgetDetails_save",currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save",currentType)
            }
            // The name is trimmed here, unlike on the keyboard path below, before saveToMyWidget
            // runs; the screen closes only when that call returns true.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this))
                finish()
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the editor's default handling of the action continue.
            return@setOnEditorActionListener false
        }
    }

    /**
     * Null until the first successful load; replaced on each load, in reversed server order.
     */
    private var mLampModels: ArrayList<MyLampModel>? = null
    /**
     * Loads the user's lamps and picks which to show: the one matching c's lampId and listId, else
     * the first after reversal, which is the server's last entry.
     */
    private fun loadMyLamp(c: LampWidgetConfig?) {
        LampDetailApi.getMyLamps(UserManager.getInstance().getUserId(),
            object : StringCallback() {
                override fun onError(response: HttpResponse<String>?) {
                    super.onError(response)
                    ToastUtil.show(this@Lamp2ConfigActivity, getString(R.string.error_view_hint))
                    dismissLoadingDialog()
                }

                override fun onSuccess(response: HttpResponse<String>?) {
                    // Skips all work if the activity finished while the request was running.
                    if (ActivityUtils.isActivityFinished(this@Lamp2ConfigActivity)) {
                        return
                    }
                    try {
                        val response1 = response?.body()
                        // The body must be a JSON object whose "data" field holds the lamp array;
                        // any parse failure lands in the catch, which shows the error toast and
                        // closes the dialog.
                        val data = JSONObject(response1).getString("data")
                        val models: ArrayList<MyLampModel>? =
                            Gson().fromJson<ArrayList<MyLampModel>>(data, object : TypeToken<ArrayList<MyLampModel>>() {}.type)
                        // The old list object is emptied before the reference is replaced by the
                        // new one.
                        mLampModels?.clear()
                        models?.reverse()
                        mLampModels = models
                        if (mLampModels.isNullOrEmpty()){
                            // An empty list shows the empty state, and the save button then
                            // refuses to save.
                            setLampView(null)
                        }else{
                            val lampModel = mLampModels?.firstOrNull{
                                it.lamp_id == c?.lampId && it.list_id == c?.listId
                            } ?: mLampModels?.get(0)
                            getLampDetailData(lampModel?.lamp_id, lampModel?.list_id)
                        }
                    } catch (e: Exception) {
                        ToastUtil.show(this@Lamp2ConfigActivity, getString(R.string.error_view_hint))
                        dismissLoadingDialog()
                    }
                }
            })
    }

    /**
     * Created lazily with selectLight as its click callback, so taps and the automatic choice in
     * setLightView go through the same path.
     */
    private val lightAdapter: WidgetStyleAdapter by lazy { WidgetStyleAdapter { selectLight(it) } }
    /**
     * A VIP-only rule for a non-VIP user opens the VIP page and returns, leaving the selection,
     * config and preview unchanged. A null rule sets the selection and lightId to -1.
     */
    fun selectLight(rule: WidgetRule?) {
        if (rule != null && rule.is_vip == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().vipService.openVipPage(this)
            return
        }
        lightAdapter.currentSelect = rule?.id ?: -1
        val itemById = lightAdapter.getItemConfig(rule?.id)
        // Both URL and id go into the config that saveWidget serializes.
        currentConfig?.lightImage = itemById?.url
        currentConfig?.lightId = rule?.id ?: -1
        viewBinding.ivRing.loadImage(itemById?.url)
        // The ring is shown and rotated only when the chosen item has a non-blank URL; otherwise
        // it is hidden and its animation stopped.
        viewBinding.ivRing.visibility = if (itemById?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (viewBinding.ivRing.visibility == View.VISIBLE){
            val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(rotateAnimation)
        }else{
            viewBinding.ivRing.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", currentType + "_光圈动效_" + rule?.id)
        } else {
            uploadEvent(
                "V219_widgetDetails_desktop_edit",
                currentType + "_光圈动效_" + rule?.id)
        }
    }

    private val starAdapter: WidgetStyleAdapter by lazy { WidgetStyleAdapter { selectStar(it) } }
    /**
     * Same flow as selectLight for the particle effect, except that both star views follow the URL
     * for visibility while only ivStar is animated.
     */
    fun selectStar(rule: WidgetRule?) {
        if (rule != null && rule.is_vip == 1 && !VipManager.isVip) {
            ServiceLocator.getInstance().vipService.openVipPage(this)
            return
        }
        starAdapter.currentSelect = rule?.id ?: -1
        val itemById = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = itemById?.url
        currentConfig?.starId = rule?.id ?: -1
        viewBinding.ivStar.loadImage(itemById?.url)
        viewBinding.ivStar.visibility =
            if (itemById?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        viewBinding.ivStar1.visibility =
            if (itemById?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (viewBinding.ivStar.visibility == View.VISIBLE){
            val animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(animation)
        }else{
            viewBinding.ivStar.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", currentType + "_粒子动效_" + rule?.id)
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", currentType + "_粒子动效_" + rule?.id)
        }
    }

    /**
     * Property initializers run at construction, so this exists before initViews adds it to both
     * effect lists.
     */
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * Tapping a swatch stores its color in the config and re-renders the preview background; the
     * moreClick callback opens the color picker. The event reports the 1-based position.
     */
    private val bgColorAdapter = WidgetColorAdapter(true, moreClick = {
        showColorPicker()
    }) { color, position ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(
            bgBitmap?.render(
                color,
                ScreenUtils.dp2px(22f)
            )
        )
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", currentType + "_背景颜色_" + (position + 1))
        } else {
            uploadEvent(
                "V219_widgetDetails_desktop_edit",
                currentType + "_背景颜色_" + (position + 1)
            )
        }
    }

    /**
     * The empty entry is put at the front before the list reaches the adapter, so setData gets one
     * more entry than getColors returned.
     */
    private fun setBgColorAdapter(bgColorList: MutableList<String>) {
        bgColorList.add(0, "")
        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // The adapter is told the config's color, or -1 when there is no config.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -1)
        bgColorAdapter.setData(bgColorList)
        viewBinding.tvBgColor.visibility = if (bgColorList.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (bgColorList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Opens the picker at the adapter's current color; a pick updates the config, the preview and
     * the adapter's marked color, and is reported with the fixed tag "00" instead of a list
     * position.
     */
    private fun showColorPicker() {
        val dialog = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        dialog.setColorPickListener { color, position ->
                currentConfig?.bgColor = color
                viewBinding.ivBg.setImageBitmap(bgBitmap?.render(color, ScreenUtils.dp2px(22f)))
                bgColorAdapter.setCurrentColor(color)
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_edit", currentType + "_背景颜色_" + "00")
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit", currentType + "_背景颜色_" + "00")
                }
        }
        dialog.showNow(supportFragmentManager, "colorPicker")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // rule_config is a JSON array of config signs; each sign except "mdxz" triggers a config
        // load, whose result arrives in the observer below.
        viewModel.widgetDetail.observe(this) { bean ->
            val tList: ArrayList<String>? = bean?.rule_config?.let {
                Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.rawType as Type)
            }
            tList?.forEach {
                if (it != "mdxz") {
                    viewModel.loadWidgetConfig(it)
                }
            }
        }
        viewModel.widgetConfig.observe(this) { config ->
            when (config.sign) {
                "bjys" -> setBgColorAdapter(getColors(config.rules))
                "lzdx" -> setStarView(config)
                "gqdx" -> setLightView(config)
            }
            // selectLight and selectStar may have just made the ring and stars visible, so for an
            // expired lamp they are hidden again after every config result, keeping the greyed
            // look set in setLampView.
            if (currentLamp != null){
                if (isLampInvalidate(currentLamp)) {
                    viewBinding.ivRing.visibility = View.GONE
                    viewBinding.ivStar.visibility = View.GONE
                    viewBinding.ivStar1.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return, so lamps changed on screens opened from here
        // are reloaded; passing the current config keeps the saved or last chosen lamp selected.
        loadMyLamp(currentConfig)
    }

    /**
     * Keeps only rules signed "gqdx", refreshes the ring list, and hides its label and list when
     * none remain.
     */
    private fun setLightView(config: WidgetConfig) {
        val tList = mutableListOf<WidgetRule>()
        config.rules?.forEachIndexed { _, widgetRule ->
            if (widgetRule.rule_sign == "gqdx")
                tList.add(widgetRule)
        }
        lightAdapter.resetNotify(tList)
        viewBinding.tvLight.visibility = if (tList.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility =
            if (tList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (tList.isNullOrEmpty()) return
        // Selection priority: the saved lightId, then the item the server marks as default, then
        // the first item. -1 means no selection. A VIP-only choice for a non-VIP user is replaced
        // by no ring.
        val defaultID = tList.firstOrNull { item ->
            lightAdapter.getItemConfig(item.id)?.isDefault ?: false
        }?.id ?: -1
        // The chosen id goes through getItemById and autoChoice before it reaches selectLight.
        val currentID = lightAdapter.getItemById(
            currentConfig?.lightId
                ?.takeIf { it != -1 }
                ?: defaultID.takeIf { it != -1 }
                ?: tList[0].id
        )
        selectLight(autoChoice(currentID))
    }


    /**
     * Mirror of setLightView for rules signed "lzdx", driving the star list and selectStar.
     */
    private fun setStarView(config: WidgetConfig) {
        val tList = mutableListOf<WidgetRule>()
        config.rules?.forEachIndexed { _, widgetRule ->
            if (widgetRule.rule_sign == "lzdx")
                tList.add(widgetRule)
        }
        starAdapter.resetNotify(tList)
        viewBinding.tvStar.visibility = if (tList.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = if (tList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (tList.isNullOrEmpty()) return
        val defaultID = tList.firstOrNull { item ->
            starAdapter.getItemConfig(item.id)?.isDefault ?: false
        }?.id ?: -1
        // Same priority as the light effect: saved starId, then server default, then the first
        // item.
        val currentID = starAdapter.getItemById(
            currentConfig?.starId
                ?.takeIf { it != -1 }
                ?: defaultID.takeIf { it != -1 }
                ?: tList[0].id
        )
        selectStar(autoChoice(currentID))
    }

    override fun saveWidget(type: Int) {
        val bean = currentWidget ?: WidgetBean()
        // A type other than -1 becomes the bean id; -1 keeps the id the bean already has.
        if (type != -1) {
            bean.id = type
        }
        bean.size = 1
        // The icon is a capture of the preview as it is drawn at save time, so it includes the
        // chosen background and whichever effect layers are visible.
        bean.icon = BitmapUtils.captureView(viewBinding.rlPreview)
        bean.name = currentWidgetName
        bean.type = currentType
        bean.config = GsonUtils.toJson(currentConfig)
        // The store returns the id, which is then linked to the home-screen widget id in both
        // directions.
        currentId = WidgetStore.getInstance(this).saveWidget(bean)
        WidgetRepository.bindWidgetId(currentWidgetId, currentId)
        WidgetRepository.linkWidgetId(currentId, currentWidgetId)
        EventDispatcher.getInstance().post(WidgetSaveEvent(bean.size))
        // The final bind runs 1500 ms later on a Handler tied to the calling thread's looper, with
        // -1 as the widget id.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetService.bindWidget(this, currentId, -1)
        }, 1500)
    }
}
