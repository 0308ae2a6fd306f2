/*
 * Gives data binding layouts custom attributes: image loading with a placeholder, click binding,
 * HTML text, RecyclerView adapter and list wiring, and four ways of setting visibility. Each
 * method is static and is called by generated binding code whenever the bound expression changes.
 * bindAdapter keeps the first RAdapter it installs and only swaps data into the supplied adapter
 * on later updates.
 */
package material

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.expansion.BindingExpansion as ClickBinder
import imageloader.ImageLoader2
import oms.mmc.fast.multitype.RAdapter

/**
 * data binding
 */
object BindingAdapters {
    @JvmStatic
    @BindingAdapter(
        value = ["cImageUrl", "cPlaceHolder"],
        requireAll = false
    )
    /**
     * The view's context must be an Activity, or the cast throws. Because requireAll is false, a
     * layout may omit either attribute; a missing placeholder arrives as null and becomes 0.
     */
    fun bindImage(imageView: ImageView, imageUrl: String?, placeholder: Int?) {
        ImageLoader2.getInstance()
            .loadUrlImage(
                imageView.context as Activity,
                imageUrl,
                imageView,
                if (placeholder != null) placeholder.toInt() else 0
            )
    }

    @JvmStatic
    @BindingAdapter("cOnClick")
    fun bindOnClick(view: View, onClickListener: View.OnClickListener?) {
        ClickBinder.bindClick(view, onClickListener)
    }

    @JvmStatic
    @BindingAdapter("cHtmlText")
    fun bindHtmlText(textView: TextView, text: String?) {
        // A null text leaves whatever the TextView already shows. API 24 and later use the legacy
        // mode flag, older versions the deprecated single-argument form.
        text?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                textView.text = Html.fromHtml(text)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["cMAdapter", "cMUpList", "cMDiffCallback"],
        requireAll = false
    )
    fun bindAdapter(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
        list: List<*>?,
        diffCallback: RAdapter.DiffCallback?
    ) {

        // If the RecyclerView has no adapter or a non-RAdapter one, the supplied adapter is
        // installed and filled. Once an RAdapter is installed it is never replaced, and later
        // lists are swapped into the adapter passed in the binding call, not the one read from the
        // view.
        val oldAdapter = recyclerView.adapter
        if ((oldAdapter as? RAdapter) == null) {
            adapter?.apply {
                recyclerView.adapter = this
                list?.let {
                    (this as? RAdapter)?.swapData(it, diffCallback)
                }
            }
        } else {
            list?.let {
                (adapter as? RAdapter)?.swapData(it, diffCallback)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("cVisibility")
    fun bindVisibility(view: View, visible: Boolean) {
        // Hides with INVISIBLE, which keeps the view's layout space; bindVisible uses GONE, which
        // removes it.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    @JvmStatic
    @BindingAdapter("cVisible")
    fun bindVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("cAnyIsVisible")
    fun bindAnyVisible(view: View, visible: Any?) {
        try {
            // Any non-null value, even false or an empty string, makes the view visible; only null
            // hides it with GONE.
            if (visible == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    @BindingAdapter("cTextIsVisible")
    fun bindTextVisible(view: View, visible: String?) {
        // Both null and "" hide the view with GONE; any other text, including spaces, shows it.
        if (visible.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
