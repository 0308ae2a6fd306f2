package com.velviria.almanac.feature.course.fragment

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the links of a course introduction inside its WebView. */
class IntroWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}

/** The introduction page's chrome client (the WebView's defaults). */
class IntroWebChromeClient : WebChromeClient()
