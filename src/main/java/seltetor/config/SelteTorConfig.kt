package seltetor.config

import listener.AdItemClickListener
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.banner.BannerListener
import com.lzy.okgo.cache.CacheMode
import oms.mmc.bcdialog.BCDialog
import oms.mmc.bcdialog.R
import oms.mmc.repository.dto.model.BCData

/**
 * 单个弹窗的展示配置。
 */
class SelteTorConfig {
    /**
     * Defaults to "0" and can be reassigned only inside this class, like the other private-set
     * properties.
     */
    var dialogType: String = "0"
        private set

    /**
     * 弹框的标题
     */
    var title: String = ""

    /** 是否能取消 */
    var cancelable: Boolean = false

    /** 缓存模式 */
    var cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST
        /**
         * With OkGo's IF_NONE_CACHE_REQUEST, a cached response is used when one exists; otherwise
         * a network request is made.
         */
        private set

    var callback: (() -> String)? = null

    /** 点击空白区域是否取消 */
    var touchOutsideCancelable: Boolean = true

    /**
     * Separate from touchOutsideCancelable, and false by default.
     */
    var outsideCancelable: Boolean = false

    /** 关闭icon */
    var closeIconRes: Int = R.drawable.bc_dialog_close
        private set

    var dialogListener: BannerListener? = null

    /** 广告点击回调 */
    var adapter: AdItemClickListener? = null
        private set

    /** 创建自定义弹窗 */
    var dialogFactory: ((FragmentActivity, SelteTorConfig, BCData) -> BCDialog?)? = null
        /**
         * Receives the host activity, this config and the data, and may return null.
         */
        private set

    companion object {
        @JvmField
        var globalEnabled: Boolean = false

        @JvmField
        var globalCallback: ((Activity, BCData) -> Unit)? = null
    }
}
