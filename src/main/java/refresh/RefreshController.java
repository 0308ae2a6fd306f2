/*
 * Defines a list refresh controller that adds listener management, access to the underlying layout
 * of type T, and refresh state on top of the RefreshView operations.
 */
package refresh;

/**
 * 列表刷新控制器
 */

public interface RefreshController<T extends RefreshLayout> extends RefreshView {

    /**
     * 设置刷新监听
     *
     * @param listener 监听对象
     */
    void setOnRefreshListener(OnRefreshListener listener);

    /**
     * 清空刷新监听
     */
    void clearRefreshListener();

    /**
     * 获取刷新布局对象
     */
    T getRefreshLayout();

    /**
     * 开始刷新
     */
    void startRefresh();

    /**
     * 是否正在刷新
     */
    boolean isRefreshing();

    /**
     * 刷新监听
     */
    interface OnRefreshListener {
        void onRefresh();
    }
}
