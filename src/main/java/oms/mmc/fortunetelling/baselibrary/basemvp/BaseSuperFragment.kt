/*
 * Base fragment that binds its presenters to itself and offers helpers for a loading dialog,
 * routing and reading launch extras. onViewCreated binds each presenter, then calls initView,
 * initListener and initData in that order, and onActivityResult forwards results to the same
 * presenters. loadLazyData runs on the first onResume after each view creation.
 */
package oms.mmc.fortunetelling.baselibrary.basemvp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.base.util.ActivityUtils

import oms.mmc.app.fragment.BaseFragment

abstract class BaseSuperFragment : BaseFragment(), View.OnTouchListener, BaseSuperView {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 获取 [Activity] 传来的 Value
     */
    protected fun <T> getActivityBundleValue(key: String, defaultValue: T): T? {
        // Reads from a Bundle stored in the hosting activity's intent under "intentValueKey", not
        // from the fragment arguments.
        return ActivityUtils.getBundleValue(activity?.intent?.getBundleExtra("intentValueKey"), key, defaultValue)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    protected open fun loadLazyData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenterList()?.forEach { iPresenter ->
            (iPresenter as? BaseSuperPresenter<BaseSuperView>)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(getLayoutId(), container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here lets a recreated view, such as one coming back from the back stack, load
        // its lazy data again.
        isFirstLoad = true
    }

    private var isFirstLoad = true
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            loadLazyData()
        }
    }

    /**
     * Returning true consumes every touch that reaches the root view, so the touch does not pass
     * on to views beneath it.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Presenters are bound first so the init hooks below can already use them. Items in the
        // list that are not BaseSuperPresenter are skipped by the safe cast.
        getPresenterList()?.forEach { iPresenter ->
            (iPresenter as? BaseSuperPresenter<BaseSuperView>)?.onBindActivity((this as? BaseSuperView)!!, activity)
        }
        initView()
        initListener()
        initData()
        view.setOnTouchListener(this)
    }

    protected fun sendToActivity(clz: Class<*>, requestCode: Int = -1, flags: Int = -1): ActivityUtils.RouteBuilder {
        return ActivityUtils.route(activity, clz, requestCode, flags)
    }

    override fun showLoading(cancel: Boolean) {
        // The cancel flag applies only when the dialog is first built, and later calls reuse it
        // with that setting. With no activity, nothing is shown and creation is tried again on the
        // next call.
        if (loadingDialog == null) {
            loadingDialog = activity?.let { LoadingDialog(it) }
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(cancel)
        }
        loadingDialog?.show()
    }

    protected fun sendToActivity(clzName: String, requestCode: Int = -1, flags: Int = -1): ActivityUtils.RouteBuilder {
        return ActivityUtils.routeByName(activity, clzName, requestCode, flags)
    }

    /**
     * 定义Presenter集合
     */
    protected abstract fun getPresenterList(): List<Any>?

    /**
     * 获取布局ID
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initView()

    /**
     * 初始化监听
     */
    protected abstract fun initListener()

    /**
     * 初始化数据
     */
    protected abstract fun initData()
}
