// Stand-in for XPopup (com.lxj.xpopup, not served): the builder of the popups the app opens.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.BottomListPopupView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A list of text rows in the middle of the screen; checkedPosition -1 checks none. */
        public BottomListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                int checkedPosition, OnSelectListener listener) {
            BottomListPopupView popup = new BottomListPopupView(context, 0, 0) {
                @Override
                protected int getContentGravity() {
                    return android.view.Gravity.CENTER;
                }
            };
            return popup.setStringData(title, data, iconIds)
                    .setCheckedPosition(checkedPosition)
                    .setOnSelectListener(listener);
        }
    }
}
