/*
 * Supplies the empty-state view for a MultipleStatusView. It inflates its layout once, then sends
 * the retry listener to that layout's add button and the message to its hint text.
 */
package app.emptystatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.status.StatusViewCallback
import com.mellivora.widget.multiple.MultipleStatusView
import com.velviria.almanac.widget.databinding.WidgetEmptyViewBinding

class EmptyStatusView : StatusViewCallback {

    private var binding: WidgetEmptyViewBinding? = null

    override fun createView(context: Context, statusView: MultipleStatusView): View {
        // The layout is inflated only on the first call, and later calls return the same root.
        // attachToRoot is false, so the status view decides when to add it.
        if (binding == null) {
            binding = WidgetEmptyViewBinding.inflate(LayoutInflater.from(context), statusView, false)
        }
        return binding!!.root
    }

    /**
     * Before createView has run, binding is null, so this call and showMessage do nothing.
     */
    override fun setRetryListener(listener: View.OnClickListener?) {
        binding?.btnAdd?.setOnClickListener(listener)
    }

    override fun showMessage(message: String) {
        binding?.tvErrorHint?.text = message
    }
}
