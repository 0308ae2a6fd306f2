package com.velviria.almanac.torranix.activity

import android.os.Handler
import android.os.Looper

/**
 * Delays the bell's swing after a strike; cleared when the screen goes.
 */
class ZhuangZhongHandler(looper: Looper) : Handler(looper)
