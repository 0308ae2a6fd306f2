package service

import com.alibaba.android.arouter.facade.template.IProvider

/*
 * The screens the app's notifications open, each served by the module that holds it
 * (ServiceLocator finds them by the module's service path).
 */

/** The main module's reminder screens. */
interface AlmanacProvider : IProvider {
    fun getJieqiActivityClass(): Class<*>
    fun getFestivalActivityClass(): Class<*>
    fun getChuyiShiwuActivityClass(): Class<*>
    fun getHuangliActivityClass(): Class<*>
    fun getRemindActivityClass(): Class<*>
}

/** The fate module's fortune screen. */
interface FateNotifyProvider : IProvider {
    fun getYunshiActivityClass(): Class<*>
}

/** The feature module's lingqian screen. */
interface LingqianProvider : IProvider {
    fun getLingqianActivityClass(): Class<*>
}
