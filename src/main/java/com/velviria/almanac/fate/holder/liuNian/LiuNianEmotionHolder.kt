/*
 * Fills the yearly emotion card from a LiuNianData item. It shows one list for ganQingSingle and
 * one for ganQingBoth, and under a lock overlay it shows only a fixed-height preview. bindItem
 * attaches two adapters that live as long as the holder, then shows or hides each list depending
 * on whether its data is present. EmotionBothAdapter draws an entry as joined text when its dec is
 * a list. Otherwise it draws a four-column grid of tianGan and diZhi values, each with its colour
 * and tag, plus a coloured riZangGan block.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
import com.google.gson.Gson
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.base.ext.joinToText
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecXX
import com.velviria.almanac.fate.bean.LiuNianEmotionDec
import com.velviria.almanac.fate.bean.LiuNianGangQingDec
import com.velviria.almanac.fate.databinding.FateHolderLiunianEmotionBinding
import java.util.HashMap

/**
 * yearData is only stored by the constructor; no shown method reads it.
 */
class LiuNianEmotionHolder(private val yearData: MutableLiveData<Int>) : BaseItemHolder<LiuNianData, FateHolderLiunianEmotionBinding>() {


    override fun createBinding(parent: ViewGroup): FateHolderLiunianEmotionBinding {
        return FateHolderLiunianEmotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Both adapters are created once per holder and reassigned to their RecyclerViews on every
     * bind, so each list keeps the same adapter instance across binds.
     */
    private val contentAdapter = ContentAdapter()

    private val emotionBothAdapter = EmotionBothAdapter()

    override fun bindItem(holder: BaseItemHolder.SelfRViewHolder<FateHolderLiunianEmotionBinding>, item: LiuNianData, viewBinding: FateHolderLiunianEmotionBinding) {
        with(viewBinding) {
            vRvContent.adapter = contentAdapter
            vRvBothList.adapter = emotionBothAdapter
            val singleData = item.ganQingSingle
            if (singleData == null) {
                vRvContent.visibility = View.GONE
            } else {
                vRvContent.visibility = View.VISIBLE
                vTvTitle.text = singleData.title
                // A null dec passes null; otherwise a copied mutable list of the entries is handed
                // to addItemIfEmpty.
                contentAdapter.addItemIfEmpty(singleData.dec?.toMutableList())
            }
            val data = item.ganQingBoth
            if (data == null) {
                vRvBothList.visibility = View.GONE
            } else {
                vRvBothList.visibility = View.VISIBLE
                // Both branches write the same vTvTitle, so when ganQingSingle and ganQingBoth are
                // both present the ganQingBoth title is what stays on screen.
                vTvTitle.text = data.title
                emotionBothAdapter.addItemIfEmpty(data.dec?.toMutableList())
            }
            // Without access only a fixed-height preview is shown under the lock overlay
            if (!RecordManager.instance.hasBaziAccess()) {
                vLockBox.visibility = View.VISIBLE
                val layoutParams = vLlContentBox.layoutParams
                // Both branches assign the height so a view bound after access is granted is not
                // left clipped at 200 dp.
                layoutParams.height = dpToPx(200f)
                vLlContentBox.layoutParams = layoutParams
            } else {
                vLockBox.visibility = View.GONE
                val layoutParams = vLlContentBox.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                vLlContentBox.layoutParams = layoutParams
            }
        }
    }

    class ContentAdapter : BaseRvAdapter<LiuNianDecXX>() {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, data: LiuNianDecXX) {
            with(holder) {
                getTextView(R.id.vTvTitle).text = data.title
                // Each entry's lines are joined with single newlines; a null dec leaves the text
                // null.
                getTextView(R.id.vTvContent).text = data.dec?.joinToText("\n")
            }
        }
    }

    class EmotionBothAdapter : BaseRvAdapter<LiuNianGangQingDec>() {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian_emotion
        }

        /**
         * Visibility is set in both branches because rows are recycled, so a tag hidden for one
         * entry must be shown again for the next.
         */
        fun setTag(holder: BaseRvAdapter.Bra, vTvTag: Int, tag: String?) {
            if (tag == null) {
                holder.getTextView(vTvTag).visibility = View.GONE
            } else {
                holder.getTextView(vTvTag).visibility = View.VISIBLE
                holder.getTextView(vTvTag).text = tag
            }
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, data: LiuNianGangQingDec) {
            with(holder) {
                getTextView(R.id.vTvTitle).text = data.title
                // dec is untyped. A list is shown as plain paragraphs separated by blank lines,
                // and the grid box is hidden.
                if (data.dec is List<*>) {
                    val mTvContent = getTextView(R.id.vTvContent)
                    // The cast is unchecked; elements are treated as strings when joined.
                    mTvContent.text = (data.dec as MutableList<String>).joinToText("\n\n")
                    getLinearLayout(R.id.vLlBox).visibility = View.GONE
                    getTextView(R.id.vTvContent).visibility = View.VISIBLE
                } else {
                    // Any failure below is caught and printed. This covers a JSON shape that does
                    // not match, a tianGan or diZhi list shorter than four, or a null or malformed
                    // colour string passed to parseColor. Views filled before the failure keep
                    // their values, and vTvContent is already hidden.
                    try {
                        getTextView(R.id.vTvContent).visibility = View.GONE
                        // The structured form arrives as an untyped object; round-trip it through JSON
                        val gson = Gson()
                        val dec = gson.fromJson(gson.toJson(data.dec), LiuNianEmotionDec::class.java)
                        getLinearLayout(R.id.vLlBox).visibility = View.VISIBLE

                        // Slots are read by fixed index 0 to 3. A null list leaves the text null
                        // and passes a null colour to parseColor, which throws into the catch.
                        getTextView(R.id.vTvGOne).text = dec.tianGan?.get(0)?.value
                        getTextView(R.id.vTvGOne).setTextColor(Color.parseColor(dec.tianGan?.get(0)?.color))

                        getTextView(R.id.vTvGTwo).text = dec.tianGan?.get(1)?.value
                        getTextView(R.id.vTvGTwo).setTextColor(Color.parseColor(dec.tianGan?.get(1)?.color))

                        getTextView(R.id.vTvGThree).text = dec.tianGan?.get(2)?.value
                        getTextView(R.id.vTvGThree).setTextColor(Color.parseColor(dec.tianGan?.get(2)?.color))

                        getTextView(R.id.vTvGFour).text = dec.tianGan?.get(3)?.value
                        getTextView(R.id.vTvGFour).setTextColor(Color.parseColor(dec.tianGan?.get(3)?.color))

                        getTextView(R.id.vTvZOne).text = dec.diZhi?.get(0)?.value
                        getTextView(R.id.vTvZOne).setTextColor(Color.parseColor(dec.diZhi?.get(0)?.color))

                        getTextView(R.id.vTvZTwo).text = dec.diZhi?.get(1)?.value
                        getTextView(R.id.vTvZTwo).setTextColor(Color.parseColor(dec.diZhi?.get(1)?.color))

                        getTextView(R.id.vTvZThree).text = dec.diZhi?.get(2)?.value
                        getTextView(R.id.vTvZThree).setTextColor(Color.parseColor(dec.diZhi?.get(2)?.color))

                        getTextView(R.id.vTvZFour).text = dec.diZhi?.get(3)?.value
                        getTextView(R.id.vTvZFour).setTextColor(Color.parseColor(dec.diZhi?.get(3)?.color))

                        // tianGan tags go to the top row of tag views and diZhi tags go to the
                        // line row. Each one is hidden when its tag is null.
                        setTag(holder, R.id.vTvTagOne, dec.tianGan?.get(0)?.tag)
                        setTag(holder, R.id.vTvTagTwo, dec.tianGan?.get(1)?.tag)
                        setTag(holder, R.id.vTvTagThree, dec.tianGan?.get(2)?.tag)
                        setTag(holder, R.id.vTvTagFour, dec.tianGan?.get(3)?.tag)

                        setTag(holder, R.id.vTvTagLineOne, dec.diZhi?.get(0)?.tag)
                        setTag(holder, R.id.vTvTagLineTwo, dec.diZhi?.get(1)?.tag)
                        setTag(holder, R.id.vTvTagLineThree, dec.diZhi?.get(2)?.tag)
                        setTag(holder, R.id.vTvTagLineFour, dec.diZhi?.get(3)?.tag)

                        // The label is the first character of the entry title followed by "命". An
                        // empty title throws here and is caught.
                        getTextView(R.id.vTvShiShenThree).text = data.title[0] + "命"
                        val builder = SpannableStringBuilder()
                        (dec.riZangGan?: arrayListOf()).forEachIndexed { index, lui ->
                            if (lui.value == null) return@forEachIndexed
                            // Entries with a null value are skipped, and every entry except the
                            // one at the last index gets a trailing newline. The colour span
                            // covers only the value, not the newline. Example: values "A", "B"
                            // give "A\nB", with spans over 0..1 and 2..3. If the last entry's
                            // value is null, the text ends with the previous entry's newline.
                            if (index != (dec.riZangGan?: arrayListOf()).size - 1) {
                                val start = builder.length
                                builder.append(lui.value + "\n")
                                val colorSpan = ForegroundColorSpan(Color.parseColor(lui.color))
                                builder.setSpan(colorSpan, start, start + (lui.value?:"").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                val start = builder.length
                                builder.append(lui.value)
                                val colorSpan = ForegroundColorSpan(Color.parseColor(lui.color))
                                builder.setSpan(colorSpan, start, start + (lui.value?:"").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        // The spanned builder is set as the text, so each riZangGan line keeps its
                        // own colour.
                        getTextView(R.id.vTvZgThree).text = builder
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
