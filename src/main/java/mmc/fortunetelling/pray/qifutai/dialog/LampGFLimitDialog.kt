/*
 * Shows an image loaded from imageUrl with a single button. Pressing the button dismisses the
 * dialog and then runs goCallback. Touching outside does not close the dialog. Back still cancels
 * it, without running the callback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.velviria.almanac.base.ext.click
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import base.BaseDialog

class LampGFLimitDialog(
    private val activity: Activity,
    private val imageUrl: String?,
    val goCallback: () -> Unit
) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lj_plug_qf_dialog_lamp_limit)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        val ivImage = findViewById<ImageView>(R.id.vIvImage)
        ImageLoader2.getInstance().displayImage(activity, imageUrl, ivImage, 0)
        findViewById<View>(R.id.vTvGo).click {
            dismiss()
            goCallback()
        }
    }

}
