/*
 * Shows a course introduction in a WebView, configuring it once and then loading the introduction
 * URL from the activity-shared CourseDetailsVm whenever its course data changes.
 */
package com.velviria.almanac.feature.course.fragment

import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseFragmentIntroBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class CourseIntroFragment : BaseBindingFragment<CourseFragmentIntroBinding>() {

    private val detailsVm by activityViewModels<CourseDetailsVm>()

    override fun initViews() {
        viewBinding.webView.apply {
            val settings = settings
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.useWideViewPort = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true
            // Pages loaded over HTTPS will not load subresources over HTTP.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webViewClient = IntroWebViewClient()
            webChromeClient = IntroWebChromeClient()
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each new course
        // reloads the page, and a null introduction leaves the current page as it is.
        detailsVm.courseData.observe(viewLifecycleOwner) { courseClass ->
            courseClass.introduction?.let {
                viewBinding.webView.loadUrl(it)
            }
        }
    }

}
