/*
 * A user picker list with three row layouts chosen by position: the last row is the add-user
 * entry, the selected row uses the current-user layout, and every other row shows just a name. The
 * view type depends on currentSelect, so changing the selection rebuilds the whole list, which can
 * swap layouts. Tapping a user row stores its position as the selection and passes the record to
 * onItemClick; tapping the add row opens the record screen through ModuleRouter.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterAddUserBinding
import com.velviria.almanac.fate.databinding.FateAdapterCurrentUserBinding
import com.velviria.almanac.fate.databinding.FateAdapterUserPickBinding
import com.velviria.almanac.system.FragmentLauncher
import module.router.ModuleRouter
import app.vip.RecordManager

class UserPickAdapter(
    val launcher: FragmentLauncher,
    val onItemClick: (RecordModel) -> Unit,
) : BaseBindingAdapter<RecordModel, FateAdapterUserPickBinding>() {

    override fun getItemViewType(position: Int): Int {
        // The last position wins over the selection, so with 4 rows and currentSelect 1 the types
        // are 0, 1, 0, 2; if currentSelect is 3, that row still gets type 2.
        return if (position == itemCount - 1) {
            2
        } else {
            if (currentSelect == position) 1 else 0
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            2 -> {
                FateAdapterAddUserBinding.inflate(parent.layoutInflater, parent, false)
            }
            1 -> {
                FateAdapterCurrentUserBinding.inflate(parent.layoutInflater, parent, false)
            }
            else -> FateAdapterUserPickBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    /** 设置当前选中的索引 */
    var currentSelect: Int = 0
        set(value) {
            field = value
            // A full refresh is needed rather than one item change, because the old and new
            // selected rows both change view type and layout.
            notifyDataSetChanged()
        }

    fun setCurrentUser(user: RecordModel) {
        // Records are matched by id; if no row matches, the selection stays where it was.
        val index = adapterItems.indexOfFirst { it.id == user.id }
        if (index != -1) {
            currentSelect = index
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getData(position)
        if (getItemViewType(position) == 2) {
            holder.getView<View>(R.id.ivAdd).setOnClick {
                ModuleRouter.launchRecord(launcher)
            }
        } else if (getItemViewType(position) == 1) {
            holder.getView<TextView>(R.id.tvName).text = data.name
            holder.getView<ImageView>(R.id.ivGender).setImageResource(
                if (data.isMale()) R.drawable.base_icon_male
                else R.drawable.base_icon_female
            )
            holder.getView<View>(R.id.tvExample).isVisible =
                RecordManager.isExample(data)
            // The birthday is stored as yyyyMMddHHmmss. A null or unparsable value sets the text to
            // null. When defaultHour() is true, the hour is left out.
            holder.getView<TextView>(R.id.tvBirthday).text =
                data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText(
                    if (data.isDefaultHour) "yyyy年MM月dd日"
                    else "yyyy年MM月dd日HH時"
                )
            holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
            holder.getView<View>(R.id.clContainer).setOnClick {
                // The position is captured when the row is bound; this is correct because every
                // selection change rebinds all rows.
                currentSelect = position
                onItemClick.invoke(data)
            }
        } else {
            holder.getView<TextView>(R.id.tvName).text = data.name
            holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
            holder.getView<View>(R.id.clContainer).setOnClick {
                currentSelect = position
                onItemClick.invoke(data)
            }
        }
    }
}
