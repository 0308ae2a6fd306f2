// Stand-in for XPopup (com.lxj.xpopup, not served): the popup options, under the short field names the app sets.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Dismiss on a touch outside the content. */
    public Boolean a = true;
    /** Blur the background (the stand-in draws no blur). */
    public Boolean b = false;
    /** Dim the background behind the content. */
    public Boolean z = true;
    /** Dismiss on the Back key. */
    public Boolean e = true;
}
