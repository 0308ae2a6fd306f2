/*
 * Lists stored widget entries of one size type and lets the user assign one to the widget id that
 * came with the launching intent. Rows are loaded on an executor thread and passed to a
 * main-thread Handler, which fills the adapter and shows the content or the empty state. Picking a
 * row unbinds and rebinds the entry in WidgetRepository and then calls the module that matches its
 * type string. After a fixed delay the activity moves its task to the back and finishes. The
 * intent extras are read before super.onCreate, and onNewIntent reads them again and rebuilds the
 * views.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.adapter.WidgetListAdapter
import com.velviria.almanac.widget.databinding.AlcActivityWidgetListBinding
import app.emptystatus.EmptyStatusView
import oms.mmc.util.DebugConfig
import service.ServiceLocator
import almanac.db.WidgetStore
import repository.WidgetRepository

class WidgetListActivity : BaseActivity<AlcActivityWidgetListBinding>() {

    /**
     * -1 means no widget id was passed, and selectWidget then does nothing.
     */
    private var currentWidgetId: Int = -1
    private var currentType: Int = 0

    /**
     * Created on first use with the currentType of that moment; a later type from onNewIntent does
     * not rebuild it.
     */
    private val adapter: WidgetListAdapter by lazy {
        WidgetListAdapter(currentType) {
            selectWidget(it)
        }
    }
    private var emptyView: EmptyStatusView = EmptyStatusView()

    /**
     * Runs on the main thread and receives the list that loadData built on the executor.
     */
    private val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            val data = msg.obj as MutableList<WidgetBean?>?
            adapter.resetNotify(data)
            viewBinding.statusView.showContent()
            // showContent is called first and then overridden by the empty tip when the list is
            // null or empty.
            if (data.isNullOrEmpty()) {
                viewBinding.statusView.showEmpty(ResourceUtils.getResString(R.string.alc_widget_empty_tip))
            }
        }
    }

    override fun initView(viewBinding: AlcActivityWidgetListBinding) {
        viewBinding.titleBar.apply {
            setBarTitle(getTypeTitle(currentType))
            setLeftIconClick {
                finish()
            }
            setRightMenu("更多組件")
            // Opens WidgetActivity with the current type and closes this list.
            setRightMenuClick {
                val launchIntent = Intent(this@WidgetListActivity, WidgetActivity::class.java)
                launchIntent.putExtra("TYPE", currentType)
                startActivity(launchIntent)
                finish()
            }
        }
        viewBinding.rvList.apply {
            layoutManager = LinearLayoutManager(this@WidgetListActivity)
            // initView can run again from onNewIntent, and this check keeps the divider from being
            // added twice.
            if (itemDecorationCount == 0) addItemDecoration(
                LinearDecoration().setBorderBottom(1f)
                    .setColor(Color.parseColor("#E8E8E8"))
            )
            this.adapter = this@WidgetListActivity.adapter
        }

        viewBinding.statusView.setEmptyStatus(emptyView)
        // Retry does not reload; it opens WidgetActivity the same way as the right menu.
        viewBinding.statusView.setOnRetryClickListener {
            val launchIntent = Intent(this, WidgetActivity::class.java)
            launchIntent.putExtra("TYPE", currentType)
            startActivity(launchIntent)
            finish()
        }

        loadData()
    }

    /**
     * Types 1, 2 and 3 have their own titles; 0 and any other value fall back to the
     * alc_wdt_size_l string.
     */
    private fun getTypeTitle(type: Int): String? {
        return when (type) {
            1 -> ToastUtils.getString(R.string.alc_wdt_size_xs)
            2 -> ToastUtils.getString(R.string.alc_wdt_size_mh)
            3 -> ToastUtils.getString(R.string.alc_wdt_size_s)
            else -> ToastUtils.getString(R.string.alc_wdt_size_l)
        }
    }

    /**
     * The query runs off the main thread; its result goes to handler as msg.obj, and handleMessage
     * does not check what.
     */
    private fun loadData() {
        AppExecutors.getInstance().getExecutor().execute {
            val data = WidgetStore.getInstance(this).listWidgetsBySize(currentType)
            val message: Message = Message.obtain()
            message.obj = data
            message.what = 10
            handler.sendMessage(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before the base class's onCreate runs, with defaults -1 and 1.
        currentWidgetId = intent.getIntExtra("WIDGET_ID", -1)
        currentType = intent.getIntExtra("TYPE", 1)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent gives the same defaults as a missing extra, -1 and 1, and the views are
        // then rebuilt and the data reloaded.
        currentWidgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1
        currentType = intent?.getIntExtra("TYPE", 1) ?: 1
        initView(viewBinding)
    }

    /**
     * A null bean turns into id -1 for unbind, bind and update alike; if any step throws, the
     * dialog is closed and the error is logged, and the delayed finish is never posted.
     */
    internal fun selectWidget(bean: WidgetBean?) {
        try {
            if (currentWidgetId != -1) {
                showLoadingDialog()
                WidgetRepository.unbind(currentWidgetId, bean?.id ?: -1)
                WidgetRepository.bind(bean?.id ?: -1, currentWidgetId)

                updateWidget(bean?.type, bean?.id ?: -1, currentWidgetId)

                // After 1500 ms the dialog is closed, the task goes to the back and the activity
                // finishes; onDestroy removes this callback if it has not yet run.
                handler.postDelayed({
                    dismissLoadingDialog()
                    moveTaskToBack(true)
                    finish()
                }, 1500)
            }
        } catch (e: Exception) {
            dismissLoadingDialog()
            DebugConfig.logError(WidgetListActivity::class.java.name, e)
        }
    }

    /**
     * The first substring match wins, so a type such as "qfky_ddfy_mv_2" fails the earlier checks
     * and reaches bindDdfyMv. The "_mv" variants are tested before the "_s" ones with the same
     * prefix, and a null or unmatched type binds nothing.
     */
    private fun updateWidget(type: String?, id: Int, currentId: Int) {
        if (type?.contains("qfky_qfmd_mv") == true) {
            ServiceLocator.getInstance().getWidgetModule().bindQfkyMv(this, id, currentId)
        } else if (type?.contains("qfky_qfmd_s") == true) {
            ServiceLocator.getInstance().getWidgetModule().bindQfkyS(this, id, currentId)
        } else if (type?.contains("ys_sxyc") == true) {
            ServiceLocator.getInstance().getYsModule().bind(this, id, currentId)
        } else if (type?.contains("gj_dzmy") == true) {
            ServiceLocator.getInstance().getGjModule().bindDzmy(this, id, currentId)
        } else if (type?.contains("ys_bzpp") == true) {
            ServiceLocator.getInstance().getBzModule().bind(this, id, currentId)
        } else if (type?.contains("ys_zwds") == true) {
            ServiceLocator.getInstance().getZwModule().bind(this, id, currentId)
        } else if (type?.contains("qfky_ddfy_mv") == true) {
            ServiceLocator.getInstance().getWidgetModule().bindDdfyMv(this, id, currentId)
        } else if (type?.contains("qfky_ddfy_s") == true) {
            ServiceLocator.getInstance().getWidgetModule().bindDdfyS(this, id, currentId)
        } else if (type?.contains("gj_mylq") == true) {
            ServiceLocator.getInstance().getMylqModule().bind(this, id, currentId)
        } else if (type?.contains("qfky_qft") == true) {
            ServiceLocator.getInstance().getWidgetModule().bindQft(this, id, currentId)
        }
    }

    override fun getIContext(): Context {
        return this
    }

    override fun initData(viewBinding: AlcActivityWidgetListBinding) {
    }

    override fun initListener(viewBinding: AlcActivityWidgetListBinding) {}

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending list message and the delayed finish so neither touches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
