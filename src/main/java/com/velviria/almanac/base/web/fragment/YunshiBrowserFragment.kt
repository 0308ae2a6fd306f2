/*
 * Shows a daily fortune web page for the contact saved in ContactStorage. initView and
 * onActivityResult both parse the stored contact JSON. With no contact they show the add-card view
 * and blank the URL; otherwise they hide that view. getYunshiUrl puts the contact's details into
 * the query string, and a successful result for request 598 rebuilds that URL and reloads the web
 * view.
 */
package com.velviria.almanac.base.web.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.databinding.OmsMmcWebbrowserYunshiBinding
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import com.velviria.almanac.utils.Utils
import calendar.CalendarLogger
import config.AppConfig
import storage.YunshiContactStore
import java.net.URLEncoder
import java.util.Calendar

/**
 * 每日运势
 *
 */
class YunshiBrowserFragment : WebBrowserFragment() {
    /**
     * Assigned only in onCreateView, so initView and onActivityResult must not run before it.
     */
    private lateinit var mainBinding: OmsMmcWebbrowserYunshiBinding

    fun getYunshiUrl(): String {
        // Current time in whole seconds, sent as the date parameter.
        val date = Calendar.getInstance().timeInMillis / 1000
        val url = StringBuilder("https://yunshi.example/wap/personal.html")
        val contactStr = YunshiContactStore.getContactJson(Utils.getApp())
        val contacts = YunshiContacts().toBean(contactStr)
        // Without a contact, the bare page URL is returned with no query string; the booleans sex
        // and islunar are sent as 1 or 0.
        if (contacts != null) {
            url.append("?name=").append(URLEncoder.encode(contacts.name, "UTF-8"))
                .append("&bir=").append(contacts.birth)
                .append("&date=").append(date)
                .append("&sex=").append(if (contacts.sex) "1" else "0")
                .append("&islunar=").append(if (contacts.islunar) "1" else "0")
                .append("&lang=").append(AppConfig.getLanguage(Utils.getApp()))
        }
        return url.toString()
    }

    override fun initView() {
        val contactStr = YunshiContactStore.getContactJson(context)
        val contacts = YunshiContacts().toBean(contactStr)
        // The empty URL is set before super.initView() runs.
        if (contacts == null) {
            mainBinding.vLlAddCard.visibility = View.VISIBLE
            mainBinding.vLlError.visibility = View.GONE
            mIntentParams.setUrl("")
        } else {
            mainBinding.vLlAddCard.visibility = View.GONE
        }
        // Clicking the add-card view only logs the click here.
        mainBinding.vLlAddCard.setOnClickListener {
            CalendarLogger.onAddCardClick(context)
        }
        super.initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Repeats the contact check from initView, then sets the URL from a fresh getYunshiUrl()
        // so the date parameter reflects the current time.
        if (requestCode == 598 && resultCode == Activity.RESULT_OK) {
            val contactStr = YunshiContactStore.getContactJson(context)
            val contacts = YunshiContacts().toBean(contactStr)
            if (contacts == null) {
                mainBinding.vLlAddCard?.visibility = View.VISIBLE
                mainBinding.vLlError?.visibility = View.GONE
                mIntentParams.setUrl("")
            } else {
                mainBinding.vLlAddCard.visibility = View.GONE
                mIntentParams.setUrl(getYunshiUrl())
                load(getYunshiUrl())
                mWebView.loadUrl(mIntentParams.getUrl())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = OmsMmcWebbrowserYunshiBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
}
