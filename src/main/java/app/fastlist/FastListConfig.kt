/*
 * Holds the settings for a list screen: the request URL, paging, the adapter and click listener,
 * the layout resources, and the refresh and load-more behaviour. Most fields are read-only
 * defaults, and only the var fields can be changed by callers. The context passed in is used at
 * construction to build a layout manager, a refresh header and a refresh footer.
 */
package app.fastlist

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import listcore.ItemListener
import listcore.LoadAdapter
import oms.mmc.fastlist.R

class FastListConfig(context: Context) {

    /**
     * 请求的Url
     */
    var requestUrl: String? = null

    /**
     * 没有请求服务器的数据
     */
    val headerItems: List<List<*>>? = null
    /**
     * Both header and footer item lists are declared as read-only and start as null.
     */
    val footerItems: List<List<*>>? = null

    var pageSize: Int? = null

    /**
     * 数据适配
     */
    var adapter: LoadAdapter? = null

    /**
     * RecyclerView 相关
     */
    //是否开启BindView功能，默认为true
    var isActiveViewBinder = true

    //点击事件
    var listener: ItemListener? = null

    //layout-padding-bottom
    val bottomPadding: Int? = null

    // 头部比例
    val headerRatio: Float? = null

    //item的文字颜色
    val textColor: Int? = null

    //背景颜色
    val backgroundColor: Int? = null

    //layoutManager
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)

    //布局相关
    @LayoutRes
    var layoutRes: Int = R.layout.fast_list_view


    // 页面就绪时是否自动加载第一页 默认开启
    var autoLoad = true

    /**
     * SMART REFRESH
     */
    //是否开启刷新 默认开启
    var refreshEnabled: Boolean = true
    /**
     * The header, footer and layoutManager are new view objects built for each config. A
     * RecyclerView LayoutManager can be attached to only one list, so a config instance should not
     * be shared between lists.
     */
    val header: RefreshHeader = ClassicsHeader(context)

    // 是否开启加载更多 默认关闭
    var enableLoadMore = false
    var footerEnabled = false
    val footer: RefreshFooter = ClassicsFooter(context)

    /**
     * The value is a plain Int with no unit attached in this class.
     */
    val refreshDelay = 3000

    /**
     * 持续加载 默认开
     */
    val loadingEnabled = true

    /**
     * 是否支持nested dispatch
     */
    val nestedScrollEnabled = true

    @LayoutRes
    val loadingStatusView = R.layout.fast_list_loading_status_view

    @LayoutRes
    val emptyStatusView = R.layout.fast_list_empty_status_view

    @LayoutRes
    val networkErrorStatusView = R.layout.fast_list_network_error_status_view

    /**
     * The empty companion lets companion extension functions be called as FastListConfig.name.
     */
    companion object
}
