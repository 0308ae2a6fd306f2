/*
 * Shows a bottom-anchored list of the user's UserGod entries and returns the one the user picks.
 * newInstance packs a preselected id and type plus the list into the arguments, and initViews
 * unpacks them, fills the adapter and caps the list height. While binding, the adapter marks the
 * row whose id and godid match currentId and currentType, and stores that row in currentGod.
 * Tapping a row moves that selection and rebinds every row. The confirm button returns currentGod
 * under the "Data" key, and it stays null if no row ever matched.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogGodPickerBinding
import com.velviria.almanac.qifu.databinding.AlcGodPickerItemBinding
import com.velviria.almanac.util.res.ResourceUtils
import screen.ScreenUtils
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.fortunetelling.pray.qifutai.util.QifuResources
import oms.mmc.fu.utils.DateFormatUtils
import java.util.Calendar
import java.util.Date

class GodPickerDialog : BaseBindingDialog<AlcDialogGodPickerBinding>() {
    companion object {
        fun newInstance(id: Long?, type: Int?, data: ArrayList<UserGod>): GodPickerDialog {
            val args: Bundle = Bundle()
            // A null id or type is stored as -1, the same fallback initViews uses when it reads
            // these keys back.
            args.putLong("ID", id ?: -1)
            args.putInt("TYPE", type ?: -1)
            args.putSerializable("Data", data)
            val dialog = GodPickerDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * currentId and currentType together identify the selected row and are compared against
     * item.id and item.godid on every bind.
     */
    private var currentId = -1L
    private var currentType = -1
    /**
     * Set only while a matching row is bound or a row is tapped, so it is null until one of those
     * happens.
     */
    private var currentGod: UserGod? = null
    private val adapter by lazy { GodAdapter() }
    private val dataList = arrayListOf<UserGod>()

    /**
     * Colors the string in three ranges: indices 0 to 4 brown, 4 up to the last character in the
     * status color, and the last character brown again. For a 10-character string that gives
     * [0,4), [4,9) and [9,10). The string needs at least five characters, or the second span's end
     * would fall before its start.
     */
    private fun getDays(day: String): SpannableString {
        val color1 = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")
        val spanText = SpannableString(day)
        spanText.setSpan(
            ForegroundColorSpan(color2), 0, 4,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(color1),
            4,
            day.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(color2),
            day.length - 1,
            day.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spanText
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)

        // The window attributes are edited and then assigned back to the window so that full
        // width, wrapped height and bottom gravity take effect.
        dialog.window?.apply {
            attributes?.apply {
                this@apply.width = WindowManager.LayoutParams.MATCH_PARENT
                this@apply.height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dialog.window!!.attributes = this
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlcDialogGodPickerBinding) {
        arguments?.apply {
            currentId = getLong("ID", -1)
            currentType = getInt("TYPE", -1)
            // Cleared before adding, so a repeated initViews does not duplicate rows.
            dataList.run {
                clear()
                getSerializable("Data")?.let {
                    addAll(it as ArrayList<UserGod>)
                }
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.addItemDecoration(
            LinearDecoration()
                .setSizeDp(16f)
        )
        binding.rvList.adapter = adapter
        adapter.resetNotify(dataList)
        // The height check runs inside post because the list has no measured height until layout.
        // Lists taller than 600dp are pinned to 600dp, and shorter ones keep their wrapped height.
        val height = ScreenUtils.dp2px(600f)
        // Cap the list height once it has been laid out
        binding.rvList.post {
            val params = binding.rvList.layoutParams
            val listHeight = binding.rvList.height
            if (listHeight > height) {
                params.height = height
                binding.rvList.layoutParams = params
            }
        }
        binding.btnConfirm.setOnClick {
            // Passes currentGod even when it is null, so the receiver must handle a missing
            // selection.
            dismissForResult(getResultBundle(currentGod))
        }
    }

    private fun getResultBundle(item: UserGod?) = Bundle().apply {
        putSerializable("Data", item)
    }

    private inner class GodAdapter :
        BaseBindingAdapter<UserGod, AlcGodPickerItemBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): AlcGodPickerItemBinding {
            return AlcGodPickerItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcGodPickerItemBinding,
            item: UserGod
        ) {
            // A row counts as selected only if both id and godid match, so the same god type in
            // another entry stays unselected.
            if (currentId == item.id && currentType == item.godid) {
                currentGod = item
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }

            val god = GodDataManager.getGod(item.godid)
            binding.tvGodName.text = "「${god.name}」"
            binding.tvLeftTime.text =
                getDays(getString(R.string.qifu_wish_text5, item.total_days))
            binding.tvContinueTime.text =
                getDays(getString(R.string.qifu_need_day_pray_finish, item.continue_days))
            binding.ivGod.loadImage(
                url = god.url,
                placeholder = ResourceUtils.getDrawable(
                    QifuResources.getQifuIcon(
                        context,
                        item.godid ?: 0
                    )
                )
            )
            binding.tvHeartValue.text =
                getString(R.string.qifu_lotus_chengxianzhi) + item.hearts

            val createTime = Calendar.getInstance()
            // create_time is multiplied by 1000, so it is treated as seconds and converted to the
            // milliseconds Calendar expects.
            createTime.timeInMillis = item.create_time * 1000
            binding.tvGQTime.text = "恭請於${DateFormatUtils.format("yyyy年MM月dd日", createTime.time)}"

            // update_time is also converted from seconds. The formatted day is then checked
            // against today to pick the done or not-done badge, text and color.
            val updateDay = DateUtils.formatDate(Date(item.update_time * 1000))
            val isDone = DateUtils.isToday(updateDay)
            binding.tvStatus.setBackgroundResource(if (isDone) R.drawable.alc_bg_qifu_done else R.drawable.alc_bg_qifu_no)
            binding.tvStatus.text = if (isDone) "今日已祈福" else "今日未祈福"
            binding.tvStatus.setTextColor(Color.parseColor(if (isDone) "#F0BE2D" else "#B0230F"))
            // The tap updates all three selection fields and rebinds every row, so the previously
            // selected row switches back to the unselected icon.
            binding.clContainer.setOnClickListener {
                currentGod = item
                currentId = item.id
                currentType = item.godid
                notifyDataSetChanged()
            }
        }
    }
}
