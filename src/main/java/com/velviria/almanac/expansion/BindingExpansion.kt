/*
 * The binding adapters that the data-binding Impl classes call: lists (adapter, items, decoration,
 * layout manager), visibility, clicks, images and text styles.
 */
package com.velviria.almanac.expansion

import android.annotation.SuppressLint
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drakeet.multitype.MultiTypeAdapter
import com.mellivora.widget.multiple.MultipleStatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velviria.almanac.state.LoadingState
import app.state.PullState
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import oms.mmc.fast.multitype.RAdapter

object BindingExpansion {

    // ---- lists

    /**
     * Installs adapter (once) and hands it list; a list of null leaves the items as they are. A list
     * without a layout manager gets a vertical linear one.
     */
    @JvmStatic
    @SuppressLint("NotifyDataSetChanged")
    @Suppress("UNCHECKED_CAST")
    fun setRecyclerAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diffCallback: Any?) {
        // Only a list without a layout manager gets one; an existing manager is kept.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The identity check skips reassigning the same adapter, which would make RecyclerView
        // drop and rebind all its views.
        if (adapter != null && recyclerView.adapter !== adapter) recyclerView.adapter = adapter
        // Items go to the bound adapter or, when it is null, to the one already installed; with
        // neither, the list is ignored.
        val target = adapter ?: recyclerView.adapter ?: return
        if (list == null) return
        // Branches are tried in order and the first matching type wins; diffCallback reaches only
        // RAdapter, as null when it is not a RAdapter.DiffCallback. An adapter of none of these
        // types receives nothing.
        when (target) {
            is RAdapter -> target.swapData(list, diffCallback as? RAdapter.DiffCallback)
            is BaseMultiTypeAdapter -> target.resetNotify(list)
            is MultiTypeAdapter -> {
                // Copies into a new list without null entries, then redraws all rows, e.g. [a,
                // null, b] shows two items.
                target.items = ArrayList<Any>(list.filterNotNull())
                target.notifyDataSetChanged()
            }
            is BaseBindingAdapter<*, *> -> (target as BaseBindingAdapter<Any?, *>).resetNotify(list)
            is BaseRecyclerAdapter<*> -> (target as BaseRecyclerAdapter<Any?>).resetNotify(list as List<Any?>)
            is BaseXRvRainAdapter<*> -> target.upData(list)
        }
    }

    /**
     * Same parameters under other binding names; each forwards to setRecyclerAdapter.
     */
    @JvmStatic fun bindAdapter(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun adapter(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun bindAdapterItems(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun bindAdapterData(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun bindItems(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun bindList(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun bindRecyclerData(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)
    @JvmStatic fun setAdapterItems(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, list: List<*>?, diff: Any?) = setRecyclerAdapter(rv, adapter, list, diff)

    /** Adds the decoration once; rebinding with the same decoration adds nothing. */
    @JvmStatic
    fun setItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration?) {
        decoration ?: return
        // Compares by identity, so an equal but distinct decoration is still added.
        for (i in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(i) === decoration) return
        }
        recyclerView.addItemDecoration(decoration)
    }

    @JvmStatic fun addDecoration(rv: RecyclerView, decoration: RecyclerView.ItemDecoration?) = setItemDecoration(rv, decoration)
    @JvmStatic fun addItemDecoration(rv: RecyclerView, decoration: RecyclerView.ItemDecoration?) = setItemDecoration(rv, decoration)
    @JvmStatic fun bindItemDecoration(rv: RecyclerView, decoration: RecyclerView.ItemDecoration?) = setItemDecoration(rv, decoration)

    private class SpacingDecoration(var spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Half the spacing on every side, so neighbours together give spacing and outer edges
            // half; integer division turns 5 into 2 per side and 4 between cells.
            val half = spacing / 2
            outRect.set(half, half, half, half)
        }
    }

    /** Equal space (spacing px between cells) around every cell; rebinding changes the one decoration. */
    @JvmStatic
    fun setItemSpacing(recyclerView: RecyclerView, spacing: Int) {
        // Reuses the first SpacingDecoration found and requests new offsets, so repeated binds do
        // not stack spacing.
        for (i in 0 until recyclerView.itemDecorationCount) {
            val d = recyclerView.getItemDecorationAt(i)
            if (d is SpacingDecoration) {
                d.spacing = spacing
                recyclerView.invalidateItemDecorations()
                return
            }
        }
        recyclerView.addItemDecoration(SpacingDecoration(spacing))
    }

    @JvmStatic
    fun addOnScrollListener(recyclerView: RecyclerView, listener: RecyclerView.OnScrollListener?) {
        listener ?: return
        // Removing first keeps a rebound listener from being registered twice.
        recyclerView.removeOnScrollListener(listener)
        recyclerView.addOnScrollListener(listener)
    }

    @JvmStatic
    fun bindLayoutManager(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager?) {
        // A given manager replaces a different one; null keeps the current manager, or installs a
        // vertical linear one when there is none.
        if (layoutManager != null && recyclerView.layoutManager !== layoutManager) recyclerView.layoutManager = layoutManager
        else if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    @JvmStatic fun setupRecyclerView(rv: RecyclerView, layoutManager: RecyclerView.LayoutManager?) = bindLayoutManager(rv, layoutManager)

    @JvmStatic
    fun setItemAnimator(recyclerView: RecyclerView, animator: RecyclerView.ItemAnimator?) {
        recyclerView.itemAnimator = animator
    }

    /** A grid of count columns (at least one). */
    @JvmStatic
    fun setSpanCount(recyclerView: RecyclerView, count: Int) {
        // A count of 0 or less becomes one column.
        val span = count.coerceAtLeast(1)
        val lm = recyclerView.layoutManager
        // An existing grid only changes its span and keeps its other settings; any other manager
        // is replaced by a new grid.
        if (lm is GridLayoutManager) lm.spanCount = span
        else recyclerView.layoutManager = GridLayoutManager(recyclerView.context, span)
    }

    // ---- views

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic fun bindVisible(view: View, visible: Boolean) = setVisible(view, visible)

    /** Shown for true, a non-zero number, or any other non-null value. */
    @JvmStatic
    fun visibility(view: View, value: Any?) {
        setVisible(view, when (value) {
            is Boolean -> value
            is Number -> value.toDouble() != 0.0
            else -> value != null
        })
    }

    @JvmStatic
    fun bindClick(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

    @JvmStatic
    fun bindChecked(view: View, checked: Boolean) {
        // A CompoundButton takes the checked state; any other view takes the selected state.
        if (view is CompoundButton) view.isChecked = checked else view.isSelected = checked
    }

    /** A locked control shows its activated state. */
    @JvmStatic
    fun bindLockState(view: View, locked: Boolean) {
        view.isActivated = locked
    }

    @JvmStatic
    fun bindBackground(view: View, background: Drawable?, pressed: Drawable?) {
        // Falls back to pressed when background is null; both null clear the background.
        view.background = background ?: pressed
    }

    @JvmStatic
    fun setCornerRadius(view: View, radiusDp: Float) {
        // radiusDp is converted with the view's density at bind time; the outline uses the view's
        // current size each time it is asked for, and clipToOutline clips drawing to it.
        val radius = radiusDp * view.resources.displayMetrics.density
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        view.clipToOutline = true
    }

    // ---- images and text

    /** Loads url; placeholder shows while loading and error (or placeholder) when it fails. */
    @JvmStatic
    @JvmOverloads
    fun loadImage(view: ImageView, url: Any?, error: Drawable?, placeholder: Drawable? = null) {
        // Glide.with(view) ties the request to the lifecycle of the view's host; a null error
        // drawable falls back to the placeholder.
        Glide.with(view).load(url).placeholder(placeholder).error(error ?: placeholder).into(view)
    }

    /**
     * One drawable serves as both placeholder and error image.
     */
    @JvmStatic
    fun bindImageUrl(view: ImageView, url: Any?, placeholder: Drawable?) = loadImage(view, url, placeholder, placeholder)

    /** Strikes through and/or underlines the text. */
    @JvmStatic
    fun setTextLine(view: TextView, strike: Boolean, underline: Boolean) {
        // Both line flags are cleared first, so passing false removes a line set by an earlier
        // bind.
        var flags = view.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv()
        if (strike) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        if (underline) flags = flags or Paint.UNDERLINE_TEXT_FLAG
        // Anti-aliasing is always switched on, whatever the flags.
        view.paintFlags = flags or Paint.ANTI_ALIAS_FLAG
    }

    /** prefix then amount, the amount drawn at amountSize px. */
    @JvmStatic
    fun setPriceText(view: TextView, prefix: String?, amount: Any?, amountSize: Float) {
        val head = prefix.orEmpty()
        // A null amount leaves only the prefix, and then no span is set.
        val text = SpannableString(head + (amount ?: ""))
        if (text.length > head.length) {
            // The span starts at the prefix's end, e.g. "¥" with 12 sizes "12" at indices 1 to 3;
            // AbsoluteSizeSpan takes whole pixels, so a fractional size is truncated.
            text.setSpan(AbsoluteSizeSpan(amountSize.toInt()), head.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
    }

    // ---- load state

    /**
     * Shows what a list load left: loading, the content, the empty view (for showEmpty or when
     * hasData, the bound list's "size() > 0", is false, with emptyTip) or the error view with the load's message.
     */
    @JvmStatic
    fun bindPullState(view: MultipleStatusView, state: PullState?, hasData: Boolean?, emptyTip: String?) {
        // A null state leaves the view as it is.
        state ?: return
        when (state.state) {
            LoadingState.LOADING -> view.showLoading(null)
            // A null hasData counts as having data, so only false shows the empty view; emptyTip
            // falls back to the state's message.
            LoadingState.SUCCESS ->
                if (state.showEmpty || hasData == false) view.showEmpty(emptyTip ?: state.message) else view.showContent()
            // An error with showEmpty set shows the empty view instead of the error view.
            LoadingState.ERROR ->
                if (state.showEmpty) view.showEmpty(emptyTip ?: state.message) else view.showError(state.message)
        }
    }

    /**
     * The Boolean named empty is forwarded as hasData, so false, not true, shows the empty view.
     */
    @JvmStatic fun bindStatus(view: MultipleStatusView, state: PullState?, empty: Boolean?, emptyTip: String?) = bindPullState(view, state, empty, emptyTip)
    @JvmStatic fun bindStatusState(view: MultipleStatusView, state: PullState?, empty: Boolean?, emptyTip: String?) = bindPullState(view, state, empty, emptyTip)
    @JvmStatic fun setPullState(view: MultipleStatusView, state: PullState?, empty: Boolean?, emptyTip: String?) = bindPullState(view, state, empty, emptyTip)
    @JvmStatic fun setState(view: MultipleStatusView, state: PullState?, empty: Boolean?, emptyTip: String?) = bindPullState(view, state, empty, emptyTip)
    @JvmStatic fun state(view: MultipleStatusView, state: PullState?, empty: Boolean?, emptyTip: String?) = bindPullState(view, state, empty, emptyTip)

    /** Ends the refresh and load-more animations once a load is no longer running. */
    @JvmStatic
    fun bindRefreshState(layout: SmartRefreshLayout, state: PullState?) {
        // Nothing is finished without a state or while a load is still running.
        if (state == null || state.state == LoadingState.LOADING) return
        val success = state.state == LoadingState.SUCCESS
        // Both finish calls run so whichever animation is active stops; an ERROR state passes
        // false.
        layout.finishRefresh(success)
        layout.finishLoadMore(success)
    }
}
