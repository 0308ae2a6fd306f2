package app.almanac.refresh;

/**
 * 刷新监听
 */
public interface RefreshListener {

    /**
     * 刷新数据
     */
    void onRefreshData();
}
