/*
 * Builds the error-state view for a MultipleStatusView from the error_view layout and sets its
 * hint text.
 */
package statusview2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mellivora.widget.multiple.MultipleStatusView
import com.mellivora.pullview.R
import ui.statusview.StatusViewFactory

class ErrorStatusViewProvider : StatusViewFactory {
    override fun createStatusView(context: Context, statusView: MultipleStatusView): View {
        // Inflated without attaching; the parent only supplies layout params.
        return LayoutInflater.from(context).inflate(R.layout.error_view, statusView, false)
    }

    /**
     * The wrapper here is the errorRetryView container rather than a blockContent view.
     */
    override fun wrapStatusView(statusView: View): LinearLayout? =
        statusView.findViewById(R.id.errorRetryView)

    override fun setStatusMessage(statusView: View, message: String) {
        statusView.findViewById<TextView>(R.id.tvErrorHint).text = message
    }

}
