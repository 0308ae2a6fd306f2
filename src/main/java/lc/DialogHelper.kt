package lc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager

/** Work done as a dialog comes up over a screen: the screen's soft keyboard is put away. */
object DialogHelper {
    @JvmStatic
    fun onDialogShow(context: Context?) {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val view = (c as? Activity)?.currentFocus ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
