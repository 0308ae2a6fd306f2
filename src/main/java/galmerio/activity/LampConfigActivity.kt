/*
 * Lets the user set up a lamp widget. It loads the user's lamps, shows the chosen lamp's details
 * in a preview, and offers background color, ring effect and particle effect options before
 * saving. Each onResume runs loadMyLamp, which picks the lamp matching the saved lampId and
 * listId, or the first lamp, and passes it to getLampDetailData and then setLampView. setLampView
 * asks the view model for the widget detail. Its rule_config codes trigger one config request
 * each, and the widgetConfig observer routes every result to the color, ring or particle setup.
 * Every picker writes into the shared currentConfig, and saveWidget serializes it into the stored
 * widget record.
 */
package galmerio.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import pay.LampDetailApi
import event.AppEventBus as EventHub
import callback.ResponseCallback
import callback.StringResponseCallback
import app.color.HexColor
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
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityLampConfigBinding
import com.velviria.almanac.util.BitmapUtils.captureIcon as toBitmap
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.RoundRectBitmap
import almanac.db.WidgetStore
import java.lang.reflect.Type
import kotlin.math.max
import galmerio.GalmerioManager
import galmerio.dialog.LampPickerDialog
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.MyLampModel
import util.display.DensityUtils
import org.json.JSONObject
import repository.WidgetRepository
import http.HttpResponse
import screen.ScreenUtils
import service.ServiceLocator
import user.UserManager
import app.vip.VipManager

/**
 * A loading dialog is shown in initViews. It is dismissed by setLampView, by a blank lamp id, or
 * by a failed lamp-list request. Because loadMyLamp runs from onResume, coming back from the lamp
 * page or the detail screen fetches the lamps again.
 */
class LampConfigActivity : BaseWidgetConfigActivity<AlcActivityLampConfigBinding>() {

    /**
     * Holds the widget settings being edited. It is null until initConfig runs, so writes through
     * ?. before then are dropped. A fresh config uses -1 for lightId and starId to mean that no
     * effect was chosen yet.
     */
    private var currentConfig: LampWidgetConfig? = null
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Background color for a new config, and the fallback when the preview background is rendered
     * with no config color.
     */
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Image URL read from the "Data" extra. It is shown in ivDefault only when a fresh config is
     * created.
     */
    private var defaultImg: String? = ""
    /**
     * Created in initConfig once rlPreview is measured, at the preview's size. Until then it is
     * null, so a color change redraws nothing.
     */
    private var bgBitmap: RoundRectBitmap? = null
    /**
     * Lamp from the last successful detail request. The widgetConfig observer uses it to hide
     * effects for an expired lamp.
     */
    private var currentLamp: LampDetailData? = null
    /**
     * Lamp list from the last loadMyLamp, in reverse of the server order. Saving is refused while
     * it is null or empty, and it is handed to the lamp picker dialog.
     */
    private var mLampModels: ArrayList<MyLampModel>? = null


    /**
     * Ring-effect list adapter. Taps go through selectLight, which handles the VIP check, the
     * preview and analytics.
     */
    private val lightAdapter by lazy { WidgetStyleAdapter {
        selectLight(it)
    } }
    /**
     * Particle-effect list adapter. Taps go through selectStar in the same way.
     */
    private val starAdapter by lazy { WidgetStyleAdapter {
        selectStar(it)
    } }
    /**
     * One decoration instance is shared by both effect lists. initViews removes it before adding
     * it, so repeated setup does not stack the spacing.
     */
    private var itemDecoration:LinearDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * The first lambda opens the custom color picker. The second handles a preset tap: it stores
     * the color, redraws the rounded background with a 22dp radius and logs the 1-based position.
     * For example, pos 2 logs the suffix _3. When from is 1 the edit event name is used, and any
     * other value uses the desktop name.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, {
        showColorPicker()
    }, { color: Int, pos: Int ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap?.render(color, ScreenUtils.dp2px(22f)))
        if(from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${pos+1}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${pos+1}")
        }
    })

    /**
     * Keeps only rule contents that are non-blank, valid hex strings, in rule order. A null list
     * gives an empty list.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        list?.forEach { item ->
            item.content?.let { if(it.isNotBlank() && HexColor.isValidHex(it)){ colors.add(it) } }
        }
        return colors
    }

    /**
     * Component the base class uses for the home-screen widget. The provider class comes from the
     * service locator.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getHomeClass())
    }

    /**
     * The ids are stored in currentConfig before the request, so a later save keeps the chosen
     * lamp even if the request fails. A blank lampId only closes the loading dialog and leaves the
     * views unchanged.
     */
    private fun getLampDetailData(lampId:String?, listId:String?){
        if(lampId.isNullOrBlank()){
            dismissLoadingDialog()
            return
        }
        currentConfig?.lampId = lampId
        currentConfig?.listId = listId
        // Only the first entry of the response data is used. An error or an empty list shows the
        // empty-lamp state.
        LampDetailApi.getLampDetail(lampId, listId, object : ResponseCallback<LampDetailBean>() {
            override fun onError(response: HttpResponse<LampDetailBean>?) {
                super.onError(response)
                setLampView(null)
            }
            override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
                val list = response?.body()?.data
                if(!list.isNullOrEmpty()){
                    currentLamp = list[0]
                    setLampView(currentLamp)
                } else {
                    setLampView(null)
                }
            }
        })
    }

    /**
     * Builds the remaining-days text. end_time is in seconds. For example, 3 days and 5 hours
     * ahead gives 277200000 ms, which integer division turns into 3 days. A past or unparsable
     * time is clamped to 0.
     */
    private fun getLeftTime(data: LampDetailData): SpannableString {
        val endTime = data.wish?.end_time?.toLongOrNull() ?: 0L
        val leftTime = (endTime * 1000) - System.currentTimeMillis()
        val leftDay = max(0L, leftTime / 1000 / 60 / 60 / 24)
        val leftTimeText =  getString(R.string.qfmd_my_lamp_item_tip2, leftDay)
        val fgColor = resources.getColor(R.color.my_lamp_item_status1)
        val fgColor2 = Color.parseColor("#965C0F")
        val leftTimeSpan = SpannableString(leftTimeText)
        // The first two characters and the last character get one color, and everything between
        // gets the other. The offsets assume the formatted text has at least three characters.
        leftTimeSpan.setSpan(ForegroundColorSpan(fgColor2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        leftTimeSpan.setSpan(ForegroundColorSpan(fgColor), 2, leftTimeText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        leftTimeSpan.setSpan(ForegroundColorSpan(fgColor2), leftTimeText.length - 1, leftTimeText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return leftTimeSpan
    }

    /**
     * Reuses the edited widget's lampConfig when there is one. Otherwise it starts a fresh config
     * with no effects chosen and the default background.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.lampConfig
        if (currentConfig == null) {
            currentConfig = LampWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if(!defaultImg.isNullOrBlank()){
                viewBinding.ivDefault.loadUrl(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        // Binds the current stored id to the app widget id before anything is saved. saveWidget
        // makes the same call again with -1 once a save has run.
        ServiceLocator.getInstance().widgetService.bindWidget(this, currentId, currentWidgetId)
        // Posted so rlPreview already has its measured width and height; building the bitmap
        // earlier could see a zero size.
        viewBinding.rlPreview.post {
            bgBitmap = RoundRectBitmap(viewBinding.rlPreview.width, viewBinding.rlPreview.height)
            viewBinding.ivBg.setImageBitmap(bgBitmap?.render(currentConfig?.bgColor ?: defaultBg, ScreenUtils.dp2px(22f)))
        }
    }

    /**
     * A missing or unparsable end_time becomes 0, so such a lamp counts as expired. An end time
     * equal to now also counts as expired.
     */
    private fun isLampInvalidate(data: LampDetailData?):Boolean{
        val endTime = data?.wish?.end_time?.toLongOrNull() ?: 0L
        return (endTime * 1000) - System.currentTimeMillis() <= 0
    }

    /**
     * c holds the ids to select again. If no lamp matches both lampId and listId, the first lamp
     * in the reversed list is used.
     */
    private fun loadMyLamp(c: LampWidgetConfig?){
        LampDetailApi.getMyLamp(UserManager.getInstance().getUserId(), object : StringResponseCallback() {
            override fun onError(response: HttpResponse<String?>?) {
                super.onError(response)
                ToastUtil.show(this@LampConfigActivity, this@LampConfigActivity.getString(R.string.error_view_hint))
                dismissLoadingDialog()
            }
            override fun onSuccess(response: HttpResponse<String?>?) {
                // Returns early when DensityUtils.isDestroyed reports the activity as gone, so no
                // views are touched after teardown.
                if (DensityUtils.isDestroyed(this@LampConfigActivity)) {
                    return
                }
                try {
                    // Reads the data field of the body as a string and deserializes it into the
                    // lamp list. Any parse failure lands in the catch, which shows the error toast
                    // and closes the loading dialog.
                    val jo = JSONObject(response?.body)
                    val data = jo.getString("data")
                    val lampModels: ArrayList<MyLampModel>? = Gson().fromJson(data, object : TypeToken<ArrayList<MyLampModel>>() {}.type)
                    // The old list is cleared in place before the reference is replaced. The new
                    // list is reversed, so index 0 holds the server's last entry.
                    mLampModels?.clear()
                    lampModels?.reverse()
                    mLampModels = lampModels
                    if (mLampModels.isNullOrEmpty()) {
                        setLampView(null)
                    } else {
                        // Matches on both ids. When c is null, only lamps whose ids are both null
                        // match.
                        var lamp: MyLampModel? = mLampModels?.firstOrNull { it.lamp_id == c?.lampId && it.list_id == c?.listId}
                        if(lamp == null) lamp = mLampModels?.get(0)
                        getLampDetailData(lamp?.lamp_id, lamp?.list_id)
                    }
                } catch (e: Exception) {
                    ToastUtil.show(this@LampConfigActivity, this@LampConfigActivity.getString(R.string.error_view_hint))
                    dismissLoadingDialog()
                }
            }
        })
    }

    /**
     * For a non-VIP user, a VIP-only rule opens the VIP page and changes nothing. Otherwise the
     * rule id becomes the selection, or -1 for a null rule, and the adapter's item config supplies
     * the ring image. A blank URL hides the ring and stops its rotation.
     */
    fun selectLight(rule: WidgetRule?) {
        if(rule?.is_vip == 1 && !VipManager.isVip){
            ServiceLocator.getInstance().vipService.openVipPage(this)
            return
        }
        lightAdapter.currentSelect = rule?.id?:-1
        val itemConfig = lightAdapter.getItemConfig(rule?.id)
        currentConfig?.lightImage = itemConfig?.url
        currentConfig?.lightId = rule?.id?:-1
        viewBinding.ivRing.loadImage(itemConfig?.url)
        viewBinding.ivRing.visibility = if(itemConfig?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if(viewBinding.ivRing.visibility == View.VISIBLE){
            val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(rotateAnimation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }
        if(from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_光圈动效_${rule?.id}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_光圈动效_${rule?.id}")
        }
    }

    /**
     * Follows the same flow as selectLight for the particle layer, but drives two views. Only
     * ivStar gets the animation, while both views are hidden and cleared when the URL is blank.
     */
    fun selectStar(rule: WidgetRule?) {
        if(rule?.is_vip == 1 && !VipManager.isVip){
            ServiceLocator.getInstance().vipService.openVipPage(this)
            return
        }
        starAdapter.currentSelect = rule?.id?:-1
        val itemConfig = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = itemConfig?.url
        currentConfig?.starId = rule?.id?:-1
        viewBinding.ivStar.loadImage(itemConfig?.url)
        viewBinding.ivStar.visibility = if(itemConfig?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        viewBinding.ivStar1.visibility = if(itemConfig?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if(viewBinding.ivStar.visibility == View.VISIBLE){
            val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(rotateAnimation)
        } else {
            viewBinding.ivStar.clearAnimation()
            viewBinding.ivStar1.clearAnimation()
        }
        if(from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_粒子动效_${rule?.id}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_粒子动效_${rule?.id}")
        }
    }

    /**
     * Nothing is set up here; all view wiring happens in initViews.
     */
    override fun initBinding(binding: AlcActivityLampConfigBinding) {

    }

    /**
     * The loading dialog stays up until lamp data arrives or fails. initConfig must run before the
     * adapters and buttons that read currentConfig are used.
     */
    override fun initViews() {
        showLoadingDialog()// 数据接口是请求的网络数据
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lamp))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(supportFragmentManager)
        }
        initConfig()
        if(from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", currentType)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_lamp)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)

        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)

        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        // Opens the lamp flow with an empty argument. onResume reloads the lamp list when the user
        // comes back.
        viewBinding.btnDianDeng.setOnClickListener {
            GalmerioManager.getInstance().openLamp(this, "")
        }
        viewBinding.btnSwitchLamp.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // The picker receives the current ids and the cached list. Its result Bundle carries
            // the chosen MyLampModel under "Data", which starts a detail reload and logs its
            // list_id.
            val fragment = LampPickerDialog.newInstance(currentConfig?.lampId, currentConfig?.listId, mLampModels)
            fragment.showNow(this, supportFragmentManager, LampConfigActivity::class.java.name) { tag, result ->
                val data: MyLampModel? = result.getSerializable("Data") as MyLampModel?
                getLampDetailData(data?.lamp_id, data?.list_id)
                if(from == 1) {
                    uploadEvent("V219_widgetDetails_edit", "${currentType}_明灯选择_${data?.list_id}")
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_明灯选择_${data?.list_id}")
                }
            }
        }
        viewBinding.btnAddOil.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // Opens the lamp detail screen for the ids in currentConfig. These can be null when no
            // lamp has loaded.
            val intent = Intent(this, LampDetailActivity::class.java)
            intent.putExtra("lampId", currentConfig?.lampId)
            intent.putExtra("listId", currentConfig?.listId)
            startActivity(intent)
        }
        // Saving is refused until a lamp list has loaded. The trimmed name is read at save time,
        // and the screen closes only when saveToMyWidget reports success.
        viewBinding.btnSave.setOnClickListener {
            if (mLampModels.isNullOrEmpty()) {
                ToastUtils.show(this, "请选择明灯")
                return@setOnClickListener
            }
            if(from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // Returning false lets the default IME handling continue. The name stored here is
        // untrimmed, unlike the one taken at save.
        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hide(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rule_config is a JSON string array of config codes. Each code other than "mdxz" gets its
        // own request, and each result arrives separately in the widgetConfig observer.
        viewModel.widgetDetail.observe(this) { bean ->
            val cal: ArrayList<String>? = Gson().fromJson(bean?.rule_config, StringListTypeToken().rawType as Type)
            cal?.forEach { code ->
                if(code != "mdxz"){
                    viewModel.loadWidgetConfig(code)
                }
            }
        }

        // Each config is routed by its sign. The expired-lamp check runs after every config, so a
        // ring or particle view that setLightView or setStarView just showed is hidden again for
        // an expired lamp.
        viewModel.widgetConfig.observe(this) { config ->
            when (config?.sign){
                "bjys" -> {
                    // 背景颜色
                    setBgColorAdapter(getColors(config.rules))
                }
                "gqdx" -> {
                    // 光圈动效
                    setLightView(config)
                }
                "lzdx" -> {
                    // 粒子动效
                    setStarView(config)
                }
            }
            // 点灯失效
            if(currentLamp!=null && isLampInvalidate(currentLamp)) {
                viewBinding.ivRing.visibility = View.GONE
                viewBinding.ivStar.visibility = View.GONE
                viewBinding.ivStar1.visibility = View.GONE
            }
        }
    }

    /**
     * Runs on every resume, including the first, so lamp changes made on other screens show up.
     * currentConfig supplies the ids to select again.
     */
    override fun onResume() {
        super.onResume()
        loadMyLamp(currentConfig)
    }

    /**
     * Always closes the loading dialog. A null lamp shows the empty state with the default image.
     * Otherwise the lamp card is filled in and the widget detail is requested.
     */
    private fun setLampView(data: LampDetailData?){
        dismissLoadingDialog()
        if(data == null){
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE
            if (isLampInvalidate(data)){
                // 点灯失效
                viewBinding.ivIcon.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivRing.visibility = View.GONE
                viewBinding.ivStar.visibility = View.GONE
                viewBinding.ivStar1.visibility = View.GONE
                viewBinding.tvInvalidate.visibility = View.VISIBLE
            } else {
                viewBinding.tvInvalidate.visibility = View.GONE
                viewBinding.ivIcon.loadImage(data.image)
            }
            viewBinding.ivLamp.loadImage(data.image)
            viewBinding.tvLeftTime.text = getLeftTime(data)
            viewBinding.tvLampName.text = "「${data.name}」"
            viewBinding.tvLampUser.text = getString(R.string.md_yuanzhu)+data.wish?.wish_bless
            viewBinding.tvLampDesc.text = "保佑方向："+data.target
            // Style options load only after a lamp is shown, so an empty lamp list leaves the
            // color and effect rows unloaded.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * The selection order is: the saved lightId, then the first rule the adapter marks as default,
     * then the first filtered rule. A lightId of -1 means no saved choice. Selecting goes through
     * selectLight, so the analytics event also applies here; a VIP-only choice for a non-VIP user
     * is replaced by no ring.
     */
    private fun setLightView(config: WidgetConfig?){
        val filters = ArrayList<WidgetRule>()
        config?.rules?.forEach {
            if(it.rule_sign == "gqdx"){
                filters.add(it)
            }
        }
        lightAdapter.resetNotify(filters)
        viewBinding.tvLight.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        if (filters.isNotEmpty()) {
            // A null config and a lightId of -1 are handled alike; both fall through to the
            // adapter's default and then to the first rule.
            var currentId = if(currentConfig == null || currentConfig?.lightId == -1) -1 else currentConfig!!.lightId
            for (item in filters) {
                val itemConfig = lightAdapter.getItemConfig(item.id)
                if(currentId == -1 && itemConfig?.isDefault == true){
                    currentId = item.id
                    break
                }
            }
            if(currentId == -1){
                currentId = filters[0].id
            }
            selectLight(autoChoice(lightAdapter.getItemById(currentId)))
        }
    }

    /**
     * Mirrors setLightView for rules whose rule_sign is "lzdx". It writes through selectStar and
     * starId, with the same order: saved id, then the adapter default, then the first rule.
     */
    private fun setStarView(config: WidgetConfig?){
        val filters = ArrayList<WidgetRule>()
        config?.rules?.forEach {
            if(it.rule_sign == "lzdx"){
                filters.add(it)
            }
        }
        starAdapter.resetNotify(filters)
        viewBinding.tvStar.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        if (filters.isNotEmpty()) {
            var currentId = if(currentConfig == null || currentConfig?.starId == -1) -1 else currentConfig!!.starId
            for (item in filters) {
                val itemConfig = starAdapter.getItemConfig(item.id)
                if(currentId == -1 && itemConfig?.isDefault == true){
                    currentId = item.id
                    break
                }
            }
            if(currentId == -1){
                currentId = filters[0].id
            }
            selectStar(autoChoice(starAdapter.getItemById(currentId)))
        }
    }

    private fun setBgColorAdapter(list: MutableList<String>) {
        // An empty entry is added in front, so the list is never empty and the label and color row
        // always show.
        list.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // The current color is set before the data. With no config, -1 is passed.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor?:-1)
        bgColorAdapter.setData(list)
        viewBinding.tvBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Opens at the adapter's current color. A pick updates currentConfig, the preview and the
     * adapter, and logs the suffix 00 instead of a position.
     */
    private fun showColorPicker() {
        val colorPicker: ColorPickerDialog = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        colorPicker.setColorPickListener { color, _ ->
            currentConfig?.bgColor =color
            viewBinding.ivBg.setImageBitmap(bgBitmap?.render(color, ScreenUtils.dp2px(22f)))
            bgColorAdapter.setCurrentColor(color)
            if(from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
            }
        }
        colorPicker.showNow(this.supportFragmentManager, "colorPicker")
    }

    /**
     * Reuses the edited widget or creates a new one. An originalID other than -1 overrides its id.
     */
    override fun saveWidget(originalID: Int) {
        val widget = currentWidget?: WidgetBean()
        if (originalID != -1) widget.id = originalID
        widget.size = 3
        // The preview layout is captured as the icon, so the preview must already show the current
        // config when saving.
        widget.icon = toBitmap(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The store returns the record id, which becomes currentId. It is then linked in both
        // directions with the app widget id before the save event is posted.
        currentId = WidgetStore.getInstance(this).saveWidget(widget)
        WidgetRepository.bindWidgetId(currentWidgetId, currentId)
        WidgetRepository.linkWidgetId(currentId, currentWidgetId)
        EventHub.getInstance().post(WidgetSaveEvent(widget.size))
        // Rebinding the saved record's id with -1 runs 1500 ms after the save.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetService.bindWidget(this, currentId, -1)
        }, 1500L)
    }
}
