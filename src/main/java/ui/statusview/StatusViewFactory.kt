package ui.statusview

import android.content.Context
import android.view.View

import com.mellivora.widget.multiple.MultipleStatusView

/**
 * 状态页工厂接口
 */
interface StatusViewFactory {
    /**
     * 创建StatusView的视图
     * @param context 上下文
     * @return StatusView的根视图
     */
    fun createStatusView(context: Context, parent: MultipleStatusView): View
    
    /**
     * Callers should use the returned view, since it may differ from the view passed in.
     */
    fun wrapStatusView(view: View): View?
    
    /**
     * 设置状态页的消息文本
     * @param statusView StatusView的视图
     * @param message 要显示的消息
     */
    fun setStatusMessage(statusView: View, message: String)
}
