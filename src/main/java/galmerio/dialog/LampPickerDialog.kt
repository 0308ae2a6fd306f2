/*
 * Shows a bottom sheet that lists the user's lamps, lets them pick one and returns the pick to the
 * caller. newInstance packs the preselected lamp id, list id and lamp list into the arguments, and
 * initViews unpacks them and fills LampAdapter. The selection lives in currentLampId,
 * currentListId and currentLamp, which both row binding and row clicks update. The confirm button
 * sends currentLamp back through dismissForResult under the "Data" key.
 */
package galmerio.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogLampPickerBinding
import com.velviria.almanac.qifu.databinding.AlcLampPickerItemBinding
import galmerio.model.MyLampModel
import screen.ScreenUtils

class LampPickerDialog : BaseBindingDialog<AlcDialogLampPickerBinding>() {
    companion object {
        /**
         * The keys written here (ID, INDEX and Data) must match the ones initViews reads. A null
         * list is stored as it is and is later treated as an empty list.
         */
        fun newInstance(
            defaultLampId: String?,
            defaultListId: String?,
            lampList: ArrayList<MyLampModel>?
        ): LampPickerDialog {
            val fragment = LampPickerDialog()

            val bundle = Bundle()
            bundle.putString("ID", defaultLampId)
            bundle.putString("INDEX", defaultListId)
            bundle.putSerializable("Data", lampList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds a dialog anchored to the bottom at full width. Its height wraps its content, and it
     * closes when the user taps outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window?.decorView?.setPadding(0, 0, 0, 0)
            val attr = window?.attributes
            if (attr != null) {
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attr.gravity = Gravity.BOTTOM // 底部弹出
                window!!.attributes = attr
            }
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * A local copy of the passed list, and the list that is handed to the adapter.
     */
    private var lampList = ArrayList<MyLampModel>()
    /**
     * A row counts as selected only when both this id and currentListId match it.
     */
    private var currentLampId: String? = null
    private var currentListId: String? = null
    /**
     * Set only when the matching row is bound or clicked. If no row matches the preselected ids,
     * it stays null and confirm returns null.
     */
    private var currentLamp: MyLampModel? = null
    private val adapter by lazy { LampAdapter() }

    override fun initViews(binding: AlcDialogLampPickerBinding) {
        arguments?.apply {
            currentLampId = getString("ID")
            currentListId = getString("INDEX")
            val data = getSerializable("Data") as ArrayList<MyLampModel>?
            lampList.clear()
            if (data != null) {
                lampList.addAll(data)
            }
        }

        binding.apply {
            rvList.layoutManager = LinearLayoutManager(activity)
            rvList.addItemDecoration(LinearDecoration().setSizeDp(16f))
            rvList.adapter = adapter
            adapter.resetNotify(lampList)

            val maxHeightPx = ScreenUtils.dpToPx(600f)
            // Posting waits until the list has been laid out, so its real height is known. If that
            // height is over 600dp, it is pinned at 600dp; otherwise the list keeps wrapping its
            // content.
            rvList.post {
                val lp = rvList.layoutParams
                if (rvList.height > maxHeightPx) {
                    lp.height = maxHeightPx
                    rvList.layoutParams = lp
                }
            }

            btnConfirm.setOnClick {
                val bundle = getResultBundle(currentLamp)
                dismissForResult(bundle)
            }
        }
    }

    /**
     * Treats end_time as seconds since the epoch. A null or non-numeric value becomes 0, which is
     * always in the past, so that lamp counts as expired. An end time equal to the current
     * millisecond also counts as expired.
     */
    private fun isLampInvalidate(item: MyLampModel?): Boolean {
        val endTimeMills = (item?.end_time?.toLongOrNull() ?: 0L) * 1000
        return endTimeMills - System.currentTimeMillis() <= 0
    }

    /**
     * Counts whole days left; for example, 90000 s remaining gives 90000/86400 = 1, and a negative
     * count becomes 0. The text gets three colour spans: the first two characters and the last one
     * use the fixed colour, and everything between uses my_lamp_item_status1. A 10-character text
     * gets spans 0–2, 2–9 and 9–10, so the text needs at least three characters.
     */
    private fun getLeftTime(item: MyLampModel): SpannableString {

        val endTime = item.end_time
        val endTimeMills = (endTime?.toLongOrNull() ?: 0L) * 1000
        val leftTime = (endTimeMills - System.currentTimeMillis()) / 1000
        val leftDay = leftTime / 60 / 60 / 24

        //如果剩余时间小于0天，则取时间值为0
        val leftDayTime = if (leftDay < 0) {
            0L
        } else {
            leftDay
        }
        val text = getString(R.string.qfmd_my_lamp_item_tip2, leftDayTime)
        val color1 = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(
                ForegroundColorSpan(color1), 2, text.length - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(color2), text.length - 1, text.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    private inner class LampAdapter : BaseBindingAdapter<MyLampModel, AlcLampPickerItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcLampPickerItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcLampPickerItemBinding,
            item: MyLampModel
        ) {
            // Binding the matching row also records it as currentLamp, which is how a preselected
            // lamp becomes the confirm result.
            if (currentLampId == item.lamp_id && currentListId == item.list_id) {
                currentLamp = item
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }

            // An expired lamp shows a grey placeholder image and the invalid label, instead of
            // loading the lamp's own image.
            if (isLampInvalidate(item)) {
                binding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)
                binding.tvLeftTime.text = getLeftTime(item)
                binding.tvInvalidate.isVisible = true
            } else {
                binding.ivLamp.loadImage(item.image)
                binding.tvLeftTime.text = getLeftTime(item)
                binding.tvInvalidate.isGone = true
            }

            binding.tvLampName.text = "「" + item.lamp_name + "」"
            binding.tvYuanZhu.text = "緣主：${item.wish_bless}"

            binding.clLamp.setOnClickListener {
                selectLamp(item)
            }
        }

        /**
         * Updates the shared selection and rebinds every row, so the previously selected row's
         * icon switches back to unselected.
         */
        private fun selectLamp(item: MyLampModel) {
            currentLampId = item.lamp_id
            currentListId = item.list_id
            currentLamp = item

            notifyDataSetChanged()
        }
    }

    /**
     * The caller reads the chosen lamp under the Data key, and the value is null when nothing was
     * selected.
     */
    private fun getResultBundle(item: MyLampModel?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("Data", item)
        return bundle
    }
}
