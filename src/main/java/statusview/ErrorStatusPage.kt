/*
 * Supplies the error view for a multiple-status container. The layout is inflated once and reused,
 * and the message goes to the hint text view.
 */
package statusview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.mellivora.widget.multiple.MultipleStatusView
import com.velviria.almanac.base.databinding.BaseLayoutStatusErrorBinding
import app.status.StatusViewCallback

/**
 * 错误状态
 */
class ErrorStatusPage : StatusViewCallback {

    private var binding: BaseLayoutStatusErrorBinding? = null

    override fun showMessage(message: String) {
        binding?.apply {
            tvErrorHint.text = message
        }
    }

    override fun createView(context: Context, parent: MultipleStatusView): View {
        if (binding == null) {
            binding = BaseLayoutStatusErrorBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        return binding!!.root
    }

    /**
     * The retry listener is attached only to the retry view, so taps elsewhere do nothing. Before
     * createView it is dropped because the binding is null.
     */
    override fun setRetryListener(listener: View.OnClickListener?) {
        binding?.errorRetryView?.setOnClickListener(listener)
    }
}
