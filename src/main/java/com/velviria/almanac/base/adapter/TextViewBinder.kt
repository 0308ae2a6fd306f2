/*
 * Data binding adapters that XML layouts use as custom attributes. They toggle visibility, join
 * string lists into TextView text (plain or HTML-parsed), render HTML, set text colors and push
 * lists into an RAdapter. Each is @JvmStatic so the generated binding code can call it statically.
 * The two list-joining adapters share one algorithm and differ only in HTML parsing and in how a
 * null list is handled.
 */
package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.fast.multitype.RAdapter

/**
 * xml 添加的data属性，bindingAdapter 名字随便，但是requireAll 尽量设置为true
 */
object TextViewBinder {

    @JvmStatic
    @BindingAdapter("goneByBool")
    fun setGoneByBool(view: View?, isGone: Boolean) {
        // A null view makes this a no-op in both branches.
        if (isGone) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["htmlListToStr", "htmlCutSign"], requireAll = true)
    fun bindHtmlListToStr(view: TextView, dataList: List<String>?, sting: String?) {
        // With requireAll both attributes must be bound. If either value is null, the existing
        // text is left unchanged.
        if (dataList != null && sting != null) {
            val listIterator = dataList.iterator()
            val sign = sting
            val sb = StringBuffer("")
            // Entries that are empty after trimming, or that contain a newline, are skipped. A
            // separator follows an entry only when the next raw entry is non-empty and has no
            // newline. Example with sign ",": ["a","b"," ","c"] gives "a,b,c" because " " is
            // non-empty before trimming. ["a","","c"] gives "ac".
            for ((index, data) in listIterator.withIndex()) {
                val str = data.trim()
                if (str.isNotEmpty() && !str.contains("\n")) {
                    if (!listIterator.hasNext()) {
                        sb.append(str)
                    } else {
                        // Safe because hasNext() confirmed that an element exists at index + 1.
                        val nextData = dataList[index + 1]
                        if (nextData.isNotEmpty() && !nextData.contains("\n")) {
                            sb.append(str + sign)
                        } else {
                            sb.append(str)
                        }
                    }
                }
            }
            // The whole joined string is parsed as HTML, so markup in either the entries or the
            // separator is interpreted.
            view.text = Html.fromHtml(sb.toString())
        }
    }

    @JvmStatic
    @BindingAdapter("htmlToStr")
    fun bindHtmlToStr(view: TextView, message: String?) {
        // A null message leaves the previous text in place.
        message?.let {
            val formatMessage = Html.fromHtml(it)
            view.text = formatMessage
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["listToStringData", "listCutSign"], requireAll = true)
    fun bindListToString(view: TextView, dataList: List<String>?, cutSign: String? = " ") {
        if (dataList != null) {
            val listIterator = dataList.iterator()
            val sign = cutSign
            val sb = StringBuffer("")
            for ((index, data) in listIterator.withIndex()) {
                val str = data.trim()
                if (str.isNotEmpty() && !str.contains("\n")) {
                    if (!listIterator.hasNext()) {
                        sb.append(str)
                    } else {
                        val nextData = dataList[index + 1]
                        if (nextData.isNotEmpty() && !nextData.contains("\n")) {
                            sb.append(str + sign)
                        } else {
                            sb.append(str)
                        }
                    }
                }
            }
            view.text = sb.toString()
        } else {
            view.text = ""
        }
    }

    /**
     * Does nothing unless the RecyclerView's adapter is an RAdapter and the list is non-null. The
     * items are replaced wholesale and followed by a full refresh.
     */
    @JvmStatic
    @BindingAdapter("listData")
    fun bindListData(view: RecyclerView?, list: List<Any>?) {
        (view?.adapter as? RAdapter)?.let { adapter ->
            if (list != null) {
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("strToTextColor")
    fun bindTextColor(view: TextView, string: String?) {
        string?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for strings it cannot parse.
            view.setTextColor(Color.parseColor(it))
        }
    }

    @JvmStatic
    @BindingAdapter("goneIfNoneOrNull")
    fun bindGoneIfNoneOrNull(view: TextView, string: String?) {
        // A null or empty string hides the view. Otherwise the string becomes the text.
        if (string.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = string
        }
    }
}

/** Shows a score's description lines joined by spaces, as the bazi widget itself shows them. */
fun TextView.bindDesc(desc: List<String>?) {
    text = com.velviria.almanac.ext.joinWithSeparator(desc, " ")
}

/** bindHtmlToStr called on the view. */
fun TextView.bindHtmlToStr(message: String?) = TextViewBinder.bindHtmlToStr(this, message)
