/*
 * Lists home-screen widgets and asks the launcher to pin the one the user taps, then checks
 * whether the pin worked. A tapped row's sign goes to installWidget, which picks a provider
 * through getWidgetComponent and sends a pin request carrying a broadcast PendingIntent. The
 * receiver registered in onCreate sets hasInstalled when that broadcast comes back. needTips makes
 * the next onResume wait one second, and if no confirmation has arrived by then, the fallback
 * dialog is shown.
 */
package com.velviria.almanac.widget.fragment

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer

import androidx.fragment.app.viewModels

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.AlcWidgetCalendar2x2
import com.velviria.almanac.widget.AlcWidgetCalendar4x2
import com.velviria.almanac.widget.AlcWidgetCalendar4x4
import com.velviria.almanac.widget.AlcWidgetHuangLi4x4
import com.velviria.almanac.widget.AlcWidgetLunar2x3
import com.velviria.almanac.widget.AlcWidgetLunar4x3
import com.velviria.almanac.widget.AlcWidgetWeather4x2
import com.velviria.almanac.widget.AlcWidgetYiJi2x2
import com.velviria.almanac.widget.adapter.Widget1Binder
import com.velviria.almanac.widget.adapter.Widget2Binder
import com.velviria.almanac.widget.adapter.WidgetWeatherItemBinder
import com.velviria.almanac.widget.adapter.WidgetCalendarItemBinder
import com.velviria.almanac.widget.adapter.WidgetYiJiItemBinder
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetCalendarBinding
import com.velviria.almanac.widget.vm.WidgetViewModel

import service.ServiceLocator

import analytics.Analytics
import permission.PermissionUtils

class WidgetCalendarFragment : BaseBindingFragment<AlcFragmentWidgetCalendarBinding>() {

    /**
     * Kept so that a new wait can cancel the previous timer before it starts another one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the receiver and cleared before each pin request, so it only suppresses the fallback
     * dialog for the wait that follows a confirmed request.
     */
    private var hasInstalled: Boolean = false
    /**
     * Set after a pin request so that the next onResume starts the confirmation wait once.
     */
    private var needTips: Boolean = false

    private val viewModel by viewModels<WidgetViewModel>()

    /**
     * Each binder's click callback passes its row's sign to installWidget, so every row type
     * installs the same way.
     */
    val adapter: BaseMultiTypeAdapter by lazy {
        BaseMultiTypeAdapter().apply {
            register(Widget1Binder.Widget1Row::class.java, Widget1Binder {
                installWidget(it.sign)
            })
            register(Widget2Binder.Widget2Row::class.java, Widget2Binder {
                installWidget(it.sign)
            })
            register(WidgetWeatherItemBinder.WidgetWeatherRow::class.java, WidgetWeatherItemBinder {
                installWidget(it.sign)
            })
            register(WidgetCalendarItemBinder.WidgetCalendarRow::class.java, WidgetCalendarItemBinder {
                installWidget(it.sign)
            })
            register(WidgetYiJiItemBinder.WidgetYiJiRow::class.java, WidgetYiJiItemBinder {
                installWidget(it.sign)
            })
        }
    }

    companion object {

        /**
         * The action the launcher sends back through the pin request's PendingIntent, and the only
         * action the receiver filters on.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.fragment.WidgetCalendarFragment"

        fun createFragment(): WidgetCalendarFragment {
            return WidgetCalendarFragment()
        }
    }

    /**
     * Any unmatched sign, including null, falls through to AlcWidgetYiJi2x2. For example, "nl_4x3"
     * gives AlcWidgetLunar4x3.
     */
    private fun getWidgetComponent(sign: String?): ComponentName {
        val className = when (sign) {
            "rl_mrrl_s" -> AlcWidgetCalendar2x2::class.java
            "rl_yl_l" -> AlcWidgetCalendar4x4::class.java
            "rl_jrhl" -> AlcWidgetHuangLi4x4::class.java
            "rl_hltq_m" -> AlcWidgetWeather4x2::class.java
            "nl_2x3" -> AlcWidgetLunar2x3::class.java
            "nl_4x3" -> AlcWidgetLunar4x3::class.java
            "ztl_zl_mv" -> AlcWidgetCalendar4x2::class.java
            else -> AlcWidgetYiJi2x2::class.java
        }
        return ComponentName(requireActivity(), className)
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    internal fun installWidget(sign: String?) {
        Analytics.onEvent(activity, "V219_widgetMain_widget_click", sign)
        // Pinning a widget from an app needs API 26, so older systems get the fallback dialog
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any nonzero state from PermissionUtils stops the request and shows the permission
            // dialog.
            if (PermissionUtils.getPermissionState(activity) != 0) {
                showPermissionTips()
            } else {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    // 1.构造你要固定到桌面的widget，以及点击widget时启动的广播（系统widget安装成功回发的广播）
                    val widget =
                        getWidgetComponent(sign)
                    // This action must match the one registered in onCreate, or the confirmation
                    // never reaches the receiver.
                    val widgetUpdate = Intent(ACTION_ADD_WIDGET)
                    val widgetUpdatePendingIntent: PendingIntent
                    // 2.设置PendingIntent回调
                    // Android12(S) 需要添加可变性要求，即明确 PendingIntent 在系统调用 send() 来填充 intent 之后是否可变
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Because the request code is 0 and the action is the same, every call
                        // resolves to the same PendingIntent.
                        widgetUpdatePendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            widgetUpdate,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        widgetUpdatePendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            widgetUpdate,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                    // 3.固定widget到桌面
                    hasInstalled = false
                    appWidgetManager.requestPinAppWidget(
                        widget,
                        null,
                        widgetUpdatePendingIntent
                    )

                    // Set only when a request was actually sent, so the permission and fallback
                    // paths start no wait.
                    needTips = true
                } else {
                    ServiceLocator.getInstance().getWidgetProvider().showDialog(childFragmentManager)
                }
            }
        } else {
            ServiceLocator.getInstance().getWidgetProvider().showDialog(childFragmentManager)
        }
    }

    private fun showPermissionTips() {
        ServiceLocator.getInstance().getWidgetProvider().showPermissionDialog(childFragmentManager) {
        }
    }

    /**
     * Gives the launcher's confirmation broadcast a short window to arrive before deciding whether
     * to show the fallback dialog.
     */
    private fun startWaiting() {
        showLoadingDialog()
        countDownTimer?.cancel()
        // The timer runs 1000 ms with 500 ms ticks. The ticks do nothing, so only onFinish
        // matters, about one second after the start.
        countDownTimer = object : CountDownTimer(1000, 500) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                // If no broadcast arrived within that second, the pin is treated as not done.
                if (!hasInstalled) {
                    ServiceLocator.getInstance().getWidgetProvider().showDialog(childFragmentManager)
                }
            }
        }
        countDownTimer?.start()
    }

    override fun initViews() {
        viewBinding.adapter = adapter
        viewBinding.vm = viewModel
        // Loads the list for the "rili" category, and retry repeats the same request.
        viewModel.getWidgetList("rili")

        viewBinding.stateView.setOnRetryClickListener {
            viewModel.getWidgetList("rili")
        }
    }

    private val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ACTION_ADD_WIDGET == intent?.action) {
                ToastUtils.showToast("已安裝至桌面")
                hasInstalled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The receiver is registered on the activity rather than the fragment, so the activity
            // is also what unregisters it.
            activity?.registerReceiver(broadcast, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(broadcast, filter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        activity?.unregisterReceiver(broadcast)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Cleared right after starting, so a later resume without a new pin request shows nothing.
        if (needTips) {
            startWaiting()
            needTips = false
        }
    }
}
