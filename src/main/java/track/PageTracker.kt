package track

import androidx.fragment.app.Fragment
import com.umeng.analytics.MobclickAgent

/**
 * Reports a page (a fragment shown as a screen) to analytics when it starts and ends.
 */
class PageTracker private constructor() {

    fun onPageStart(fragment: Fragment?, pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    fun onPageEnd(fragment: Fragment?, pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    companion object {
        private val instance = PageTracker()

        @JvmStatic
        fun getInstance(): PageTracker = instance
    }
}
