/*
 * Shows one moon phase's description, verse and picture above a four-column grid of all phases,
 * and swaps those details when a grid item is clicked. On creation it maps name to a grid position
 * and finds the matching entry in the moonInfoArray resource. It then gives the whole array to the
 * adapter. Clicks return through onClickMoonItem, which rewrites the same three views. Callers set
 * name and index before the dialog is shown.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.velviria.almanac.base.databinding.AlcDialogWeatherMoonFaceBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog
import com.velviria.almanac.weather.R
import com.velviria.almanac.weather.adapter.MoodDiaogRvAdapter

class MoonFaceDialog : BaseFragmentDialog(), MoodDiaogRvAdapter.OnMoonItemClickListener {
    private val adapter = MoodDiaogRvAdapter()
    var name: String? = null
    var index = 0
    private lateinit var mainBinding: AlcDialogWeatherMoonFaceBinding
    /**
     * Phase name to grid position (0 to 7), filled by initHashmap before the lookup.
     */
    private val map = HashMap<String, Int>()

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcDialogWeatherMoonFaceBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initHashmap()
        val layoutManager = GridLayoutManager(context, 4)
        mainBinding.moonNameListRv.layoutManager = layoutManager
        mainBinding.moonNameListRv.adapter = adapter
        // 亏眉月 is rewritten to 残月 so that both the map lookup and the array search use the key 残月.
        if (name.equals("亏眉月")) {
            name = "残月"
        }
        // A null name, or one missing from the map, selects position 0; for example 满月 selects 4.
        val tempindex = name?.let { map[it] }
        if (tempindex == null) {
            adapter.selectIndex = 0
        } else {
            adapter.selectIndex = tempindex
        }
        adapter.setCallback(this)
        val list = resources.getStringArray(R.array.moonInfoArray)
        // 每项格式：名称-_-描述-_-诗句-_-图片资源名
        for (str in list) {
            // The first entry whose name field equals name fills the views and the loop stops. If
            // none matches, the views keep their layout defaults.
            if (str.split("-_-")[0] == name) {
                mainBinding.moonDescTv.text = str.split("-_-")[1]
                mainBinding.alcMoonVerseTv.text = str.split("-_-")[2]
                // The picture is found by resource name at runtime; getIdentifier returns 0 when
                // no drawable has that name.
                val resId = resources.getIdentifier(
                    str.split("-_-")[3],
                    "drawable", requireContext().packageName
                )
                Glide.with(requireContext()).load(resId).into(
                    mainBinding.moodImg
                )
                break
            }
        }
        adapter.setDate(list, index)
    }

    override fun getDialogWidth(): Int {
        val screenWidth = requireActivity().resources.displayMetrics.widthPixels * 0.85
        return screenWidth.toInt()
    }

    private fun initHashmap() {
        map["新月"] = 0
        map["娥眉月"] = 1
        map["上玄月"] = 2
        map["盈凸月"] = 3
        map["满月"] = 4
        map["亏凸月"] = 5
        map["下玄月"] = 6
        map["残月"] = 7
    }

    /**
     * Receives the already split fields of the clicked entry and resolves its image by name the
     * same way as onActivityCreated.
     */
    override fun onClickMoonItem(name: String, verse: String, info: String, img: String) {
        mainBinding.moonDescTv.text = info
        mainBinding.alcMoonVerseTv.text = verse
        val resId = resources.getIdentifier(img, "drawable", requireContext().packageName)
        Glide.with(requireContext()).load(resId)
            .into(mainBinding.moodImg)
    }
}
