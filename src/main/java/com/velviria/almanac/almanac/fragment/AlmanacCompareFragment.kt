/*
 * Shows a side-by-side comparison of several almanac dates as two horizontal lists bound to
 * AlmanacCompareVm: a header row with each date's calendar text plus pin and delete buttons, and a
 * cell row with the detail blocks for each date. Both adapters register the same CompareItem type
 * with different binders, so one item list can be rendered once as headers and once as detail
 * cells. initBinding hands the view model and both adapters to the layout's data binding.
 * initViews then links the two rows' horizontal scrolling and opens the VIP intro page. Pin and
 * delete taps are only forwarded to the view model, and the binders never change the list
 * themselves.
 */
package com.velviria.almanac.almanac.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliCompareRowCellBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliCompareRowFirstBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHuangliCompareBinding
import com.velviria.almanac.almanac.vm.AlmanacCompareVm
import com.velviria.almanac.almanac.vm.AlmanacCompareVm.CompareItem
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.resString
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.fast.multitype.RAdapter
import module.router.ModuleRouter

/**
 * 日期对比
 */
class AlmanacCompareFragment : BaseBindingFragment<AlmanacFragmentHuangliCompareBinding>() {

    /**
     * Created through viewModels(), so it is scoped to this fragment and the same instance serves
     * the layout and both pin and delete callbacks.
     */
    private val viewModel: AlmanacCompareVm by viewModels()

    /**
     * Binds the header cell of one date column. Pin and delete arrive as callbacks, so the binder
     * holds no view-model reference.
     */
    private class RowFirstBinder(
        val pinned: (CompareItem) -> Unit,
        val delete: (CompareItem) -> Unit
    ) : ItemBinder<CompareItem, AlmanacBinderHuangliCompareRowFirstBinding>() {

        override fun bindItem(binding: AlmanacBinderHuangliCompareRowFirstBinding, data: CompareItem, holder: RecyclerHolder) {
            val calendar = data.almanacData
            // A pinnedTime of 0 means the item is not pinned. Any other value selects the badge
            // and gives it a fixed tint and the pinned label. The else branch clears the tint,
            // because a recycled view may still carry the previous item's tint.
            binding.tvPinned.isSelected = data.pinnedTime != 0L
            if (binding.tvPinned.isSelected) {
                binding.tvPinned.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E9AA6B"))
                binding.tvPinned.text = R.string.almanac_compare_column_pinned.resString()
            } else {
                binding.tvPinned.backgroundTintList = null
                binding.tvPinned.text = R.string.almanac_compare_column_pinned_to_left.resString()
            }

            // The date text is built in three lines: the solar date as yyyy/MM/dd, then the lunar
            // month and day, then the lunar year with the weekday.
            binding.tvDate.text = calendar.solar.formatCalendar("yyyy/MM/dd")
            binding.tvDate.append("\n${calendar.getLunarMonthDay()}")
            binding.tvDate.append("\n${calendar.lunarYearStr}年 ${calendar.weekCNStr}")
            // itemCount is read when the button is tapped, not when the item is bound, so any
            // deletions since binding are counted. With one item left, the tap only shows a toast.
            binding.btnDelete.setOnClick {
                // At least one date has to stay in the comparison
                if (adapter.itemCount <= 1) {
                    "您必须保留一个日期".showToast()
                } else {
                    delete(data)
                }
            }

            binding.tvPinned.setOnClick {
                pinned(data)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderHuangliCompareRowFirstBinding {
            return AlmanacBinderHuangliCompareRowFirstBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Binds the detail column for one date. Each block shows its text and gets isSelected straight
     * from the item's matching flag.
     */
    private class RowCellBinder : ItemBinder<CompareItem, AlmanacBinderHuangliCompareRowCellBinding>() {

        override fun bindItem(binding: AlmanacBinderHuangliCompareRowCellBinding, data: CompareItem, holder: RecyclerHolder) {
            binding.blockYi.isSelected = data.yiSelected
            binding.blockYi.text = data.yiText

            binding.blockJi.isSelected = data.jiSelected
            binding.blockJi.text = data.jiText

            binding.blockChongSha.isSelected = data.chongShaSelected
            binding.blockChongSha.text = data.chongShaText

            binding.blockBase.isSelected = data.baseSelected
            binding.blockBase.text = data.baseText

            binding.blockWuXing.isSelected = data.wuXingSelected
            binding.blockWuXing.text = data.wuXingText

            binding.blockLuckStar.isSelected = data.luckStarSelected
            binding.blockLuckStar.text = data.luckStarText

            binding.blockTaiShen.isSelected = data.taiShenSelected
            binding.blockTaiShen.text = data.taiShenText

            binding.blockLuckZodiac.isSelected = data.luckZodiacSelected
            binding.blockLuckZodiac.text = data.luckZodiacText

            binding.blockFeiXing.isSelected = data.feiXingSelected
            binding.blockFeiXing.text = data.feiXingText

            binding.blockPengZu.isSelected = data.pengZuSelected
            binding.blockPengZu.text = data.pengZuText

            binding.blockDirection.isSelected = data.directionSelected
            binding.blockDirection.text = data.directionText

            binding.blockHours.isSelected = data.hoursSelected
            binding.blockHours.text = data.hoursText
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderHuangliCompareRowCellBinding {
            return AlmanacBinderHuangliCompareRowCellBinding.inflate(inflater, parent, false)
        }
    }

    override fun initBinding(binding: AlmanacFragmentHuangliCompareBinding) {
        // The view model and both adapters are exposed as binding variables for the layout to use.
        viewBinding.vm = viewModel

        val rowFirstAdapter: MultiTypeAdapter = RAdapter()
        rowFirstAdapter.register(
            CompareItem::class.java,
            RowFirstBinder(
                pinned = { viewModel.pinned(it) },
                delete = { viewModel.delete(it) }
            )
        )
        viewBinding.rowFirstAdapter = rowFirstAdapter

        val rowCellAdapter: MultiTypeAdapter = RAdapter()
        rowCellAdapter.register(
            CompareItem::class.java,
            RowCellBinder()
        )
        viewBinding.rowCellAdapter = rowCellAdapter
    }

    override fun initViews() {
        // Keep the horizontal scrolling of both rows in sync
        viewBinding.rvRowFirst.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Each listener mirrors only scrolls that put its own list out of the idle state.
                // A scrollBy call on the other list leaves that list idle, so its listener does
                // not send dx back, which avoids an endless loop. Only dx is passed on because the
                // rows scroll horizontally.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewBinding.rvRowCell.scrollBy(dx, 0)
                }
            }
        })

        viewBinding.rvRowCell.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewBinding.rvRowFirst.scrollBy(dx, 0)
                }
            }
        })

        viewBinding.blockVip.setOnClick {
            // Opens the VIP intro screen with the tapped view's context.
            ModuleRouter.openVipIntro(it.context)
        }
    }
}
