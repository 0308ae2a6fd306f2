/*
 * Shows a settings screen for a prayer widget and saves it. The screen shows one of the user's
 * enshrined gods (`UserGod`) and its offerings, and saving stores that god as the widget's config.
 * `initConfig` first seeds `currentConfig` from an existing widget. Each `onResume` then reloads
 * the god list from the network through `loadMyGods`. That method rebuilds each god's offering ids
 * and times from its `offering` list, selects the matching god or falls back to the first, and
 * hands it to `setGodView`, which clears stale same-day offerings via `checkGongPingStatus` before
 * drawing. The picker dialog and the save button both work from the shared `currentConfig` and
 * `mGodList`, and `saveWidget` serialises `currentConfig` as JSON into the stored `WidgetBean`.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.bean.qifu.Offer
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityQifuConfigBinding
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import service.ServiceLocator
import event.EventDispatcher
import http.HttpError
import imageloader.ImageLoaderHolder
import repository.WidgetRepository
import almanac.db.WidgetStore
import qifu.StatsLogger
import user.UserManager
import oms.mmc.fu.utils.DateFormatUtils
import java.util.Calendar
import java.util.Date
import mmc.fortunetelling.pray.qifutai.dao.TaoCanGongPing
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.dialog.GodPickerDialog
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback
import mmc.fortunetelling.pray.qifutai.http.ResponseParser
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient
import mmc.fortunetelling.pray.qifutai.util.BitmapUtil
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil
import mmc.fortunetelling.pray.qifutai.util.QifuResources
import org.json.JSONArray

class QiFuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityQifuConfigBinding>() {

    /**
     * The god being shown and saved. `initConfig` seeds it from the existing widget, `loadMyGods`
     * and `switchGod` replace it, and `saveWidget` serialises it as the widget config.
     */
    private var currentConfig: UserGod? = null
    /**
     * `setGodView` recomputes this from the current god's incense (type "3") subclassification.
     * `checkGongPingStatus` reads it to choose its reset rules and may recompute it.
     */
    private var mXiangType: Int = 1 // 1: normal(小香炉), 2: xuxiang, default normal
    /**
     * The full god list from the last successful load. The save button refuses to save while it is
     * empty, and the picker dialog offers exactly these gods.
     */
    private var mGodList: ArrayList<UserGod> = ArrayList()

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().widgetProvider.getDetailClass())
    }

    override fun initBinding(binding: AlcActivityQifuConfigBinding) {
    }

    override fun initViews() {
        // The loading dialog opened here is closed only in `setGodView`, which every outcome of
        // the network request in `loadMyGods` reaches.
        showLoadingDialog()
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_qifu))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().widgetProvider.showOperationDialog(getSupportFragmentManager())
        }

        initConfig()

        // `from` set to 1 selects the first save label and the first set of analytics event names;
        // any other value uses the desktop variants, and the save button and `switchGod` follow
        // the same split.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V219_widgetDetails_desktop_show", currentType)
        }

        // Falls back to the default widget title when no widget is being edited.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_qifu)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.btnGongFeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // Opens the buddha page with code 0 and no extras.
            ServiceLocator.getInstance().qiFuProvider.openBuddhaPage(this, 0, null)
        }
        viewBinding.btnSwitch.setOnClickListener { v -> switchGod() }

        viewBinding.btnQiFu.setOnClickListener {
            viewBinding.tvName.clearFocus()
            val gpBundle = Bundle()
            // Sends the current god's `godid` under the key "godid" with page code 9, or -1 when
            // no god is selected yet.
            gpBundle.putInt("godid", if (currentConfig?.godid != null) currentConfig!!.godid else -1)
            ServiceLocator.getInstance().qiFuProvider.openBuddhaPage(this, 9, gpBundle)
        }

        //save btn
        viewBinding.btnSave.setOnClickListener {
            // Blocks saving when the last load returned no gods, because `saveWidget` would
            // otherwise store a null config.
            if (mGodList.isEmpty()) {
                ToastUtils.showToast(this, "请选择神明")
                return@setOnClickListener
            }

            if (from == 1) {
                uploadEvent("V219_widgetDetails_save", currentType)
            } else {
                uploadEvent("V219_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            // The name is trimmed here but not in the editor-action handler below, so only a save
            // stores the trimmed form.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // `saveToMyWidget` returns whether the widget was saved, and the screen closes only on
            // success.
            val hasSaved = saveToMyWidget(this)//小部件保存成功,结束页面
            if (hasSaved) {
                finish()
            }
        }

        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            // 判断是否是“完成”键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 隐藏软键盘
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the IME action to the default handling after the keyboard is
            // hidden.
            false
        }
    }

    private fun initConfig() {
        // Taking a snapshot of `currentWidget` lets the null check smart-cast it.
        val widget = currentWidget //小部件初始化用，all widget
        if (widget != null) {//从已经创建的小部件跟踪过来,初始化
            // Seeding `currentConfig` here lets `loadMyGods` reselect the same god, by `id` and
            // `godid`, once the list arrives.
            currentConfig = widget.qiFuConfig
        }

        // Starts the widget worker for this config id and app-widget id.
        QiFuWidgetWorker.start(this, currentId, currentWidgetId)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up offerings made on the buddha pages opened from this
        // screen.
        loadMyGods()
    }

    private fun loadMyGods() {
        val user = UserManager.getInstance().getUserInfo()
        val userId = user?.userId
        WishHttpClient.getInstance().requestPlusNet(userId, object : EmptyCallback() {
            override fun onError(error: HttpError) {
                Toast.makeText(this@QiFuWidgetConfigActivity, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show()
                // A network error shows the empty layout, and it also closes the loading dialog.
                setGodView(null)
            }

            override fun onSuccess(data: String) {
                val apiResult = ResponseParser.parseData(data)
                // 先判断接口是否返回成功
                if (apiResult.isSuccess()) {
                    // Parses the `data` payload of the API result into `UserGod` objects.
                    val gods: MutableList<UserGod> = JsonDbUtil.getInstance().parseList(UserGod::class.java, apiResult.getData())
                    //重置所有信息
                    for (tg in gods) {
                        // Every offering id is set to -1 and every time to 0 before the offering
                        // list is applied. A category with no offer therefore reads as "none",
                        // which `setGodView` and `checkGongPingStatus` test with `== -1`.
                        tg.flowerId = -1
                        tg.flowerTime = 0
                        tg.friutId = -1
                        tg.friutTime = 0
                        tg.xiangId = -1
                        tg.xiangTime = 0
                        tg.cupId = -1
                        tg.cupTime = 0
                        tg.wallId = -1
                        tg.wallTime = 0
                        tg.lazhuId = -1
                        tg.lazhuTime = 0
                        tg.taocanId = -1
                        tg.taocanTime = 0

                        val offers: MutableList<Offer?> = tg.offering
                        for (offer in offers) {
                            // The `!!` throws if the offering list contains a null entry.
                            setNormalUserGod(offer!!, tg)
                        }
                    }

                    if (gods.size > 0) {
                        // The local god store is cleared and then refilled, so it holds only the
                        // freshly loaded list.
                        GodDataManager.clearUserGods()
                        GodDataManager.saveUserGods(gods)
                        mGodList.clear()
                        mGodList.addAll(gods)

                        var contains = false
                        for (god in mGodList) {
                            // A match needs both the record `id` and the `godid`. The loaded
                            // object replaces the old one so the view uses fresh offering data.
                            if (god.id == currentConfig?.id && god.godid == currentConfig?.godid) {
                                currentConfig = god
                                contains = true
                                break
                            }
                        }
                        if (currentConfig == null || !contains) {
                            // With no previous selection, or when the selected god is gone, the
                            // first god in the list is shown.
                            currentConfig = gods.get(0)
                        }
                        setGodView(currentConfig)
                    } else {
                        setGodView(null)
                    }
                } else {
                    setGodView(null)
                }
            }
        })
    }

    /**
     * Copies one offering onto the god according to `offer.type`. Codes 1, 2, 3 and 9 fill the
     * flower, fruit, incense and candle fields, and each may come from a package. Codes 5 and 7
     * fill the cup and wallpaper fields directly. Any other type is ignored. A null `offerid` or
     * `create_time` leaves the field at the reset value from `loadMyGods`.
     */
    private fun setNormalUserGod(offer: Offer, userGod: UserGod) {
        if (offer.type != null && offer.type == 1) {
            if (offer.offerid != null) {
                // For a package offer, the slot gets the package's own item id and `taocanId`
                // keeps the package offer id. Example: offer type 1 with `offerid` 300, whose
                // package lists a type-1 item 42, gives `flowerId` 42 and `taocanId` 300.
                var taocanId = isTaoCan(offer.offerid, 1)
                if (taocanId > 0) {
                    userGod.flowerId = taocanId
                    userGod.taocanId = offer.offerid
                } else {
                    userGod.flowerId = offer.offerid
                }
            }
            if (offer.create_time != null) {
                userGod.flowerTime = offer.create_time
            }
        } else if (offer.type != null && offer.type == 2) {
            if (offer.offerid != null) {
                var taocanId = isTaoCan(offer.offerid, 2)
                if (taocanId > 0) {
                    userGod.friutId = taocanId
                    userGod.taocanId = offer.offerid
                } else {
                    userGod.friutId = offer.offerid
                }
            }
            if (offer.create_time != null) {
                userGod.friutTime = offer.create_time
            }
        } else if (offer.type != null && offer.type == 3) {
            if (offer.offerid != null) {
                var taocanId = isTaoCan(offer.offerid, 3)
                if (taocanId > 0) {
                    userGod.xiangId = taocanId
                    userGod.taocanId = offer.offerid
                } else {
                    userGod.xiangId = offer.offerid
                }
            }
            if (offer.create_time != null) {
                userGod.xiangTime = offer.create_time
            }
        } else if (offer.type != null && offer.type == 5) {
            if (offer.offerid != null) {
                userGod.cupId = offer.offerid
            }
            if (offer.create_time != null) {
                userGod.cupTime = offer.create_time
            }
        } else if (offer.type != null && offer.type == 7) {//加入壁纸
            if (offer.offerid != null) {
                userGod.wallId = offer.offerid
            }
            if (offer.create_time != null) {
                userGod.wallTime = offer.create_time
            }
        } else if (offer.type != null && offer.type == 9) {//加入蜡烛
            if (offer.offerid != null) {
                var taocanId = isTaoCan(offer.offerid, 9)
                if (taocanId > 0) {
                    userGod.lazhuId = taocanId
                    userGod.taocanId = offer.offerid
                } else {
                    userGod.lazhuId = offer.offerid
                }
            }
            if (offer.create_time != null) {
                userGod.lazhuTime = offer.create_time
            }
        }
    }

    //判断是不是套餐
    private fun isTaoCan(godId: Int, ctype: Int): Int {
        // The parameter holds an offer id, not a god id; it is looked up in the offering
        // catalogue.
        val userGod = GodDataManager.getGongPing(godId)
        val originTaocanId = userGod.packages_list

        var taocaId = -1

        // A missing or empty `packages_list` means the offer is not a package, and -1 is returned.
        if (StatsLogger.isEmpty(originTaocanId)) {
            return taocaId
        }

        val list = JsonDbUtil.getInstance().parseList(TaoCanGongPing::class.java, originTaocanId)

        // The first package entry whose `type` equals `ctype` wins. When no entry matches, the
        // result stays -1 and the caller keeps the raw offer id.
        for (gongPing in list) {
            if (gongPing.type != null && gongPing.type == ctype) {
                taocaId = gongPing.offerid
                break
            }
        }

        return taocaId
    }

    /**
     * 设置神仙界面的逻辑
     *
     * @param mCurrentGod
     */
    private fun setGodView(mCurrentGod: UserGod?) {
        //colse loading
        dismissLoadingDialog()

        // A null god, passed after a failed or empty load, shows only the empty layout.
        if (mCurrentGod == null) {
            //空布局
            viewBinding.clEmpty.visibility = View.VISIBLE
            viewBinding.clGod.visibility = View.GONE
        } else {
            // The incense type must be known before `checkGongPingStatus`, because that method
            // reads `mXiangType` to decide how incense expires.
            mXiangType = getGongPingType(mCurrentGod, "3")

            //内容布局
            viewBinding.clEmpty.visibility = View.GONE
            viewBinding.clGod.visibility = View.VISIBLE

            //获取当前的神倪
            val dao = GodDataManager.getGod(mCurrentGod.godid)

            //显示神明名称
            viewBinding.tvGodName.text = "「" + dao!!.name + "」"

            //总天数
            val dayStr = getString(R.string.qifu_wish_text5, mCurrentGod.total_days)
            viewBinding.tvLeftTime.text = getDays(dayStr)

            //连続上香天数
            val xiangStr = getString(R.string.qifu_need_day_pray_finish, mCurrentGod.continue_days)
            viewBinding.tvContinueTime.text = getDays(xiangStr)

            //设置神倪
            val imageLoader = ImageLoaderHolder.getInstance()
            imageLoader.displayImage(this, dao.url, viewBinding.ivGod, QifuResources.getQifuIcon(this, mCurrentGod.godid), null)

            //设置呈现值
            viewBinding.tvHeartValue.text = getString(R.string.qifu_lotus_chengxianzhi) + mCurrentGod.hearts

            //添加祈福时间
            val now2 = Calendar.getInstance()
            // `create_time` is stored in seconds and multiplied by 1000 for `Calendar`, as are the
            // other times in this class.
            now2.timeInMillis = mCurrentGod.create_time * 1000
            val timeStr2 = DateFormatUtils.format("yyyy年MM月dd日", now2.time)
            viewBinding.tvGQTime.text = "恭請於" + timeStr2

            //update数据
            checkGongPingStatus(mCurrentGod)

            // 判断今日是否已祈福
            val updateTime = DateUtils.formatDate(Date(mCurrentGod.update_time * 1000))
            // `update_time` decides today's prayer status, which sets the matching texts, colours
            // and backgrounds on both status views.
            val isToday = DateUtils.isToday(updateTime)

            viewBinding.qifuFude.text = "福德值：" + mCurrentGod.god_fude
            viewBinding.qifuStatus.setBackgroundResource(if (isToday) R.drawable.alc_bg_b0230f_r12 else R.drawable.alc_bg_f0be2d_r12)
            viewBinding.tvStatus.setBackgroundResource(if (isToday) R.drawable.alc_bg_qifu_done else R.drawable.alc_bg_qifu_no)

            viewBinding.qifuStatus.text = if (isToday) "今日已祈福" else "今日未祈福"
            viewBinding.qifuStatus.setTextColor(if (isToday) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.setTextColor(if (isToday) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.text = if (!isToday) "今日未祈福" else "今日已祈福"

            // Gods 7, 23 and 25 form a group. Selecting any of them shows all three images in
            // fixed slots: 23 on the left, 25 in the middle and 7 on the right.
            if (mCurrentGod.godid == 7 || mCurrentGod.godid == 25 || mCurrentGod.godid == 23) {
                ImageLoaderHolder.getInstance().displayImage(this, GodDataManager.getGod(23)!!.url, viewBinding.qifuGod0, R.drawable.qifu_qingxian, null)
                ImageLoaderHolder.getInstance().displayImage(this, GodDataManager.getGod(25)!!.url, viewBinding.qifuGod, R.drawable.qifu_qingxian, null)
                ImageLoaderHolder.getInstance().displayImage(this, GodDataManager.getGod(7)!!.url, viewBinding.qifuGod2, R.drawable.qifu_qingxian, null)
                viewBinding.qifuGod0.visibility = View.VISIBLE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.VISIBLE
            } else {
                ImageLoaderHolder.getInstance().displayImage(this, dao.url, viewBinding.qifuGod, QifuResources.getQifuIcon(this, mCurrentGod.godid), null)
                viewBinding.qifuGod0.visibility = View.GONE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.GONE
            }

            //显示壁纸
            if (mCurrentGod.wallId <= 0) {
                viewBinding.qifuWallpaper.setImageResource(R.drawable.gp_149)
            } else {
                val ping = GodDataManager.getGongPing(mCurrentGod.wallId)
                viewBinding.qifuWallpaper.loadImage(ping.url, ResourceUtils.getDrawable(R.drawable.gp_149))
            }

            //加载盘子
            if (mCurrentGod.friutId != null && mCurrentGod.friutId == -1) {
                viewBinding.qifuPlate.setBackgroundResource(R.drawable.qifu_plate)
                viewBinding.qifuPlate.setImageBitmap(null)
            } else {
                val ping = GodDataManager.getGongPing(mCurrentGod.friutId)
                viewBinding.qifuPlate.loadImage(ping.url, ResourceUtils.getDrawable(R.drawable.gp_0))
            }

            //宝库（灯盏）
            val treasureStr = mCurrentGod.treasure
            // `treasure` is a JSON string. A lamp with an `r_image` URL shows that image plus the
            // animated star; otherwise the default lamp is shown and the star animation is stopped
            // and hidden.
            val treasure = GsonUtils.fromJson(treasureStr, Treasure::class.java)
            if (treasure != null && treasure.lamp != null && treasure.lamp.r_image != null) {
                // 有灯  显示动态图
                val lampUrl = treasure.lamp.r_image
                "treasure.getLamp().getR_image()$lampUrl"

                viewBinding.qifuGalmerio.loadImage(treasure.lamp.r_image, ResourceUtils.getDrawable(R.drawable.lamp_default))

                //add anim
                val translate: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
                viewBinding.qifuStar.startAnimation(translate) // 开始动画

                // 显示动态
                viewBinding.qifuStar.visibility = View.VISIBLE
            } else {
                // 暂无灯盏
                viewBinding.qifuGalmerio.setImageResource(R.drawable.lamp_default)

                //clean anim
                viewBinding.qifuStar.clearAnimation()

                // 隐藏动态
                viewBinding.qifuStar.visibility = View.GONE
            }

            //加載花瓶
            // 处理上花
            if (mCurrentGod.flowerId != null && mCurrentGod.flowerId == -1) {
                viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
            } else {

                val ping = GodDataManager.getGongPing(mCurrentGod.flowerId)
                val resources = getResources()
                // The right vase first gets a flipped copy of the placeholder bitmap, then
                // `displayImagePair` loads the flower URL using both vase views. If decoding
                // fails, both vases fall back to the plain vase.
                var bm: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.gp_0)
                if (bm != null) {
                    val drawable = BitmapDrawable(resources, BitmapUtil.flip(bm, 0))
                    viewBinding.qifuVase2.setImageDrawable(drawable)
                    ImageLoaderHolder.getInstance().displayImagePair(this, ping.url, viewBinding.qifuVase1, R.drawable.gp_0, viewBinding.qifuVase2)
                } else {
                    viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                    viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
                }
            }

            // Subclassification 2 selects the large burner. Every other value uses the small one.
            when (mXiangType) {
                2 -> {
                    viewBinding.qifuXianglu.visibility = View.GONE
                    viewBinding.qifuXiangluBig.visibility = View.VISIBLE
                }

                else -> {
                    viewBinding.qifuXianglu.visibility = View.VISIBLE
                    viewBinding.qifuXiangluBig.visibility = View.GONE
                }
            }

            // 加载香炉
            if (mCurrentGod.xiangId != null && mCurrentGod.xiangId == -1) {
                if (mXiangType == 1) {
                    viewBinding.qifuXianglu.setImageResource(R.drawable.lingji_qifutai_xiang0)
                    viewBinding.qifuXianglu.visibility = View.VISIBLE
                    viewBinding.qifuXiangluBig.visibility = View.GONE
                }
            } else {
                val ping = GodDataManager.getGongPing(mCurrentGod.xiangId)
                if (mXiangType != 2) {
                    viewBinding.qifuXianglu.loadImage(ping.url, ResourceUtils.getDrawable(R.drawable.lingji_qifutai_xiang0))
                } else {
                    viewBinding.qifuXiangluBig.loadImage(ping.url, ResourceUtils.getDrawable(R.drawable.lingji_qifutai_xiang0))
                }
            }
        }
    }

    /**
     * 判断神仙公平贡品信息，重置今日贡品或者套餐的信息
     *
     * @param mCurrentGod
     */
    private fun checkGongPingStatus(mCurrentGod: UserGod) {
        // Resets a god's offerings that are no longer current, mutating the `UserGod`, and updates
        // the burner view and streak preferences. Flower and fruit count only on the day they were
        // offered. Large-burner incense also lasts only that day. Small-burner incense from today
        // is reset after two hours unless it is item 155 or comes from a package. `stop_days` is
        // set from the gap since the last update.
        val flowerTime = mCurrentGod.flowerTime//上次上花时间
        val friutTime = mCurrentGod.friutTime//上次供果时间
        val xiangTime = mCurrentGod.xiangTime//上次上香时间
        // Named as a candle time but unused below; the update time comes from `update_time`.
        val lastUpdateTime = mCurrentGod.lazhuTime//上次点蜡烛时间
        val flowerDate = Date(flowerTime * 1000)
        val friutDate = Date(friutTime * 1000)
        val xiangDate = Date(xiangTime * 1000)
        val lastUpdateDate = Date(mCurrentGod.update_time * 1000)
        val curTimeSec = System.currentTimeMillis() / 1000
        val todayDate = DateUtils.getTodayDate()
        // The dates are compared as formatted day strings, so an offering from any earlier
        // calendar day is cleared.
        if (todayDate != DateUtils.formatDate(flowerDate)) {
            mCurrentGod.flowerId = -1
        }
        if (todayDate != DateUtils.formatDate(friutDate)) {
            mCurrentGod.friutId = -1
        }
        if (mXiangType == 2) {
            if (todayDate != DateUtils.formatDate(xiangDate)) {
                mCurrentGod.xiangId = -1
                // Clearing the incense can change the subclassification, so the type is recomputed
                // for `setGodView`'s burner choice.
                mXiangType = getGongPingType(mCurrentGod, "3")
            }
        } else {
            if (todayDate == DateUtils.formatDate(xiangDate)) {
                // Item 155 is exempt from the two-hour limit on today's incense.
                if (!(mCurrentGod.xiangId != null && mCurrentGod.xiangId == 155)) {
                    val taoCanId = mCurrentGod.taocanId

                    if (taoCanId.toInt() <= 0) {
                        // Only incense without a package expires. 2 * 60 * 60 = 7200 seconds; for
                        // example, incense lit at 08:00 is reset when viewed at 10:01 and kept at
                        // 09:59.
                        if ((curTimeSec - xiangTime) < 2 * 60 * 60) {
                            //判断上香时间是否在两小时之内
                            if (mCurrentGod.xiangId != null && mCurrentGod.xiangId == -1) {
                                viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                                viewBinding.qifuXianglu.setImageBitmap(null)
                                mCurrentGod.xiangId = -1
                            }
                        } else {
                            viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                            viewBinding.qifuXianglu.setImageBitmap(null)
                            mCurrentGod.xiangId = -1
                        }
                    }
                }
            } else {
                viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                mCurrentGod.xiangId = -1
            }
        }
        // Non-empty only when a user is signed in. The id is appended to the preference keys so
        // each account keeps its own streak.
        val userGongPing = if (UserManager.getInstance().getUserInfo() != null) UserManager.getInstance().getUserId() else ""
        val differTime = DateUtils.daysBetween(todayDate, DateUtils.formatDate(lastUpdateDate))
        // A gap of more than one day breaks the streak. Example: a last update 3 days ago gives
        // `differTime` 3 and `stop_days` 2.
        if (differTime > 1) {
            if (mCurrentGod.continue_days < 81) {
                // The stored streak is zeroed only when the saved streak god index equals this
                // god. Gods below 81 continuous days lose it after a gap of over one day.
                val expandValue1 = PrefsUtil.getValue(AlmanacApplication.getAppContext(), "qifutai_last_daxian_index" + userGongPing, 1) as Int
                if (expandValue1 == mCurrentGod.godid) {
                    PrefsUtil.putValue(AlmanacApplication.getAppContext(), "qifutai_last_daxian_continue_day" + userGongPing, 0)
                }
            }

            // Gods above 81 continuous days keep their stored streak until the gap exceeds 5 days;
            // the `differTime > 2` test is then also met.
            if (differTime > 2 && mCurrentGod.continue_days > 81) {
                if (differTime > 5) {
                    val expandValue2 = PrefsUtil.getValue(AlmanacApplication.getAppContext(), "qifutai_last_daxian_index" + userGongPing, 1) as Int
                    if (expandValue2 == mCurrentGod.godid) {
                        PrefsUtil.putValue(AlmanacApplication.getAppContext(), "qifutai_last_daxian_continue_day" + userGongPing, 0)
                    }
                }
            }

            mCurrentGod.stop_days = (differTime - 1)
        }
    }

    /**
     * Colours the first 4 characters orange, the middle yellow and the last character orange.
     * Example: for a 7-character string, indexes 0–3 are orange, 4–5 yellow and 6 orange. The text
     * needs at least 5 characters, or the span ranges become invalid and `setSpan` throws.
     */
    private fun getDays(text: String): SpannableString {
        val yellow = resources.getColor(R.color.my_lamp_item_status1)
        val orange = Color.parseColor("#965C0F")
        val ss = SpannableString(text)
        ss.setSpan(ForegroundColorSpan(orange), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(ForegroundColorSpan(yellow), 4, text.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(ForegroundColorSpan(orange), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ss
    }

    /**
     * 获得供品的中的xuxiang
     * 上香类型（subclassification），套餐从套餐内容中查找，
     * 否则 typeId 为 "3" 时取香，为 "9" 时取蜡烛
     */
    private fun getGongPingType(mCurrentGod: UserGod, typeId: String): Int {
        val taoCanId = mCurrentGod.taocanId
        var offerId = -1
        var subType = 1

        // A god with a package takes the subclassification from the package's `packages_list`
        // JSON. The first entry whose "type" string equals `typeId` supplies it, and 2 is used
        // when that key is absent. If nothing matches the default stays 1, and a parse error gives
        // 2. Example: an entry with "type" "3" and "subclassification" 2 yields 2, which selects
        // the large burner.
        if (taoCanId > 0) {
            val dao = GodDataManager.getGongPing(taoCanId)
            if (dao != null) {
                val packagesList = dao.packages_list
                try {
                    if (!TextUtils.isEmpty(packagesList)) {
                        val array = JSONArray(packagesList)
                        for (i in 0 until array.length()) {
                            val jsonObject = array.optJSONObject(i)
                            if (typeId == jsonObject.optString("type")) {
                                subType = jsonObject.optInt("subclassification", 2)
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    subType = 2
                }
            }
        } else {
            // Without a package, the incense ("3") or candle ("9") offer id is looked up in the
            // catalogue, and its `subclassification` is used when set.
            if ("3" == typeId) {
                offerId = mCurrentGod.xiangId
            } else if ("9" == typeId) {
                offerId = mCurrentGod.lazhuId
            }
            if (offerId > 0) {
                val dao = GodDataManager.getGongPing(offerId)
                if (dao != null && dao.subclassification != null) {
                    subType = dao.subclassification!!
                } else if ("3" != typeId && "9" == typeId) {
                    subType = 2
                }
            } else {
                if ("3" != typeId && "9" == typeId) {
                    subType = 2
                }
            }
        }

        return subType
    }

    override fun saveWidget(planId: Int) {
        var widget = currentWidget
        // A new screen has no widget yet, so a fresh `WidgetBean` is created.
        if (widget == null) {
            widget = WidgetBean()
        }
        // -1 keeps the widget's existing id; any other `planId` overrides it.
        if (planId != -1) {
            widget.id = planId
        }

        widget.size = 4
        // The widget icon is a bitmap snapshot of the preview area, so the god view must already
        // be drawn when this runs.
        widget.icon = BitmapUtils.captureView(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The store returns the saved config id, which replaces `currentId` before the two-way
        // binding to the app-widget id.
        currentId = WidgetStore.getInstance(this).saveWidget(widget)
        WidgetRepository.bindWidgetToConfig(currentWidgetId, currentId)
        WidgetRepository.bindConfigToWidget(currentId, currentWidgetId)

        // The saved size is broadcast so listeners can react to the new widget.
        EventDispatcher.getInstance().post(WidgetSaveEvent(widget.size))

        // 延迟 1.5 秒后跳转
        Handler().postDelayed({ ServiceLocator.getInstance().widgetService.bindWidget(this, currentId, -1) }, 1500)
    }

    /**
     * 选择神倪接口
     */
    private fun switchGod() {
        viewBinding.tvName.clearFocus()
        // The dialog receives the current `id` and `godid` and the loaded list. It returns the
        // chosen `UserGod` under the key "Data", which replaces `currentConfig` and redraws the
        // view.
        val dialog = GodPickerDialog.newInstance(currentConfig?.id, currentConfig?.godid, mGodList)
        dialog.showNow(this, supportFragmentManager, QiFuWidgetConfigActivity::class.java.name) { _, data ->
            currentConfig = data.getSerializable("Data") as UserGod?
            setGodView(currentConfig)

            if (from == 1) {
                // The edit event label joins `currentType`, a fixed tag and the chosen `godid`.
                this@QiFuWidgetConfigActivity.uploadEvent("V219_widgetDetails_edit", this@QiFuWidgetConfigActivity.currentType + "_神明选择_" + currentConfig?.godid)
            } else {
                this@QiFuWidgetConfigActivity.uploadEvent("V219_widgetDetails_desktop_edit", this@QiFuWidgetConfigActivity.currentType + "_神明选择_" + currentConfig?.godid)
            }
        }
    }
}
