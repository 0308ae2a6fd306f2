/*
 * Supplies the loading view for a multiple-status container. The layout is inflated on the first
 * createView and reused, and showMessage sets the loading text.
 */
package statusview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.mellivora.widget.multiple.MultipleStatusView
import com.velviria.almanac.base.databinding.BaseLayoutStatusLoadingBinding
import app.status.StatusViewCallback

class LoadingStatusPage : StatusViewCallback {

    private var binding: BaseLayoutStatusLoadingBinding? = null

    override fun showMessage(message: String) {
        // A message set before createView is dropped, because the binding is still null at that
        // point.
        binding?.tvLoading?.text = message
    }

    override fun createView(context: Context, parent: MultipleStatusView): View {
        if (binding == null) {
            binding =
                BaseLayoutStatusLoadingBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        return binding!!.root
    }

}
