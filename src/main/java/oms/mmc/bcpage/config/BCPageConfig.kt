/*
 * Holds the settings one ad page uses to load and show its ad blocks, such as tag, cache mode,
 * click listener, loading display, privacy hooks and source id, while the companion object keeps
 * process-wide values shared by every page.
 */
package oms.mmc.bcpage.config

import android.app.Activity

import androidx.annotation.ColorRes

import com.lzy.okgo.cache.CacheMode

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

import listener.AdItemClickListener

class BCPageConfig {
    /**
     * These fields live once per process, so a change here affects every page that reads them, not
     * just one config instance.
     */
    companion object {

        /** 调试模式 */
        var debugMode = false

        /** 广告默认是否打开 */
        var defaultEnabled = false

        /** 默认是否根据登录状态改变, 重新获取数据 */
        var LOGIN_OBSERVE = false

        /** 重试的回调 */
        var onRetry: ((retry: () -> Unit) -> Unit)? = null

        /** 默认获取页面ID回调 */
        var defaultPageIdProvider: (() -> String)? = null

        /** 点击广告回调 */
        var onAdClick: ((context: Activity, item: AdClickModel) -> Unit)? = null

        /** 样式配置 */
        var defaultStyle = Style()

        /** Width to height of the block pictures; 0 keeps each picture's own. */
        var imageRatio = 0f
            private set

        @JvmStatic
        fun setRatio(ratio: Float) {
            imageRatio = ratio
        }
    }


    /** 页面标记 */
    var pageTag = ""

    /** 广告是否打开 */
    var adEnabled = false

    /** 是否根据登录状态改变, 重新获取数据 (sign-in is a stand-in that never changes, so nothing reloads) */
    var loginObserve = false


    /** 用于拉取广告的缓存模式 */
    var cacheMode = CacheMode.IF_NONE_CACHE_REQUEST

    /** 获取页面ID回调 */
    var pageIdProvider: (() -> String)? = null

    /** 获取用户ID回调 */
    var userIdProvider: (() -> String?)? = null

    /** 广告点击事件回调 */
    var itemClickListener: AdItemClickListener? = null

    /** The same listener as itemClickListener. */
    var blockListener: AdItemClickListener?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    /** What a tap on a block goes to: the click listener, else the click interceptor. */
    @get:JvmName("adClickListenerValue")
    val adClickListener: AdItemClickListener?
        get() = getAdClickListener()

    fun getAdClickListener(): AdItemClickListener? =
        itemClickListener ?: clickInterceptor?.let { intercept -> AdItemClickListener { block, position, item -> intercept(block, position, item) } }

    /** Handles a tap on a block (or its item at position) when no itemClickListener is set. */
    var clickInterceptor: ((block: AdBlockModel, position: Int, item: AdContentModel?) -> Unit)? = null

    /** 是否显示加载动画 */
    var showLoading = true


    /** 是否需要配置隐私数据 */
    var needPrivacyData: () -> Boolean = { false }

    /** 指定的隐私数据 */
    var privacyDataIndex: () -> Int = { 0 }

    var viewHeight = 260

    /** 源标记 */
    var sourceId = "1003"

    /** The page id the blocks are requested for; null when no provider is set. */
    fun getRequestParams(): String? = pageIdProvider?.invoke()

    /**
     * Visual options for a page; the companion keeps one shared default instance in defaultStyle.
     */
    class Style {
        var elevation = 0f
        var shadowEnabled = true

        // 渐变背景颜色
        @ColorRes
        var startColor = -0x77000001
        @ColorRes
        var endColor = -0x78000000
    }
}
