/*
 * A single hook that sets up huangli content on a given view.
 */
package app.almanac.huangli

import android.view.View

interface HuangliInitializer {
    fun initHuangli(view: View)
}
