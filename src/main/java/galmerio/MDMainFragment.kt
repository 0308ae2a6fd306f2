/*
 * Hosts a two-page ViewPager with a radio-button tab pair, a title bar and a VIP bottom strip.
 * Page 0 comes from BuyFragment and page 1 from MyFragment. onViewCreated reads the lamp id, binds
 * views, wires pager, tabs and title actions, registers a broadcast receiver and fetches prices.
 * Tabs and pages drive each other: a page change updates the tabs, title, tracking label and right
 * title action, and checking a tab sets the page. The receiver is unregistered in onDestroyView.
 * On an update broadcast it jumps to page 1 and reloads that page.
 */
package galmerio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.qifu.R

import analytics.ChannelHelper
import config.ConfigManager

import galmerio.adapter.FragmentAdapter
import galmerio.fragment.BuyFragment
import galmerio.fragment.MyFragment
import galmerio.view.GuideDialog
import galmerio.view.VipBottomView

import oms.mmc.app.fragment.BaseFragment
import oms.mmc.util.DaoLiangUtil

import org.json.JSONObject

import pay.ProductPriceUtils
import pay.StatUtils

/**
 * Main Lamp/Galmerio page fragment.
 *
 * Holds the lamp tabs, the VIP bottom strip and the explanation dialog.
 */
class MDMainFragment : BaseFragment() {

    /**
     * Action the receiver filters on; only broadcasts with exactly this action trigger the page
     * switch and reload.
     */
    val UPDATE_ACTION = "qifumingdeng_update"
    /**
     * Set in onViewCreated. Reading it earlier, for example before onResume in an unusual
     * lifecycle, throws UninitializedPropertyAccessException.
     */
    private lateinit var vipView: VipBottomView
    private lateinit var viewPager: ViewPager
    var mCouponModel: CouponModel? = null
    /**
     * Kept in a field so the broadcast receiver can ask page 1 to reload. It stays null until
     * initView runs.
     */
    private var myFragment: MyFragment? = null
    /**
     * Lamp id from the "data" argument, empty when absent. It is passed only to the page 0
     * fragment.
     */
    private var lampId = ""
    /**
     * Becomes non-null in register(). onDestroyView checks it to decide whether to unregister.
     */
    private var broadcastReceiver: UpdateBroadcastReceiver? = null
    /**
     * Read in onKeyUp: any nonzero value makes a back key also call GalmerioManager's
     * getPopupHandle before the base handling.
     */
    var showDialogType: Int = 0 // 判断需要点亮的返回
    @SuppressLint("MissingInflatedId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lampId = arguments?.getString("data") ?: ""
        vipView = findViewById(R.id.vipView) as VipBottomView
        viewPager = findViewById(R.id.viewPager) as ViewPager
        // Must follow the two findViewById calls, because initView uses both lateinit views.
        initView(view)
        // 接收广播
        register()
        ProductPriceUtils.fetchPrices(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only if register() created a receiver. It goes through the activity, the
        // same object it was registered with.
        if (null != broadcastReceiver) {
            activity?.unregisterReceiver(broadcastReceiver)
        }
    }

    private fun changePageIndex(index: Int) {
        // Indexes outside the adapter's page range are ignored, and with no adapter the count is
        // 0, so nothing changes. With two pages, index 1 selects the second page and index 2 does
        // nothing.
        if (index >= 0 && index < (viewPager.adapter?.count ?: 0)) {
            viewPager.currentItem = index
        }
    }

    /**
     * ｜-->initView  初始化内容
     * 描述：初始化 VIP 信息以及按钮状态
     */
    @SuppressLint("CheckResult")
    private fun initView(view: View) {
        vipView.bindData("会员免费点亮90天任意灯", "祈福许愿 全场7折", "立省¥68")
        val lampBuy: RadioButton = view.findViewById(R.id.lampBuy)
        val lampCenter: RadioButton = view.findViewById(R.id.lampCenter)
        val titleView: TextView = view.findViewById(R.id.qfmdTitleNameView)
        val qfmdTitleLeftView: View = view.findViewById(R.id.qfmdTitleLeftView)
        // When the IS_HIDE_BACK_BTN argument is true the back control is hidden. Otherwise a tap
        // goes through onKeyUp as a back key with a null event, so showDialogType handling applies
        // as well.
        if (arguments?.getBoolean(IS_HIDE_BACK_BTN, false) == true) {
            qfmdTitleLeftView.visibility = View.GONE
        } else {
            qfmdTitleLeftView.setOnClickListener {
                onKeyUp(KeyEvent.KEYCODE_BACK, null)
            }
        }

        // This runs before the adapter is set. The page listener updates it on each page change.
        if (viewPager.currentItem == 0) {
            vipView.setJoinBtnUmeng("明灯_首页_VIP购买：v1024_qfmd_sy_vip")
        } else {
            vipView.setJoinBtnUmeng("明灯_灯_点灯_VIP:v1024_galmerio_vip")
        }
        // Tab titles in page order; the adapter receives them as a list alongside the fragment
        // list.
        val titles: Array<String> =
            arrayOf(getString(R.string.md_qingdengge), getString(R.string.md_gongdengge))
        val listFragment = arrayListOf<Fragment>()
        myFragment = MyFragment()
        // List order fixes the page indexes used everywhere else: the lamp-id page is 0 and
        // myFragment is 1.
        listFragment.add(BuyFragment.getInstance(lampId))
        listFragment.add(myFragment!!)
        // childFragmentManager nests the pages under this fragment, so they follow its lifecycle.
        val adapter = FragmentAdapter(childFragmentManager, listFragment, listOf(*titles))
        viewPager.adapter = adapter
        // Initial right title action is the explanation dialog, which matches page 0;
        // onPageSelected below only runs on later page changes.
        val rightView: TextView = view.findViewById(R.id.qfmdTitleRightView)
        rightView.visibility = View.VISIBLE
        rightView.setText(R.string.md_shuoming)
        rightView.setOnClickListener {
            openIntroductionsDialog()
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    // Setting isChecked also fires the RadioGroup listener, which sets the same
                    // page again and so changes nothing further.
                    lampBuy.isChecked = true
                    lampCenter.isChecked = false
                    vipView.setJoinBtnUmeng("明灯_首页_VIP购买：v1024_qfmd_sy_vip")
                    titleView.setText(getString(R.string.md_qingdengge))
                    rightView.visibility = View.VISIBLE
                    rightView.setText(R.string.md_shuoming)
                    // The listener is set again on each return to page 0, because page 1 may have
                    // replaced it.
                    rightView.setOnClickListener {
                        openIntroductionsDialog()
                    }
                } else {
                    ChannelHelper.logEventWithLabel(
                        context,
                        "qfmd_qingdengge_diandeng_click",
                        "点击我的明灯"
                    )
                    lampBuy.isChecked = false
                    lampCenter.isChecked = true
                    vipView.setJoinBtnUmeng("明灯_灯_点灯_VIP:v1024_galmerio_vip")
                    titleView.setText(getString(R.string.md_gongdengge))
                    // Reads a JSON string with isShow, title and url keys from ConfigManager under
                    // galmerio_right_url. An inline JSON is passed as the third argument.
                    val dynamicSwitchJson = ConfigManager.getInstance().getConfig(
                        context,
                        "galmerio_right_url",
                        "{\"isShow\":true,\"title\":\"在线明灯\",\"url\":\"https://lamp.example/xuyuandiandeng/index.html\"}"
                    )
                    try {
                        val jsonObject = JSONObject(dynamicSwitchJson)
                        // The right action shows only when isShow is true and the manager reports
                        // dialogs enabled. optBoolean treats a missing isShow as false.
                        if (jsonObject.optBoolean("isShow") && GalmerioManager.getInstance()
                                .isDialogEnabled()
                        ) {
                            rightView.visibility = View.VISIBLE
                            // getString throws JSONException when title is missing. The view has
                            // already been made visible at that point, so it keeps its previous
                            // text and click action.
                            rightView.text = jsonObject.getString("title")
                            rightView.setOnClickListener {
                                // A tap does nothing when no callback is registered. A missing url
                                // reaches openUrl as an empty string through optString.
                                if (GalmerioManager.getInstance().getCallback() != null) {
                                    ChannelHelper.logEventWithLabel(
                                        context,
                                        "qfmd_qingdengge_diandeng_click",
                                        "点击在线明灯"
                                    )
                                    GalmerioManager.getInstance()
                                        .getCallback()
                                        .openUrl(context, jsonObject.optString("url"))
                                }
                            }
                        } else {
                            // Hidden when config or the manager disables it, so page 1 shows no
                            // right action.
                            rightView.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // Malformed JSON lands here too. The right view then keeps whatever page 0
                        // set: visible, with the explanation text and dialog.
                        e.printStackTrace()
                    }
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        (findViewById(R.id.lampButtonGroup) as RadioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.lampBuy) {
                    // The stat is logged only when the first tab is checked.
                    StatUtils.logStat(context, "明灯_首页_请灯阁：v1024_qfmd_sy_qingdengge")
                    viewPager.currentItem = 0
                } else {
                    // Any other checked id moves to page 1, including -1 after a clearCheck.
                    viewPager.currentItem = 1
                }

            }
        GalmerioManager.getInstance().getPopupHandle()
    }

    /**
     * ｜-->IntroduceClickListener  说明弹窗
     */
    fun openIntroductionsDialog() {
        // The same event name is used for several clicks; only the label tells them apart.
        ChannelHelper.logEventWithLabel(context, "qfmd_qingdengge_diandeng_click", "点击说明")
        // 创建对话框
        val dialog = GuideDialog(requireContext(), 0, true)
        // 设置参数
        val display = activity?.windowManager?.defaultDisplay
        // The dialog is shown only when a display is reachable through the attached activity. Its
        // width is set to the display width.
        display?.let {
            val params = dialog.window?.attributes
            params?.width = it.width
            dialog.window?.setAttributes(params)
            // Back and outside touches cannot dismiss the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * ｜-->register  注册广播
     * 描述：接收更新通知
     */
    private fun register() {
        val intentFilter = IntentFilter(UPDATE_ACTION)
        broadcastReceiver = UpdateBroadcastReceiver()
        // From API 26 the overload with RECEIVER_NOT_EXPORTED is used, so broadcasts from other
        // apps are not delivered. Older versions use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the fragment has no activity, nothing is registered, yet broadcastReceiver stays
            // set.
            activity?.registerReceiver(
                broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.registerReceiver(broadcastReceiver, intentFilter)
        }

    }

    /**
     * 广播
     */
    inner class UpdateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Switches to page 1 first, then asks it to reload. myFragment is null-checked in case
            // initView never ran.
            changePageIndex(1)
            myFragment?.loadMyLamp()
            // The needDaoLiang extra, default false, decides whether DaoLiangUtil shows. Its url
            // callback is skipped when the manager has no callback.
            if (intent.getBooleanExtra("needDaoLiang", false)) {
                DaoLiangUtil.show(activity) { _, url ->
                    (GalmerioManager.getInstance().getCallback()?.openUrl(context, url))
                }
            }
            GalmerioManager.getInstance().getShareHandle()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the home event once per fragment creation, not on each view recreation.
        ChannelHelper.logEvent(context, "qfmd_qingdengge_diandeng_home")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.activity_mdmain, container, false)
    }

    /**
     * For a back key, showDialogType 0 goes straight to the base handling. Any other value first
     * calls getPopupHandle and then falls through to the same base call. Other keys go only to the
     * base handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showDialogType == 0) {
                return super.onKeyUp(keyCode, event)
            } else {
                GalmerioManager.getInstance().getPopupHandle()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Re-evaluates the VIP strip visibility on each resume, not just when the view is first built.
     */
    override fun onResume() {
        super.onResume()
        // 设置 VIP 条的可见性
        vipView.updateVisibility()
    }

    companion object {
        /**
         * Boolean argument key. When true, initView hides the title back control.
         */
        const val IS_HIDE_BACK_BTN = "isHideBackBtn"
    }

}
