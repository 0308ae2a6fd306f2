package widgetalpha

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

/**
 * Drives the preview on a widget's alpha screen (AlcWidgetBaseConfigActivity): bound to the preview
 * view, refreshed with what the widget shows now, and its background (iv_bg) given the alpha from
 * the bar, the value the widget applies once it is saved.
 */
abstract class AspectRatioHelper(protected val context: Context) {

    protected var view: View? = null

    open fun bindView(view: View) {
        this.view = view
    }

    /** The widget's views as it would draw them now; the preview is inflated from the same layout. */
    protected abstract fun buildViews(): RemoteViews

    open fun refresh() {
        view?.let { buildViews().reapply(context, it) }
    }

    open fun setAlpha(alpha: Int) {
        view?.findViewById<ImageView>(com.velviria.almanac.widget.R.id.iv_bg)?.imageAlpha = alpha
    }
}
