/*
 * Supplies the network-error view for a multiple-status container. The binding is inflated once on
 * the first createView and reused, and showMessage and the retry listener both act on that
 * binding.
 */
package statusview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.mellivora.widget.multiple.MultipleStatusView
import com.velviria.almanac.base.databinding.BaseLayoutStatusNetworkErrorBinding
import app.status.StatusViewCallback

class NetworkErrorStatusPage : StatusViewCallback {

    private var binding: BaseLayoutStatusNetworkErrorBinding? = null

    override fun showMessage(message: String) {
        binding?.apply {
            tvNetworkErrorHint.text = message
        }
    }

    override fun createView(
        context: Context,
        parent: MultipleStatusView,
        ): View {
        if (binding == null) {
            binding = BaseLayoutStatusNetworkErrorBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        }
        return binding!!.root
    }

    override fun setRetryListener(listener: View.OnClickListener?) {
        // Taps anywhere on the root trigger the retry, unlike ErrorStatusPage, which uses a
        // dedicated retry view. Before createView, the listener is dropped.
        binding?.root?.setOnClickListener(listener)
    }

}
