/*
 * Base presenter that holds its view and activity and observes the view's lifecycle once bound.
 * onBindActivity stores both references and registers the presenter as an observer only if the
 * view is a LifecycleOwner, so the annotated onLife methods run only in that case. On teardown,
 * onBeforeDestroyPresenter runs first, then the base cleanup, and both references are cleared.
 */
package oms.mmc.fortunetelling.baselibrary.basemvp

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.velviria.almanac.base.ext.BaseCoroutineScopeExt

open class BaseSuperPresenter<T : BaseSuperView> : BaseCoroutineScopeExt() {

    var mView: T? = null

    var mActivity: Activity? = null

    /**
     * 初始化，绑定关联
     */
    open fun onBindActivity(iBaseSuperView: T, activity: Activity?) {
        mView = iBaseSuperView
        mActivity = activity
        (mView as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    open fun onBeforeDestroyPresenter() {}

    override fun onLifeDestroy() {
        onBeforeDestroyPresenter()
        super.onLifeDestroy()
        // Clearing these stops the presenter from holding on to a destroyed view or activity.
        mView = null
        mActivity = null
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onLifeResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onLifeCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onLifeStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifeStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onLifePause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onLifeAny() {}
}
