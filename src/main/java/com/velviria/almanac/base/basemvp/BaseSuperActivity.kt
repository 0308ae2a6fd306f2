/*
 * Base activity that imposes a fixed startup order: super.onCreate, onCreateView, bar coloring,
 * presenter binding, then initView, initListener and initData. Presenters come from
 * getPresenterList, and only BaseSuperPresenter instances are bound to this activity or receive
 * forwarded activity results. Loading-dialog and navigation helpers delegate to LoadingDialog and
 * ActivityUtils.
 */
package com.velviria.almanac.base.basemvp

import android.content.Intent
import android.os.Bundle
import com.velviria.almanac.base.R
import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.base.ext.getColorCompat
import com.velviria.almanac.base.ext.setActionBarColor
import com.velviria.almanac.base.ext.setStatusBarColor
import com.velviria.almanac.base.util.ActivityUtils
import oms.mmc.app.BaseActionBarActivity
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

abstract class BaseSuperActivity : BaseActionBarActivity() ,BaseSuperView{

    /**
     * Assigned only after onCreateView returns, so it still holds null inside onCreateView on a
     * first creation. It is set before presenters and the init hooks run.
     */
    var mSavedInstanceState: Bundle? = null
    private var loadingDialog: LoadingDialog? = null

    protected fun <T> getBundleValue(key: String, defaultValue: T): T {
        // Values are read from a Bundle stored in the intent under "intentValueKey". That bundle
        // may be null, and it is passed to ActivityUtils as is.
        val bundle = intent.getBundleExtra("intentValueKey")
        return ActivityUtils.getBundleValue(bundle, key, defaultValue)
    }



    /**
     * The -1 defaults for requestCode and flag are passed straight through. A RouteBuilder is
     * returned so the caller can keep configuring the route.
     */
    protected fun sendToActivity(
        clz: Class<*>,
        requestCode: Int = -1,
        flag: Int = -1
    ): ActivityUtils.RouteBuilder {
        return ActivityUtils.routeTo(this, clz, requestCode, flag)
    }

    protected fun sendToActivity(
        clzName: String,
        requestCode: Int = -1,
        flag: Int = -1
    ): ActivityUtils.RouteBuilder {
        return ActivityUtils.routeTo(activity, clzName, requestCode, flag)
    }


    override fun showLoading(cancelable: Boolean) {
        // The dialog is created once and then reused, so the cancelable value from the first call
        // stays in force for all later calls. If activity is null, no dialog is created or shown.
        if (loadingDialog == null) {
            loadingDialog = activity?.let { LoadingDialog(it) }
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(cancelable)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // Only dismisses, keeping the same instance for the next showLoading.
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun useFragment(): Boolean {
        return true
    }


    /**
     * Called again in onActivityResult, so it may return a different list by then. Entries that
     * are not BaseSuperPresenter instances are ignored without error.
     */
    protected abstract fun getPresenterList(): List<Any?>?


    /**
     * 是否隐藏
     */
    open fun isHideStatus(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateView()
        // Even when the action bar is made transparent, the status bar is always set to
        // alc_base_red on the next line.
        if (isHideStatus()) {
            setActionBarColor(this, getColorCompat(R.color.transparent))
        }
        setStatusBarColor(this, getColorCompat(R.color.alc_base_red))

        mSavedInstanceState = savedInstanceState
        // Each presenter receives this activity as both the host and the BaseSuperView.
        getPresenterList()?.forEach { item ->
            (item as? BaseSuperPresenter<BaseSuperView>)?.onBindActivity(this, this)
        }
        initView()
        initListener()
        initData()
    }

    abstract fun onCreateView()

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded to presenters after the superclass handles them.
        getPresenterList()?.forEach { item ->
            (item as? BaseSuperPresenter<BaseSuperView>)?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
