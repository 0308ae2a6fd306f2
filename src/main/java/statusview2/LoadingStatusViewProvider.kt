/*
 * Builds the loading view for a MultipleStatusView from the loading_view layout and lets callers
 * change its loading text.
 */
package statusview2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mellivora.widget.multiple.MultipleStatusView
import com.mellivora.pullview.R
import ui.statusview.StatusViewFactory

class LoadingStatusViewProvider : StatusViewFactory {
    override fun createStatusView(context: Context, statusView: MultipleStatusView): View {
        return LayoutInflater.from(context).inflate(R.layout.loading_view, statusView, false)
    }

    /**
     * This provider has no wrapper container, so null is returned.
     */
    override fun wrapStatusView(statusView: View): View? {
        return null
    }

    override fun setStatusMessage(statusView: View, message: String) {
        // The view must contain tvLoading, as one from createStatusView does.
        statusView.findViewById<TextView>(R.id.tvLoading).text = message
    }
}
