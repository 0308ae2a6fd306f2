/*
 * Answers feature-flag queries and page-open requests for other modules, registered under a router
 * path. Each `is…Enabled` check reads one boolean from `KeyValueStore`. Some checks pass only for
 * a VIP user who has also turned the stored switch on. Others need no VIP status and count as on
 * until a false value is stored. The `open…` methods only start an activity or hand off to the
 * message classes, and keep no state of their own.
 */
package com.velviria.almanac.settings

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.settings.activity.FeiXingSettingActivity
import com.velviria.almanac.settings.activity.ModeSettingActivity
import com.velviria.almanac.settings.bean.MessageItem
import app.vip.VipManager
import storage.KeyValueStore
import service.qifu.QiFuService
import message.MessageStore
import message.MessageTracker

/**
 * The router finds this implementation by this path string, so changing it breaks every lookup
 * that uses the old path.
 */
@Route(path = "/setting/service/main")
class SettingServiceImpl : QiFuService {
    /**
     * Nothing is set up here: every query reads the store on demand, so results always reflect the
     * latest saved switches.
     */
    override fun init(context: Context) {
    }

    override fun isQiFuEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_CALENDAR_TAI_SHEN", true)
    /**
     * `&&` short-circuits, so a non-VIP user gets false without the store being read; a VIP user
     * gets whatever the key holds, using the store's own default when no default is passed here.
     */
    override fun isFuWidgetEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_LAYOUT")
    override fun isFuEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_FEI_XING_ABOUT", true)
    override fun isBuddhaEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_CALENDAR_HOUR", true)
    override fun isLampEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_JIN_FU_JING")
    override fun isWishEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_CALENDAR_PENG_ZU_BAI_JI", true)
    override fun isRecordEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_XINGYAO")
    override fun isScoreEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_FEI_XING_SONG", true)
    override fun isUserScoreEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_FEI_XING")
    override fun isCbgEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_DIRECTION")
    override fun isBuddhaNumEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_SAN_YUAN")
    override fun isCangBaoGeEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_NIANBA")
    override fun isLampListEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_MONTH")
    override fun isLamp2Enabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_HUANGDAO")
    override fun isGalmeRioEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_DAY")
    override fun isWidgetConfigEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_YEAR")
    override fun isWidgetEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_COURSE")
    override fun isMyGoodsEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_FEI_XING_HOUR")
    override fun isLoginEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_CALENDAR_GANZHI", true)
    override fun isDalroZaEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_SHIERSHEN")
    override fun isDalroZaListEnabled(): Boolean = VipManager.isVip && KeyValueStore.getBoolean("SETTING_CALENDAR_RI_LU")
    override fun isLampConfigEnabled(): Boolean = KeyValueStore.getBoolean("SETTING_FEI_XING_JIU_GONG", true)

    /**
     * The url is passed as the page's `TYPE` extra, which picks the tab the settings pager opens
     * on; null opens no particular tab.
     */
    override fun openUrlPage(context: Context?, url: String?) {
        ModeSettingActivity.start(context ?: return, url)
    }

    override fun openUserScorePage(context: Context?) {
        MessageStore.open(context)
    }

    override fun openLampPage(context: Context) {
        FeiXingSettingActivity.start(context)
    }

    /**
     * The `key` argument becomes the item's title, while the integer `title` and the `date` go
     * into its extra; all three may be null or any value and are passed on as given.
     */
    override fun openWidgetPage(context: Context?, key: String?, date: String?, title: Int) {
        val item = MessageItem()
        item.title = key
        item.extra = MessageItem.MessageExtra(title, date)
        MessageTracker.dispatch(item, context)
    }

}
