package provider

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import plugin.PluginLauncher

/**
 * The qifu service ("/qifu/service/main"): the prayer hall, lamp hall, charm and treasure screens,
 * their widgets and expiry notices. (What ModuleRouter knew as service.FuProvider and the
 * notifications as QifuNotifyProvider.)
 */
interface QiFuProvider : IProvider, PluginLauncher.GalmeRioOpener {
    fun getLamp2ConfigClass(): Class<*>
    fun getLampConfigClass(): Class<*>
    fun getWishFragment(): Fragment
    fun getBuddhaClass(): Class<*>
    fun getMyDalroZaClass(): Class<*>
    fun getGalmeRioMainClass(): Class<*>
    fun getFyDalroZaClass(): Class<*>
    fun getCbgMyGoodsClass(): Class<*>
    fun getCbgChoiceClass(): Class<*>
    fun getFuWidgetConfigClass(): Class<*>
    fun getFuWidget2ConfigClass(): Class<*>
    fun getQiFuWidgetConfigClass(): Class<*>
    fun openUserScore(context: Context?)
    fun openUserScoreRecord(context: Context?)
    fun openCbgChoicePage(context: Context?, goodId: Int?)
    fun updateFuWidget(context: Context?, id: Int, type: Int)
    fun updateFu2Widget(context: Context?, id: Int, type: Int)
    fun updateQiFuWidget(context: Context?, id: Int, type: Int)
    fun updateLampWidget(context: Context?, id: Int, type: Int)
    fun updateLamp2Widget(context: Context?, id: Int, type: Int)
    fun openDalroZaPage(context: Context?, id: Int)
    fun openBuddhaPage(context: Context?, type: Int, bundle: Bundle?)
    fun hasBuddhaRecords(context: Context?): Boolean
    fun openBuddhaRecordPage(context: Context?)
    fun loadLampList()
    fun notifyFuExpiring(context: Context)
    fun notifyLampExpiring(context: Context)
    fun notifyGoodsExpiring(context: Context)
}
