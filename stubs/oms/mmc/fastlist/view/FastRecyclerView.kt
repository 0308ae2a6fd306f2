/*
 * Stand-in for the maker's list view (oms.mmc.fastlist.view.FastRecyclerView, not served by any
 * registry): a top bar over a pull-to-refresh RecyclerView; pulling asks onRefresh for page 1. A load
 * that ends with no rows shows the config's empty status view over the list.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fastlist.FastListConfig
import refresh.RefreshLayout

class FastRecyclerView(context: Context, config: FastListConfig) : LinearLayout(context), RefreshLayout {

    val vTopBarView = TopBarView(context)
    val recyclerView = RecyclerView(context)
    private val swipe = SwipeRefreshLayout(context)
    private val body = FrameLayout(context)
    private val emptyView: View = LayoutInflater.from(context).inflate(config.emptyStatusView, body, false)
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
        body.addView(swipe, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyView.visibility = GONE
        body.addView(emptyView)
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /** Shows the empty status view when a load brought no rows. */
    fun showEmpty(empty: Boolean) {
        emptyView.visibility = if (empty) VISIBLE else GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipe.isRefreshing = refreshing
    }

    override fun isRefreshing(): Boolean = swipe.isRefreshing
}
