// Stand-in for XPopup's list-selection callback (com.lxj.xpopup.interfaces.OnSelectListener), under the name the app imports.
package listener;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
