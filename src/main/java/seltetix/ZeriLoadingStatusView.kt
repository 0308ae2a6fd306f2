/*
 * Supplies the loading view for a MultipleStatusView: it inflates the zeri loading layout once,
 * starts its SVGA animation, and lets callers replace the loading text.
 */
package seltetix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.mellivora.widget.multiple.MultipleStatusView
import com.velviria.almanac.almanac.databinding.AlmanacLayoutStatusLoadingZeriBinding
import com.velviria.almanac.glide.loadSvga
import app.status.StatusViewCallback

class ZeriLoadingStatusView : StatusViewCallback {
    private var binding: AlmanacLayoutStatusLoadingZeriBinding? = null

    override fun showMessage(message: String) {
        // Has no effect until createView has inflated the binding.
        binding?.tvLoading?.text = message
    }

    override fun createView(context: Context, statusView: MultipleStatusView): View {
        // The binding is cached, so later calls return the same root whatever context or parent
        // they pass.
        if (binding == null) {
            binding = AlmanacLayoutStatusLoadingZeriBinding.inflate(
                LayoutInflater.from(context),
                statusView,
                false
            ).apply {
                ivSvga.loadSvga("almanac_zeri_result_loading.svga")
            }
        }
        return binding!!.root

    }

    override fun setRetryListener(listener: View.OnClickListener?) {
        super.setRetryListener(listener)
    }
}
