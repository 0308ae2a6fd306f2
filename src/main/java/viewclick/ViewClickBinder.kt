package viewclick

import android.view.View
import com.velviria.almanac.expansion.setOnClick

/** Click handling of views, through the app's shared click listener (expansion.setOnClick). */
object ViewClickBinder {
    @JvmStatic
    fun bind(view: View, click: (View) -> Unit) = view.setOnClick(click)

    @JvmStatic
    fun bindClick(view: View, click: (View) -> Unit) = bind(view, click)
}
