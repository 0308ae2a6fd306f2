package oms.mmc.bcdialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * A custom operating (BC) dialog that a SelteTorConfig's dialogFactory can build for a BCData in
 * place of the default one.
 */
open class BCDialog(context: Context) : AppCompatDialog(context)
