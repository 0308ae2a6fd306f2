package galmerio.view

import android.app.Dialog
import android.content.Context
import com.velviria.almanac.qifu.R

/**
 * The charity lamp's certificate pop-up; the caller supplies its content view.
 */
class GoodLightDialog(context: Context) : Dialog(context, R.style.qifu_peace_dialog) {
    init {
        setCanceledOnTouchOutside(true)
    }
}
