/*
 * Shows the saved widgets of one size in a list, and lets the user pin a chosen widget to the
 * launcher or delete it. Rows are read from WidgetStore on an IO executor and handed to a
 * main-thread Handler, which fills the adapter and the status view. Installing calls
 * requestPinAppWidget with a broadcast PendingIntent. The receiver registered in onActivityCreated
 * catches that callback, links the new app-widget id to the chosen widget in WidgetRepository, and
 * dispatches on the widget's type. currentSize must be set in initViews before the lazy adapter is
 * first read, and currentWidget must be set by a click before the receiver or updateWidget reads
 * it.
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
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.adapter.MyWidgetAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentMyWidgetBinding
import com.velviria.almanac.widget.vm.MyWidgetViewModel
import app.emptystatus.EmptyStatusView
import almanac.db.WidgetStore
import service.ServiceLocator
import de.greenrobot.event.EventBus
import repository.WidgetRepository
import analytics.Analytics
import permission.PermissionUtils
import valueholder.IntHolder

class MyWidgetFragment : BaseBindingFragment<AlcFragmentMyWidgetBinding>() {

    /**
     * Scoped to the activity, so an edit-mode change made elsewhere in the activity reaches this
     * page too.
     */
    private val viewModel by activityViewModels<MyWidgetViewModel>()

    /**
     * Set from the "TYPE" argument in initViews. It selects the rows to load, the provider
     * component and the RemoteViews size.
     */
    private var currentSize = 0
    
    /**
     * Remembers the most recently clicked widget. The pin callback carries no widget data, so the
     * receiver reads this, falling back to id -1 when it is null.
     */
    private var currentWidget: WidgetBean? = null
    
    private val adapter: MyWidgetAdapter by lazy {
        // The adapter captures currentSize once, at first access, which happens in initViews after
        // currentSize is assigned.
        MyWidgetAdapter(currentSize, installClick = {
            Analytics.onEventWithLabel(activity, "V219_widgetMine_widget_install", it.type)
            currentWidget = it
            installWidget()
        }, deleteClick = { id,widget ->
            Analytics.onEvent(activity, "V219_widgetMine_widget_delete")
            showEmpty(id)
            currentWidget = widget
            WidgetStore.getInstance(activity).deleteWidget(widget.id)
            handler.postDelayed({
                // Runs 1000 ms after the store row is deleted. It looks up every launcher instance
                // linked to the deleted widget's id.
                val ids = WidgetRepository.getWidgetIds(widget.id)

                for (i in ids) {
                    val appWidgetManager = AppWidgetManager.getInstance(activity)
                    // Each instance gets fresh RemoteViews for the current size and is then
                    // unlinked in the repository, so a deleted widget leaves no stale links.
                    ServiceLocator.getInstance().widgetProvider.createRemoteViews(requireActivity(), currentSize, i).let {
                        appWidgetManager.updateAppWidget(i, it)
                    }

                    WidgetRepository.removeWidgetId(i)
                }
            }, 1000)
        })
    }
    
    /**
     * Below O, and whenever pinning is unsupported or refused, the manual-add dialog is shown
     * instead. A non-zero permission result stops the flow at the permission tips.
     */
    private fun installWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val type = PermissionUtils.checkWidgetPermission(activity)
            if (type != 0) {
                showPermissionTips()
            } else {
                //调用系统api，判断是否存在可以固定的小部件
                val appWidgetManager = AppWidgetManager.getInstance(context);
                // 在 Fragment 中添加小部件到桌面
                val componentName = getComponent(currentSize)
                //判断系统是否支持pin类型的小部件
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    // 创建一个用于小部件安装的PendingIntent
                    // 请注意，Android 12及以上版本要求使用FLAG_IMMUTABLE或FLAG_MUTABLE
                    val successCallback = Intent(ACTION_ADD_WIDGET).setPackage(context?.packageName).putExtra("TYPE", currentSize)

                    // Request code 0 with a fixed action means every install reuses the same
                    // PendingIntent, which is why the receiver relies on currentWidget.
                    val successPendingIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            PendingIntent.getBroadcast(context, 0, successCallback, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        else
                            PendingIntent.getBroadcast(context, 0, successCallback, PendingIntent.FLAG_UPDATE_CURRENT)


                    // A true result only means the launcher accepted the request. The widget id
                    // becomes known later, through the ACTION_ADD_WIDGET broadcast.
                    val pinSupported = appWidgetManager.requestPinAppWidget(
                        componentName,
                        null,
                        successPendingIntent)

                    // Lowercased so the check is case-insensitive. For example, "VIVO" becomes
                    // "vivo", and the dialog is shown even when pinning returned true.
                    val manufacturer = Build.MANUFACTURER.lowercase()

                    if (pinSupported && !manufacturer.contains("vivo")) {
                        // 请求成功
                    } else {
                        // 请求失败或 vivo 手机：引导用户手动添加
                        ServiceLocator.getInstance().widgetProvider.showDialog(childFragmentManager)
                    }

                } else {
                    //引导用户手动添加小部件
                    ServiceLocator.getInstance().widgetProvider.showDialog(childFragmentManager)
                }
            }
        } else {
            ServiceLocator.getInstance().widgetProvider.showDialog(childFragmentManager)
        }
    }

    private val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_ADD_WIDGET && intent?.getIntExtra("TYPE", -1) == currentSize) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Takes the last id for this size's component as the new widget. With ids [12,
                // 37], id 37 is saved. An empty array means nothing is recorded and no toast
                // appears.
                val ids = appWidgetManager.getAppWidgetIds(getComponent(currentSize))
                if (ids.isNotEmpty()) {
                    val id = ids[ids.size - 1]
                    WidgetRepository.saveWidgetBean(id, currentWidget?.id?:-1)
                    WidgetRepository.addWidgetId(currentWidget?.id?:-1, id)
                    ToastUtils.showToast("已安裝至桌面")
                    updateWidget(id)
                }
            }
        }
    }

    /**
     * Used both for the pin request and for the id lookup in the receiver, so both resolve the
     * same provider for a given size.
     */
    private fun getComponent(size: Int): ComponentName {
        return ServiceLocator.getInstance().widgetProvider.getComponentName(requireActivity(), size)
    }

    override fun initViews() {

        // Defaults to 1 when the arguments are null or have no "TYPE" key.
        currentSize = arguments?.getInt("TYPE", 1) ?: 1

        viewBinding.rvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvList.addItemDecoration(
            LinearDecoration().setSizeDp(0.5f).setColor(Color.parseColor("#E8E8E8")))
        viewBinding.rvList.adapter = adapter


        viewBinding.statusView.setEmptyStatus(EmptyStatusView())
        viewBinding.statusView.setOnRetryClickListener {
            // The retry action on the status view posts IntHolder(0) on EventBus and then closes
            // the activity.
            EventBus.getDefault().post(IntHolder(0))
            activity?.finish()
        }
        // The current value is applied first so the adapter starts in the right mode. The observer
        // then follows later changes for the fragment's lifetime.
        adapter.isEdit = viewModel.isEdit.value == true
        viewModel.isEdit.observe(this) {
            adapter.isEdit = it
        }

        loadData()
    }

    /**
     * Not exported, so only broadcasts sent inside the app reach it. The success intent is also
     * limited to this package by setPackage.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.registerReceiver(broadcast, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                it.registerReceiver(broadcast, filter)
            }
        }
        EventBus.getDefault().register(this)
    }
    
    /**
     * Undoes the registrations from onActivityCreated, drops queued load results, and closes the
     * store.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(broadcast)
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        WidgetStore.getInstance(activity).close()
    }

    /**
     * EventBus calls this for every WidgetSaveEvent. Only events whose type equals this page's
     * size trigger a reload.
     */
    fun onEventMainThread(event: WidgetSaveEvent) {
        if (currentSize == event.type) {
            loadData()
        }
    }

    /**
     * The loading state is shown first. The query runs off the main thread, and its result travels
     * as msg.obj to the handler.
     */
    private fun loadData() {
        viewBinding.statusView.showLoading("")
        AppExecutors.getInstance().ioExecutor().execute {
        val d = WidgetStore.getInstance(activity).listWidgetsBySize(currentSize)
        val msg = Message.obtain()
        msg.obj = d
        msg.what = 10
        handler.sendMessage(msg)
    }

    }

    /**
     * Created without an explicit looper, so it runs on the thread that builds the fragment. It
     * does not check msg.what, so every message is treated as a load result.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            @Suppress("UNCHECKED_CAST")
            val d = msg.obj as MutableList<WidgetBean>?
            adapter.resetNotify(d)
            viewBinding.statusView.showContent()
            // The content is shown first, and the empty tip then replaces it when the list is null
            // or empty.
            if (d == null || d.isEmpty()) {
                viewBinding.statusView.showEmpty(ResourceUtils.getString(R.string.alc_widget_empty_tip))
            }
        }
    }

    /**
     * The adapter passes the id on delete. 0 switches to the empty tip, and any other value keeps
     * the list visible.
     */
    private fun showEmpty(id: Int) {
        if (id == 0) {
            viewBinding.statusView.showEmpty(ResourceUtils.getString(R.string.alc_widget_empty_tip))
        } else {
            viewBinding.statusView.showContent()
        }
    }

    private fun showPermissionTips() {
        ServiceLocator.getInstance().widgetProvider.showPermissionDialog(childFragmentManager) {
        }
    }

    /**
     * The first branch whose prefix matches the type wins, and an unmatched or null type does
     * nothing. For example, "ys_bzpp_2" goes to bzppProvider with the bean id and the new
     * app-widget id.
     */
    private fun updateWidget(widgetId: Int) {
        val type = currentWidget?.type
        val id = currentWidget?.id?:-1
        when {
            type?.startsWith("qfky_qfmd_mv") == true -> {
                ServiceLocator.getInstance().qfkyProvider.updateQfmdMvWidget(activity, id, widgetId)
            }

            type?.startsWith("qfky_ddfy_mv") == true -> {
                ServiceLocator.getInstance().qfkyProvider.updateDdfyMvWidget(activity, id, widgetId)
            }

            type?.startsWith("ys_sxyc") == true -> {
                ServiceLocator.getInstance().sxycProvider.openSelvoVikMain(activity, id, widgetId)
            }

            type?.startsWith("gj_dzmy") == true -> {
                ServiceLocator.getInstance().widgetProvider.openPageWithIds(activity, id, widgetId)
            }

            type?.startsWith("ys_bzpp") == true -> {
                ServiceLocator.getInstance().bzppProvider.startActivityWithArgs(activity, id, widgetId)
            }
            
            type?.startsWith("ys_zwds") == true -> {
                ServiceLocator.getInstance().zwdsProvider.openPage(activity, id, widgetId)
            }
            
            type?.startsWith("gj_mylq") == true -> {
                ServiceLocator.getInstance().mylqProvider.openPage(activity, id, widgetId)
            }

            type?.startsWith("qfky_qft") == true -> {
                ServiceLocator.getInstance().qfkyProvider.updateQftWidget(activity, id, widgetId)
            }

            type?.startsWith("qfky_qfmd_s") == true -> {
                ServiceLocator.getInstance().qfkyProvider.updateQfmdSWidget(activity, id, widgetId)
            }

            type?.startsWith("qfky_ddfy_s") == true -> {
                ServiceLocator.getInstance().qfkyProvider.updateDdfySWidget(activity, id, widgetId)
            }
        }

    }

    companion object {
        /**
         * Used both as the callback intent's action and as the receiver filter, so the two always
         * match.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.fragment.MyWidgetFragment"

        /**
         * Stores the size under "TYPE", the key that initViews reads.
         */
        fun newInstance(type: Int): MyWidgetFragment {
            val fragment = MyWidgetFragment()
            val args = Bundle()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
