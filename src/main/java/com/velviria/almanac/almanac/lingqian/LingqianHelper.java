package com.velviria.almanac.almanac.lingqian;

import android.content.Context;

/**
 * Start-up entry of the divination-stick (lingqian) module.
 */
public class LingqianHelper {
    public static void init(Context context) {
        LingqianManager.init(context);
    }
}
