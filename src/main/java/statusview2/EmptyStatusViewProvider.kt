/*
 * Builds the empty-state view for a MultipleStatusView from the empty_view layout, exposes its
 * blockContent container as the wrapper, and sets its hint text.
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

class EmptyStatusViewProvider : StatusViewFactory {
    override fun createStatusView(context: Context, statusView: MultipleStatusView): View {
        // attachToRoot is false: the parent only supplies layout params, and the returned view is
        // not yet added to it.
        return LayoutInflater.from(context).inflate(R.layout.empty_view, statusView, false)
    }

    override fun wrapStatusView(statusView: View): LinearLayout? =
        statusView.findViewById(R.id.blockContent)


    override fun setStatusMessage(statusView: View, message: String) {
        // The view must contain tvEmptyHint, as one made by createStatusView does.
        statusView.findViewById<TextView>(R.id.tvEmptyHint).text = message
    }
}
