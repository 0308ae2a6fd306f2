/*
 * Stand-in for the maker's list view (oms.mmc.fastlist.view.FastRecyclerView, not served by any
 * registry): a top bar over a pull-to-refresh RecyclerView; pulling asks onRefresh for page 1.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fastlist.FastListConfig
import refresh.RefreshLayout

class FastRecyclerView(context: Context, config: FastListConfig) : LinearLayout(context), RefreshLayout {

    val vTopBarView = TopBarView(context)
    val recyclerView = RecyclerView(context)
    private val swipe = SwipeRefreshLayout(context)
    var onRefresh: (() -> Unit)? = null

    val adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter

    init {
        orientation = VERTICAL
        addView(vTopBarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.layoutManager = config.layoutManager
        recyclerView.isNestedScrollingEnabled = config.nestedScrollEnabled
        swipe.addView(recyclerView)
        swipe.isEnabled = config.refreshEnabled
        swipe.setOnRefreshListener { onRefresh?.invoke() }
        addView(swipe, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipe.isRefreshing = refreshing
    }

    override fun isRefreshing(): Boolean = swipe.isRefreshing
}
