package com.velviria.almanac.torranix.activity

import android.os.Handler
import android.os.Looper

/**
 * Times the tablet screen's animations (the gold after the doors open); cleared when the screen goes.
 */
class AnimHandler(looper: Looper) : Handler(looper)
