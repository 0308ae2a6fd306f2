/*
 * Turns the result of a paged refresh or load-more request into SmartRefreshLayout finish calls.
 * dispatchConvert reduces the returned list to a state code via calcState, picks the page number
 * to keep, and passes both to the caller's callback. The caller then usually hands the state to
 * finishRefreshState, which maps each code to the matching finish calls.
 */
package material

import com.scwang.smart.refresh.layout.SmartRefreshLayout

object RefreshHelper {

    /**
     * 刷新或者加载功能统一处理
     * @param state 结果状态：（-1:刷新失败，1:刷新有数据，0:刷新无数据，88:刷新少于一页数据，
     *                        -2:加载失败，2:加载有数据，3:加载无更多数据）
     * @param refreshLayout
     */
    fun finishRefreshState(refreshLayout: SmartRefreshLayout?, state: Int?) {
        // A null state or a code outside the listed seven does nothing, so the layout keeps its
        // current refresh or load state.
        state?.apply {
            if (this == 0) {
                refreshLayout?.finishRefreshWithNoMoreData()
            } else if (this == -1) {
                refreshLayout?.let {
                    it.finishRefresh(false)
                    it.finishLoadMoreWithNoMoreData()
                }
            } else if (this == 1) {
                refreshLayout?.finishRefresh(true)
            } else if (this == -2) {
                refreshLayout?.finishLoadMore(false)
            } else if (this == 2) {
                refreshLayout?.finishLoadMore(true)
            } else if (this == 3) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            } else if (this == 88) {
                refreshLayout?.let {
                    it.finishRefresh(true)
                    it.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    /**
     * 刷新或者加载功能统一处理
     * @param isRefresh 刷新or 加载
     * @param page
     * @param perPage
     * @param list 数据
     * @param failed 错误信息
     * @param convertCallback 转化回调 state:状态,page:当前页数,list:数据，failed:错误信息
     */
    fun <T> dispatchConvert(
        isRefresh: Boolean, page: Int, perPage: Int,
        list: List<T>?, failed: String?, index: Int = 1,
        convertCallback: (state: Int, page: Int, list: List<T>?, failedMessage: String?) -> Unit
    ) {
        // A null list means the request failed. A failed load-more rolls the page back by one, so
        // page 3 becomes 2 and a retry asks for 3 again. A failed refresh resets to index, which
        // is 1 by default.
        if (list == null) {
            val currentPage = if (!isRefresh) {
                page - 1
            } else {
                index
            }
            convertCallback(calcState(isRefresh, perPage, null), currentPage, null, failed)
        } else {
            // On success the page is kept unchanged and the failure message is dropped, even if
            // one was passed.
            convertCallback(calcState(isRefresh, perPage, list), page, list, null)
        }
    }

    /**
     * 刷新或者加载功能统一处理
     * @param isRefresh 刷新：true or 加载:false
     * @param perPage
     * @param list 数据
     */
    private fun calcState(
        isRefresh: Boolean, perPage: Int, list: List<*>?
    ): Int {
        //数据为空
        return if (list == null) {
            // A null list is failure: -1 for refresh, -2 for load-more.
            if (isRefresh) {
                -1
            } else {
                -2
            }
            //有数据
        } else {
            // With perPage 20, a refresh returning 0 items gives 0, 5 items gives 88, and 20 items
            // gives 1.
            if (isRefresh) {
                if (list.isEmpty()) {
                    //刷新为空
                    0
                } else if (list.size < perPage) {
                    //刷新少于一页数据
                    88
                } else {//刷新多于一页数据
                    1
                }
            } else {
                // An empty load-more list also gives 3, since 0 is below any positive perPage.
                // With perPage 0, a non-empty refresh always gives 1 and any load-more gives 2.
                if (list.size < perPage) {//加载无更多数据
                    3
                } else {//加载满一页数据
                    2
                }
            }
        }
    }
}
