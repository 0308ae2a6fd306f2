/*
 * Callback that shows messages, builds a View inside a MultipleStatusView, and may accept a retry
 * listener, which is ignored by default.
 */
package app.status

import android.content.Context
import android.view.View

import com.mellivora.widget.multiple.MultipleStatusView

interface StatusViewCallback {

    /**
     * show messages
     */
    fun showMessage(msg: String)

    /**
     * create View
     */
    fun createView(context: Context, multipleStatusView: MultipleStatusView): View

    fun setRetryListener(l: View.OnClickListener?) {}

}
