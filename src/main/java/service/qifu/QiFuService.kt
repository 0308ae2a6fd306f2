/*
 * Declares the qifu service as an ARouter IProvider: a set of no-argument Boolean queries plus
 * four calls that open the widget, url, lamp and user-score pages.
 */
package service.qifu

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface QiFuService : IProvider {

    fun isWidgetConfigEnabled(): Boolean

    fun isWidgetEnabled(): Boolean

    fun isFuEnabled(): Boolean

    fun isLampEnabled(): Boolean

    fun isLampConfigEnabled(): Boolean

    fun isLampListEnabled(): Boolean

    fun isLamp2Enabled(): Boolean

    fun isUserScoreEnabled(): Boolean

    fun isRecordEnabled(): Boolean

    fun isCbgEnabled(): Boolean

    fun isMyGoodsEnabled(): Boolean

    fun isCangBaoGeEnabled(): Boolean

    fun isScoreEnabled(): Boolean

    fun isBuddhaEnabled(): Boolean

    fun isBuddhaNumEnabled(): Boolean

    fun isFuWidgetEnabled(): Boolean

    fun isQiFuEnabled(): Boolean

    fun isWishEnabled(): Boolean

    fun isGalmeRioEnabled(): Boolean

    fun isDalroZaEnabled(): Boolean

    fun isDalroZaListEnabled(): Boolean

    fun isLoginEnabled(): Boolean

    /**
     * key and date may be null; title is passed through as given.
     */
    fun openWidgetPage(context: Context?, key: String?, date: String?, title: Int)
    fun openUrlPage(context: Context?, url: String?)
    /**
     * Unlike its neighbours, this call takes a non-null Context.
     */
    fun openLampPage(context: Context)
    fun openUserScorePage(context: Context?)
}
