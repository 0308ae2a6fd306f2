/*
 * Adapts View.OnClickListener to a position-aware callback. Each dispatcher holds one position, so
 * a single ClickCallback can serve many views, such as list rows, and tell them apart by the index
 * it receives.
 */
package view.click;

import android.view.View;

/**
 * View.OnClick Dispatcher
 *
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**onClick(View) 后连接结果回调**/
    final ClickCallback callback;
    /**调用回调所需的参数**/
    final int position;

    public ClickDispatcher(final ClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

	@Override
    public void onClick(final View view)
    {
        callback._internalCallbackOnClick(position, view);
    }

    public interface ClickCallback
    {
        /**
         * 回调内函数
         */
        void _internalCallbackOnClick(int position, View view);
    }

}
