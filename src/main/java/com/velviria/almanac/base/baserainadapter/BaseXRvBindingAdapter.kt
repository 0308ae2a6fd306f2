/*
 * Adapts a list of data items for a RecyclerView and surrounds them with optional header views,
 * footer views, one empty-state view and one trailing load-more view. It lays out adapter
 * positions in this order: headers, then list items, then footers, then the load-more row.
 * getItemViewType gives each row a type code. onCreateViewHolder turns that code back into the
 * matching view, and onBindViewHolder sends data rows to the subclass's convertData together with
 * their data binding. The adapter also watches the hosting Activity's lifecycle, and it forwards
 * item and child-view clicks to listeners using the index into list.
 */
package com.velviria.almanac.base.baserainadapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * T is the list item type and B is the binding class of the layout from getLayoutViewId; incoming
 * data is cast to T and bindings to B without checks.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseXRvBindingAdapter<T, B : ViewDataBinding>(val mTempContext: Context? = null) :
    RecyclerView.Adapter<BaseRvViewHolder>(),
    LifecycleObserver {

    companion object {
        /**
         * These negative codes are kept apart from header codes (8000 plus position), footer codes
         * (9000 plus position) and the default data type 0.
         */
        private const val LOADMORETYPE = -40000
        private const val EMPTYVIEWTYPE = -1_0000
        const val HEADTYPE = -2_0000

        const val FOOTTYPE = -3_0000
    }


    protected var mActivity: Activity? = null
    private var loadMoreView: View? = null
    private var emptyView: View? = null

    private var endLoadMore = false
    private var openLoadMoreListener = false

    private var openEmptyView = false

    /**
     * Holds every header type code that getItemViewType has returned, so onCreateViewHolder can
     * recognise a header by membership.
     */
    private val headerTags = mutableListOf<Int>()
    var list = mutableListOf<T>()

    private val headViews = mutableListOf<View>()
    private val footViews = mutableListOf<View>()
    private val footTags = mutableListOf<Int>()

    /**
     * The load-more row exists only when a load-more view is set and one of start, finish or error
     * has set endLoadMore.
     */
    private val hasLoadMore: Boolean
        get() = loadMoreView != null && endLoadMore

    private val headAndDataCount: Int
        get() = headViews.size + list.size

    private val headerCounts: Int
        get() = headViews.size


    private val isEmpty: Boolean
        get() = emptyView != null && openEmptyView && list.size == 0

    /**
     * Base for header type codes: header at position p gets 8000 + p, which also serves as its
     * index into headViews.
     */
    private val headerInt = 8000

    private val footInt = 9000


    private var mCurrentPosition: Int = -1

    private var isListenerChildLongClick = false

    private val handler = Handler()

    private var iOnClickListener: OnItemClickListener? = null

    private var iOnLongClickListener: OnItemLongClickListener? = null
    private var iOnChildClickListener: OnChildClickListener? = null
    private var iOnChildLongClickListener: OnChildLongClickListener? = null

    private var iLoadMoreListener: OnLoadMoreListener? = null
    private var mLoadMoreResultListener: OnLoadMoreResultListener? = null

    /**
     * Ids of child views inside each data row that get click forwarding in onBindViewHolder.
     */
    private var childId: IntArray? = null



    /**
     * Since the load-more row is always last, only the final adapter position qualifies.
     */
    private fun isShowLoadMore(position: Int): Boolean {
        return hasLoadMore && position >= itemCount - 1
    }

    private val loadMoreViewCount: Int
        get() = if (hasLoadMore) {
            1
        } else {
            0
        }

    /**
     * Counts rows for the non-empty layout; getItemCount uses a different count when the empty
     * view is showing.
     */
    fun totalItemCount(): Int = headViews.size + list.size + footViews.size + loadMoreViewCount

    fun getListCount(): Int = list.size

    /**
     *  设置header
     */
    fun addHeaderView(v: View?, showNow: Boolean) {
        // Passing null throws right away rather than adding a missing view.
        v ?: throw NullPointerException("the header view can not be null")
        headViews.add(v)
        if (showNow) {
            notifyDataSetChanged()
        }
    }

    /**
     * 添加尾布局
     */
    fun addFootView(v: View?, showNow: Boolean) {
        v ?: throw NullPointerException("the header view can not be null")
        footViews.add(v)
        if (showNow) {
            notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when index is not below the header count, and notifies only when showNow is
     * set.
     */
    fun removeHeaderView(index: Int, showNow: Boolean) {
        if (headViews.size > index) {
            headViews.removeAt(index)
            headerTags.removeAll { it == headerInt + headViews.size }
            if (showNow) {
                notifyDataSetChanged()
            }
        }
    }

    fun removeFootView(index: Int, showNow: Boolean) {
        if (footViews.size > index) {
            footViews.removeAt(index)
            footTags.removeAll { it == footInt + headAndDataCount + footViews.size }
            if (showNow) {
                notifyDataSetChanged()
            }
        }
    }

    fun removeAllFootView() {
        footViews.clear()
        footTags.clear()
        notifyDataSetChanged()
    }

    fun setLoadMoreView(loadView: View?) {
        loadView?.let {
            loadMoreView = it
        }
    }



    fun setEmptyView(view: View?) {
        view?.let {
            this.emptyView = it
        }
    }

    fun setOpenEmptyView(open: Boolean) {
        this.openEmptyView = open
    }

    /**
     * Changes the flag only when showNow is true and the value actually differs; with showNow
     * false this overload leaves the flag alone.
     */
    fun setOpenEmptyView(open: Boolean, showNow: Boolean) {
        if (showNow && this.openEmptyView != open) {
            this.openEmptyView = open
            notifyDataSetChanged()
        }
    }


    /**
     * Reads the holder's current adapterPosition, returns null for header, footer, empty and
     * load-more rows, and otherwise subtracts the header count to get the list index.
     */
    open fun getListPosition(bindingHolder: BaseRvViewHolder): Int? {
        val type = getItemViewType(bindingHolder.adapterPosition)
        if (type == EMPTYVIEWTYPE || type == LOADMORETYPE || headerTags.contains(type) || footTags.contains(type)) {
            return null
        }
        return bindingHolder.adapterPosition - headViews.size
    }


    /**
     * Gives null instead of throwing when the computed index falls outside list.
     */
    open fun getListPositionBean(bindingHolder: BaseRvViewHolder): T? {
        val position = getListPosition(bindingHolder)
        return if (position == null || position < 0 || list.size <= position) {
            null
        } else list[position]
    }

    fun setAdapterItemOnClickListener(listener: OnItemClickListener?) {
        this.iOnClickListener = listener
    }

    fun setiOnLongClickListener(listener: OnItemLongClickListener?) {
    }

    fun setNeedListenerChildId(listener: OnChildClickListener?, longListener: OnChildLongClickListener?, child: IntArray?) {
        isListenerChildLongClick = true
        childId = child
        iOnChildClickListener = listener
    }

    fun setNeedListenerChildId(listener: OnChildClickListener?, child: IntArray?) {
        childId = child
        iOnChildClickListener = listener
    }

    /**
     * Example with 2 headers, 3 items, 1 footer and load-more showing: positions 0 and 1 give 8000
     * and 8001, positions 2 to 4 give the default type 0, position 5 gives 9005, and position 6
     * gives LOADMORETYPE.
     */
    override fun getItemViewType(position: Int): Int {
        mCurrentPosition = position
        //缓存headView
        if (position < headViews.size) {
            headerTags.add(headerInt + position)
            return headerInt + position
        }
        // 缓存footView
        if (isEmpty && position > headViews.size) {
            footTags.add(footInt + position - 1)
            return footInt + position - 1
        }
        if (!isEmpty && position > headAndDataCount - 1 && position < totalItemCount() - loadMoreViewCount) {
            footTags.add(footInt + position)
            return footInt + position
        }
        // 缓存loadmoreview
        if (isEmpty) {
            return EMPTYVIEWTYPE
        }
        return if (isShowLoadMore(position)) {
            LOADMORETYPE
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * When the empty view shows, the data rows and the load-more row are replaced by a single
     * empty row placed between the headers and the footers.
     */
    override fun getItemCount(): Int {
        return if (isEmpty) {
            headViews.size + 1 + footViews.size
        } else {
            totalItemCount()
        }
    }

    /**
     * 添加新的集合
     */
    fun addData(data: List<Any?>?) {
        // Null entries are skipped, and each remaining entry is cast to T; a null argument changes
        // nothing and sends no notification.
        data?.let {
            for (d in it) {
                if (d != null) {
                    list.add(d as T)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 刷新集合(全部刷新)
     */
    fun upData(data: List<*>?, isNotify: Boolean = true) {
        // The list is cleared before the null check, so passing null empties it. A copy is taken
        // first, so the adapter's own list can be passed back.
        val items = data?.toList()
        list.clear()
        items?.let {
            for (d in it) {
                if (d != null) {
                    list.add(d as T)
                }
            }
        }
        if (isNotify) {
            notifyDataSetChanged()
        }
    }

    /**
     * 清除item
     */
    fun removeItem(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    /**
     * 清除所有的item
     */
    fun removeAllItem() {
        // Removes from the front once per original item and reports index 0 each time, then
        // refreshes everything.
        val size = list.size
        for (i in 0 until size) {
            list.removeAt(0)
            notifyItemRemoved(0)
        }
        notifyDataSetChanged()
    }


    fun setLoadMoreResultListener(listener: OnLoadMoreResultListener?) {
    }


    fun setAdapterLoadMoreListener(listener: OnLoadMoreListener?) {
    }

    /**
     * Start, finish and error all keep the load-more row present and only change what the view
     * shows, if it is a RainLoadMoreView. None of them notify the adapter, so the row appears or
     * disappears on the next refresh.
     */
    fun startLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoading()
        endLoadMore = true
        openLoadMoreListener = true
    }

    fun finishLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoadFinish()
        endLoadMore = true
        openLoadMoreListener = false
    }

    fun errorLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoadError()
        endLoadMore = true
        openLoadMoreListener = false
    }

    /**
     * Drops the load-more row from the count, so hasLoadMore becomes false.
     */
    fun endLoadMore() {
        endLoadMore = false
        openLoadMoreListener = false
    }

    /**
     * These fire only after onCreateViewHolder has registered this adapter with a LifecycleOwner
     * activity; subclasses hook in through the deal* methods.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onLifeRStart() {
        dealLifeStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onLifeStop() {
        dealLifeStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        dealLifeDestroy()
    }

    open fun dealLifeStart() {}
    open fun dealLifeStop() {}
    open fun dealLifeDestroy() {}

    protected abstract fun getLayoutViewId(): Int

    /**
     * A context passed to the constructor takes priority over the parent's context, and mActivity
     * stays null unless the chosen context is an Activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvViewHolder {
        if (mTempContext == null) {
            val context = parent.context
            mActivity = if (context is Activity) {
                context
            } else {
                null
            }
        } else {
            mActivity = if (mTempContext is Activity) {
                mTempContext
            } else {
                null
            }
        }

        (mActivity as? LifecycleOwner)?.lifecycle?.addObserver(this)

        val rainBindingHolder: BaseRvViewHolder
        val dataBinding: ViewDataBinding?
        val view: View = when {
            viewType == EMPTYVIEWTYPE -> emptyView ?: View(mActivity)
            // Header code minus 8000 gives the header's position, for example 8001 maps to
            // headViews[1].
            headerTags.contains(viewType) -> headViews[viewType - headerInt]
            // Footer codes hold the absolute position, so the header and data counts are removed
            // too: 9005 with 5 header and data rows maps to footViews[0].
            footTags.contains(viewType) -> footViews[viewType - footInt - headAndDataCount]
            viewType == LOADMORETYPE -> loadMoreView ?: View(mActivity)
            else -> {
                // Data rows are inflated through DataBindingUtil, so that onBindViewHolder and the
                // attach and detach hooks can find the binding again from itemView.
                dataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(mActivity ?: parent.context),
                    getLayoutViewId(),
                    parent,
                    false
                )
                dataBinding?.root ?: View(mActivity)
            }
        }
        rainBindingHolder = BaseRvViewHolder(view)
        viewCreated(rainBindingHolder, viewType)
        return rainBindingHolder
    }

    private fun viewCreated(rainBindingHolder: BaseRvViewHolder, viewType: Int) {

    }

    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {

        // Empty rows are given no data and no listeners.
        when (getItemViewType(position)) {
            EMPTYVIEWTYPE -> {
                return
            }
        }

        when {
            position < headViews.size -> {
                convertHeadViewData(holder, position)
            }
            position > headAndDataCount - 1 && (isEmpty || position < totalItemCount() - loadMoreViewCount) -> {
                val footPosition = position - headAndDataCount - (if (isEmpty) 1 else 0)
                convertFootViewData(holder, footPosition)
            }
            isShowLoadMore(position) -> {
                // 显示loadMoreView
                (loadMoreView as? RainLoadMoreView)?.setAdapterLoadMoreClickListener(null)
            }
            else -> {
                // 显示正常布局
                val listPosition = position - headViews.size
                // listPosition is captured when the row is bound, so the click reports the index
                // the row had at that time.
                holder.itemView.setOnClickListener {
                    iOnClickListener?.onItemClick(it, listPosition)
                }
                holder.itemView.setOnLongClickListener {
                    false
                }
                // Each listed id that exists in the row forwards clicks to iOnChildClickListener;
                // the long-click handler returns false, so it does not consume the event.
                childId?.let {
                    for (i in it) {
                        if (holder.getView<View?>(i) != null) {
                            holder.getView<View?>(i).setOnClickListener { view -> iOnChildClickListener?.onChildClick(view, listPosition) }
                            holder.getView<View?>(i).setOnLongClickListener { view ->
                                false
                            }
                        }
                    }
                }

                // Finds the binding created in onCreateViewHolder. executePendingBindings applies
                // convertData's changes right away rather than on the next frame.
                val binding: ViewDataBinding? = DataBindingUtil.getBinding(holder.itemView)
                convertData(holder, binding as? B?, list[listPosition], listPosition)
                binding?.executePendingBindings()
            }
        }
    }

    /**
     * Hands subclasses the holder and its binding, if any, each time a row enters or leaves the
     * window.
     */
    override fun onViewAttachedToWindow(holder: BaseRvViewHolder) {
        super.onViewAttachedToWindow(holder)
        dealViewAttachedToWindow(holder, DataBindingUtil.getBinding<B>(holder.itemView))
    }

    override fun onViewDetachedFromWindow(holder: BaseRvViewHolder) {
        super.onViewDetachedFromWindow(holder)
        dealViewDetachedFromWindow(holder, DataBindingUtil.getBinding<B>(holder.itemView))
    }

    /**
     *  显示正常view的数据绑定
     */
    protected abstract fun convertData(helper: BaseRvViewHolder, binding: B?, item: T, position: Int)

    protected fun convertHeadViewData(helper: BaseRvViewHolder, position: Int) {

    }

    protected fun convertFootViewData(helper: BaseRvViewHolder, position: Int) {

    }

    open fun dealViewAttachedToWindow(holder: BaseRvViewHolder, binding: B?) {

    }

    open fun dealViewDetachedFromWindow(holder: BaseRvViewHolder, binding: B?) {

    }


}
