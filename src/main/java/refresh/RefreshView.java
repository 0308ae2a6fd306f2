/*
 * Declares enabling, disabling, starting and completing refresh on a view.
 */
package refresh;

public interface RefreshView {

    boolean isRefreshEnable();

    void setRefreshEnable();

    void setRefreshDisable();

    boolean isRefurbishing();

    void startRefreshWithAnimation();

    void completeRefresh();

}
