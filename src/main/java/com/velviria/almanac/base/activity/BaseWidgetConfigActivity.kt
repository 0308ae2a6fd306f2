/*
 * Base configuration screen for a home-screen widget. onCreate reads the launching intent before
 * the parent's onCreate so the widget record is loaded first, then registers a receiver for
 * ACTION_ADD_WIDGET. saveToMyWidget either saves straight to an existing record or, on Android O
 * and later, asks the launcher to pin the widget with a broadcast callback. When that broadcast
 * arrives, the receiver binds the newest widget id and closes the screen. Otherwise the flags
 * needTips, hasInstalled and isGrantPermission drive onResume and a two-second timer that show
 * guidance dialogs. Subclasses supply the widget component and the actual saving.
 */
package com.velviria.almanac.base.activity

import android.Manifest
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
import android.os.Handler
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.mvp.base.LoadingDialogHelper
import com.velviria.talvavan.login.base.LoginToast

import almanac.db.WidgetStore

import repository.WidgetRepository
import app.vip.VipManager

import service.ServiceLocator

import platformutils.StoragePermissionChecker
import platformutils.WidgetPinChecker

import analytics.Analytics

import screen.ScreenUtils

import bo.PermissionCallback as BaseCallback

import oms.mmc.permissionshelper.PermissionsUtils

import java.util.Locale

abstract class BaseWidgetConfigActivity<T : ViewBinding> : BindingBaseUI<T>() {

    /**
     * The JvmName annotations rename the generated accessors so they do not clash on the JVM with
     * the explicit getter and setter functions declared below.
     */
    @get:JvmName("fromValue")
    var from = 0
        protected set
    @get:JvmName("currentWidgetNameValue")
    @set:JvmName("currentWidgetNameSet")
    protected var currentWidgetName = ""
    @get:JvmName("currentWidgetIdValue")
    protected var currentWidgetId = -1
    @get:JvmName("currentWidgetValue")
    protected var currentWidget: WidgetBean? = null
    /**
     * Local widget record id; -1 means no record was found or given.
     */
    @get:JvmName("currentIdValue")
    protected var currentId = -1

    fun getFrom(): Int = from

    /**
     * A style chosen by the screen itself rather than by a tap: a VIP-only rule is no choice for a
     * user without VIP, since selecting it opens the VIP page.
     */
    protected fun autoChoice(rule: WidgetRule?): WidgetRule? = rule?.takeIf { it.is_vip != 1 || VipManager.isVip }

    fun getCurrentWidgetName(): String = currentWidgetName

    fun setCurrentWidgetName(name: String) {
        currentWidgetName = name
    }

    fun getCurrentWidgetId(): Int = currentWidgetId

    fun getCurrentWidget(): WidgetBean? = currentWidget

    fun getCurrentId(): Int = currentId

    @get:JvmName("currentTypeValue")
    var currentType: String? = ""
        protected set

    fun getCurrentType(): String? = currentType


    /**
     * needTips is set after a pin request and read on the next onResume; hasInstalled is set by
     * the receiver; isGrantPermission marks a save waiting for the pin permission.
     */
    private var needTips = false
    private var hasInstalled = false
    private var isGrantPermission = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * With FROM 1 the record id comes straight from the ID extra and currentWidgetId keeps its old
     * value. Otherwise it is looked up from WIDGET_ID, e.g. WIDGET_ID 42 gives
     * WidgetRepository.getIdByWidgetId(42). A missing record becomes an empty WidgetBean.
     */
    private fun initIntent(intent: Intent) {
        currentType = intent.getStringExtra("TYPE")
        from = intent.getIntExtra("FROM", 0)

        val id: Int
        if (from == 1) {
            id = intent.getIntExtra("ID", -1)
        } else {
            currentWidgetId = intent.getIntExtra("WIDGET_ID", -1)
            id = WidgetRepository.getIdByWidgetId(currentWidgetId)
        }


        currentId = id
        currentWidget = WidgetRepository.getWidget(this, id) ?: WidgetBean()
    }

    private fun showPermissionTips() {
        ServiceLocator.getInstance()
            .moduleNavigator
            .showDialog(supportFragmentManager) {
                finish()
            }

    }

    private fun startWaiting() {
        LoadingDialogHelper.show(this)
        countDownTimer?.cancel()
        // Waits 2000 ms in total and ignores ticks. If the receiver has not reported an install by
        // then, it shows the operation dialog, which finishes the screen.
        countDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                if (!hasInstalled) {
                    ServiceLocator.getInstance()
                        .moduleNavigator
                        .showOperationDialog(
                            supportFragmentManager
                        ) {
                            finish()
                        }
                }
                needTips = false
            }
        }
        countDownTimer?.start()
    }

    abstract fun getWidgetComponent(): ComponentName

    abstract fun saveWidget(id: Int)

    fun uploadEvent(event: String, eventCategory: String? = "") {
        Analytics.onEvent(this, event, eventCategory)
    }

    protected fun getPermission() {
        permissionsUtils
            .setCallback(PermissionCallback())
            .attachTo(this)
            .requestPermission(this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun finish() {
        // Unless launched with FROM 1, the task is moved to the back before finishing.
        if (from != 1) {
            moveTaskToBack(false)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent is read before the parent's onCreate so currentId and currentWidget are
        // already set when base setup runs.
        initIntent(intent)
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcast, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(broadcast, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        unregisterReceiver(broadcast)
        // The widget store is closed together with the screen.
        WidgetStore.getInstance(this).close()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            initIntent(intent)
        }
        // Re-reading the intent and rerunning initViews makes a reused instance show the newly
        // requested widget.
        initViews()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the launcher's pin prompt starts the two-second wait for the install
        // broadcast.
        if (needTips) {
            startWaiting()
            needTips = false
        }
        // During this retry isGrantPermission is still true, so saveToMyWidget skips the
        // direct-save branch and goes through the pin path again; the flag is cleared only
        // afterwards.
        if (isGrantPermission && StoragePermissionChecker.check(this) == 0) {
            saveToMyWidget(this)
            isGrantPermission = false
        }
    }

    /**
     * 保存组件
     */
    protected fun saveToMyWidget(context: Context): Boolean {
        // Direct branch: a known record with no pending permission retry is saved in place. It is
        // the only path that returns true.
        if (currentId != -1 && !isGrantPermission) {
            saveWidget(currentId)
            ToastUtils.show(this, "保存成功")
            if (from != 1) {
                moveTaskToBack(true)
            }
            return true
        } else {
            val appWidgetManager: AppWidgetManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // When WidgetPinChecker reports 0 the pin flow proceeds; any other result saves
                // with id -1, sets from to 0 so finish moves the task back, marks a retry and
                // shows the permission tips dialog.
                if (WidgetPinChecker.check(this) == 0) {
                    saveWidget(currentId)
                    appWidgetManager = AppWidgetManager.getInstance(context)
                    if (appWidgetManager.isRequestPinAppWidgetSupported) {
                        // Both branches build the same request-code-0 broadcast for
                        // ACTION_ADD_WIDGET; Android S and later require an explicit mutability
                        // flag, so FLAG_IMMUTABLE is used there.
                        val broadcast: PendingIntent = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                                val intent = Intent(ACTION_ADD_WIDGET)
                                PendingIntent.getBroadcast(
                                    context, 0, intent,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            }
                            else -> {
                                val intent = Intent(ACTION_ADD_WIDGET)
                                PendingIntent.getBroadcast(
                                    context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                        }
                        val b = appWidgetManager.requestPinAppWidget(
                            getWidgetComponent(),
                            null,  /*options*/
                            broadcast
                        )
                        // Set before checking the result so that, if the screen stays open, the
                        // next onResume starts the install wait.
                        needTips = true
                        // vivo 设备上不依赖返回值，直接提示并关闭
                        if (!b || Build.MANUFACTURER.lowercase(Locale.ROOT).contains("vivo")) {
                            ToastUtils.show(this, "已保存至我的組件")
                            finish()
                            return false
                        }
                    } else {
                        ServiceLocator.getInstance()
                            .moduleNavigator
                            .showOperationDialog(
                                supportFragmentManager
                            ) {
                                finish()
                            }
                    }
                } else {
                    // Without the pin permission the widget is saved with id -1 and the user is
                    // sent to the tips dialog, which finishes the screen when dismissed.
                    saveWidget(-1)
                    from = 0
                    ToastUtils.show(this, "已保存至我的組件")
                    isGrantPermission = true
                    showPermissionTips()
                }
            } else {
                // Below Android O pinning is not requested; the widget is saved with id -1 and the
                // operation dialog is shown instead.
                saveWidget(-1)
                ServiceLocator.getInstance()
                    .moduleNavigator
                    .showOperationDialog(
                        supportFragmentManager
                    ) {
                        finish()
                    }
            }
        }
        return false
    }


    // 请求授权后的完成回调
    private class PermissionCallback : BaseCallback {
        override fun onGranted() {

        }

        override fun onDenied(deniedPermissions: Array<String>) {

        }
    }

    private val permissionsUtils = PermissionsUtils()

    /**
     * 添加小组件广播
     */
    private val broadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_ADD_WIDGET) {
                val componentName = this@BaseWidgetConfigActivity.getWidgetComponent()
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // The last id in the list is taken as the newly pinned widget, e.g. ids 5, 9 and
                // 12 give 12, and currentWidgetId is set before saveWidget so the record is saved
                // with it.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                if (appWidgetIds.isNotEmpty()) {
                    // Clearing needTips and setting hasInstalled stop the pending resume wait and
                    // the timer's fallback dialog.
                    needTips = false
                    hasInstalled = true
                    currentWidgetId = appWidgetIds[appWidgetIds.size - 1]
                    saveWidget(currentId)
                    ToastUtils.show(this@BaseWidgetConfigActivity, "已安装至桌面")
                    LoadingDialogHelper.show(this@BaseWidgetConfigActivity)
                    // The screen closes 1.5 s after the toast, behind a loading dialog.
                    Handler().postDelayed({
                        dismissLoadingDialog()
                        finish()
                    }, 1500L)
                }
            }
        }
    }

    /**
     * 设置组件名称
     */
    protected fun showEditNameDialog(onNameSet: (newName: String) -> Unit) {
        // Input is trimmed before checking, e.g. "  summer days  " becomes "summer days" with 11
        // characters, which is over 8 and gets the second tip toast. A blank name gets the first
        // tip, and only a valid name is stored and passed to onNameSet.
        val et = EditText(this)
        et.setText(currentWidgetName ?: "")
        et.hint = getString(R.string.alc_wdt_edit_name_tips)
        val padding = ScreenUtils.dp2px(10f)
        et.setPadding(padding, padding, padding, padding)
        et.maxLines = 1
        // maxEms limits the field's width, not the text length; the 8-character limit is checked
        // on confirm.
        et.maxEms = 8
        AlertDialog.Builder(this)
            .setTitle(R.string.alc_wdt_edit_name)
            .setView(et)
            .setPositiveButton(R.string.oms_mmc_confirm) { dialog, which ->
                val newName = et.text.toString().trim()
                when {
                    newName.isBlank() ->
                        LoginToast.getInstance().showToast(this, R.string.alc_wdt_edit_name_tips)
                    newName.length > 8 ->
                        LoginToast.getInstance().showToast(this, R.string.alc_wdt_edit_name_tips1)
                    else -> {
                        currentWidgetName = newName
                        onNameSet.invoke(newName)
                        KeyboardUtils.hideKeyboard(this, et)
                        dialog.dismiss()
                    }
                }
            }
            .setNegativeButton(R.string.oms_mmc_cancel) { dialog, which ->
                KeyboardUtils.hideKeyboard(this, et)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    companion object {

        /**
         * 回调广播Action
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.add"
    }
}
