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

/** The qifu module's screens (qifutai, lamps, qingfu, jubaopeng, dalroza, cangbaoge). */
interface QifuNotifyProvider : IProvider {
    fun getQifutaiActivityClass(): Class<*>
    fun getGalmerioActivityClass(): Class<*>
    fun getQingfuActivityClass(): Class<*>
    fun getJubaopengActivityClass(): Class<*>
    fun getDalrozaActivityClass(): Class<*>
    fun getCangbaogeActivityClass(): Class<*>
}

/** The feature module's lingqian screen. */
interface LingqianProvider : IProvider {
    fun getLingqianActivityClass(): Class<*>
}
