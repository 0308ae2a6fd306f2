/*
 * Holds app-wide popup values as statics, some behind getters and some as public mutable fields,
 * plus a builder that creates XPopup list popups. Each PopupBuilder owns one PopupInfo. Its
 * setters write into it, and every popup the builder creates or passes to applyPopupInfo gets that
 * same object by reference. So options set later on the builder still reach popups made earlier,
 * and all popups from one builder share their settings.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.lxj.xpopup.interfaces.OnSelectListener;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;

/**
 * PopupView 的配置类
 */
public class PopupConfig {
    // Dimensions
    private static int maxWidth = 300;
    private static int translationOffset = 0;
    // Colors
    private static int darkColor = Color.parseColor("#121212");
    /**
     * These are parsed from eight-digit ARGB strings, so the leading pair sets each color's
     * transparency.
     */
    private static int maskColor = Color.parseColor("#B3000000");
    private static int shadowColor = Color.parseColor("#55000000");

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static int getTranslationOffset() {
        return translationOffset;
    }

    public static int getDarkColor() {
        return darkColor;
    }

    public static int getMaskColor() {
        return maskColor;
    }

    /**
     * Popup屏幕位置
     */
    public static int popupOffsetX = 0;
    /**
     * These and touchPoint are public and static, so any code can write them and every reader sees
     * the last value set. touchPoint stays null until something assigns it.
     */
    public static int popupOffsetY = 0;

    public static PointF touchPoint = null;

    public static int getShadowColor() {
        return shadowColor;

    }

    /**
     * 通过builder模式创建 PopupView
     */
    public static class PopupBuilder {

        private Context context;

        private final PopupInfo popupInfo = new PopupInfo();

        public PopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * 创建底部弹窗类型，类似菜单。用于选用法和展示列表
         *
         * @param title  标题
         * @param items  条目
         * @param lister 监听
         * @return 弹窗
         */
        public BottomListPopupView createBottomList(final CharSequence title, final String[] items,
                                                    OnSelectListener lister) {
            // Null icons and -1 mean no icons and no checked row.
            return createCheckedBottomList(title, items, null, -1, lister);
        }

        /**
         * 创建底部弹窗类型，类似菜单。用于选用法和展示列表
         *
         * @param title           标题
         * @param items           条目
         * @param iconIds         图标
         * @param checkedPosition 当前选中index，-1表示没有选中item
         * @param lister          监听
         * @return 弹窗
         */
        public BottomListPopupView createCheckedBottomList(final CharSequence title, final String[] items, final int[] iconIds,
                                                           final int checkedPosition, OnSelectListener lister) {
            // Passes 0 for both width and height to the sized variant.
            return createSizedBottomList(title, items, iconIds, checkedPosition, lister, 0, 0);
        }

        /**
         * 创建底部弹窗类型，类似菜单。用于选用法和展示列表
         *
         * @param title           标题
         * @param items           条目
         * @param iconIds         图标
         * @param checkedPosition 当前选中index，-1表示没有选中item
         * @param lister          监听
         * @param width           宽度
         * @param height          高度
         * @return 弹窗
         */
        public BottomListPopupView createSizedBottomList(final CharSequence title, final String[] items, final int[] iconIds,
                                                         final int checkedPosition, OnSelectListener lister, final int width, final int height) {
            // The builder's PopupInfo then replaces whatever info the new view held, so the
            // builder's settings apply to this list popup.
            BottomListPopupView popupView = new BottomListPopupView(context, width, height).setStringData(title, items, iconIds)
                    .setCheckedPosition(checkedPosition).setOnSelectListener(lister);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * Lets popups built elsewhere share this builder's settings, and returns the same view for
         * chaining.
         */
        public BasePopupView applyPopupInfo(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public PopupBuilder setDismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            // Each setter writes one field of the shared popupInfo and returns the builder, so the
            // calls chain.
            popupInfo.a = dismissOnTouchOutside;
            return this;
        }

        public PopupBuilder setHasBlur(Boolean hasBlur) {
            popupInfo.b = hasBlur;
            return this;
        }

        public PopupBuilder setHasShadowBg(boolean hasShadowBg) {
            popupInfo.z = hasShadowBg;
            return this;
        }

        public PopupBuilder setDismissOnBackPress(boolean dismissOnBackPress) {
            popupInfo.e = dismissOnBackPress;
            return this;
        }

    }
}
