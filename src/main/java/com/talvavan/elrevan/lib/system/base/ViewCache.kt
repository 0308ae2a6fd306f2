package com.talvavan.elrevan.lib.system.base

import android.widget.ProgressBar
import android.widget.TextView

/** The views of one row of the daily fortune card that are filled after the row is built. */
class ViewCache(var progressBar: ProgressBar, var yijiText: TextView, var luckyText: TextView)
