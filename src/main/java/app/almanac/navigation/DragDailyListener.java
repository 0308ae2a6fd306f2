/*
 * Callback telling a listener, through one boolean, whether daily dragging is currently allowed.
 */
package app.almanac.navigation;

public interface DragDailyListener {

    void canDragDaily(boolean canDrag);
}
