/*
 * Shows a question-and-answer flow in a RecyclerView. Question rows (isSystem not false) show
 * formatted question text and radio-button choices. Answer rows show either a text field or a date
 * label that opens a picker. An answer row reads and writes the current_data of the item just
 * before it, so each answer item must follow its question and can never sit at index 0. Only the
 * last row accepts a choice or a Next tap, and on success nextListener gets that row's position
 * and item.
 */
package com.velviria.almanac.fate.adapter

import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.adapter.userInfoComplete.UserInfoInputHolder
import com.velviria.almanac.fate.adapter.userInfoComplete.UserInfoSystemHolder
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.databinding.FateItemUserCompleteTextBtnBinding
import com.velviria.almanac.fate.databinding.FateItemUserInputBinding
import com.velviria.almanac.util.res.ToastUtil
import java.util.Calendar
import oms.mmc.widget.DateTimePickerPopup
import oms.mmc.widget.LunarDateTimeView

class CompleteUserInfoRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_SYSTEM = 0
    private val TYPE_USER = 1


    /**
     * Runs once a choice or input is accepted, with the tapped row's position and item; by default
     * it does nothing.
     */
    var nextListener: (index: Int, item: CompleteUserInfoDataItem) -> Unit = { _, _ ->
    }

    /**
     * Stays -1 until a button is checked in a question whose module is child_num, then holds that
     * button's index in its group, e.g. 2 for the third choice.
     */
    var childNum = -1;

    val list = mutableListOf<CompleteUserInfoDataItem>()

    /**
     * A null item is ignored; otherwise it is appended and only the new last row is announced as
     * inserted.
     */
    fun addItem(item: CompleteUserInfoDataItem?) {
        item?.let {
            list.add(it)
            notifyItemInserted(list.size - 1)
        }
    }

    /**
     * Null is ignored; the items are appended without any change notification being sent.
     */
    fun addList(list: List<CompleteUserInfoDataItem>?) {
        list?.let {
            this.list.addAll(it)
        }
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        // A null isSystem also counts as a question row, so only an explicit false gives an answer
        // row.
        if (list[position].isSystem != false) {
            return TYPE_SYSTEM
        }
        return TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SYSTEM) {
            val viewBinding = FateItemUserCompleteTextBtnBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return UserInfoSystemHolder(viewBinding)
        } else {
            val viewBinding = FateItemUserInputBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return UserInfoInputHolder(viewBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is UserInfoSystemHolder) {
            val viewBinding = holder.viewBinding

            // A recycled holder may have hidden these views earlier, so visibility is set both
            // ways.
            if (item.bigTitle == null) {
                viewBinding.vTvTitle.visibility = View.GONE
                viewBinding.vTvSubtitle.visibility = View.GONE
            } else {
                viewBinding.vTvTitle.visibility = View.VISIBLE
                viewBinding.vTvSubtitle.visibility = View.VISIBLE
            }
            viewBinding.vTvTitle.text = item.bigTitle
            viewBinding.vTvSubtitle.text = item.bigSubTitle

            // The title is split on the literal two characters backslash and n, not on a real
            // newline. Empty segments are dropped. Any segment but the last that contains 步： gets
            // the dark colour and one break. Otherwise the first segment gets two breaks, middle
            // segments are grey with two breaks, and the last segment is appended bare. For
            // example A\nB\nC gives A<br><br><font color="#666666">B</font><br><br>C.
            val split = item.title?.split("\\n")
            val stringBuffer = StringBuffer()
            split?.forEachIndexed { index, s ->
                if (s.isEmpty()) return@forEachIndexed
                if (index != split.size - 1) {
                    if (s.contains("步：")) {
                        stringBuffer.append("""<font color="#2F2323">$s</font><br>""")
                    } else if (index == 0) {
                        stringBuffer.append("$s<br><br>")
                    } else {
                        stringBuffer.append("<font color=\"#666666\">$s</font><br><br>")
                    }
                } else {
                    stringBuffer.append(s)
                }
            }
            // Splitting a string always gives at least one segment, so this only holds when title
            // is null, and the question then has no text.
            if (split.isNullOrEmpty()) {
                stringBuffer.append(item.title.orEmpty())
            }
            viewBinding.vTvQuestion.text = Html.fromHtml(stringBuffer.toString())

            // Buttons from an earlier binding of this recycled holder are removed before the
            // choices are rebuilt.
            viewBinding.vRgList.removeAllViews()
            if (item.data.isNullOrEmpty()) {
                viewBinding.vRgList.visibility = View.GONE
            } else {
                viewBinding.vRgList.visibility = View.VISIBLE
                item.data.orEmpty().forEachIndexed { index, it ->
                    val btn = LayoutInflater.from(holder.viewBinding.root.context).inflate(
                        R.layout.fate_view_choose_btn, viewBinding.vRgList, false
                    ) as RadioButton
                    // Each button needs a distinct id so the RadioGroup can track the checked one
                    // and report it to the listener below.
                    btn.id = View.generateViewId()
                    btn.text = it.title
                    // The stored answer index restores the checked choice when the row is rebound;
                    // with no current_data, no button is checked.
                    btn.isChecked = index == item.current_data?.index
                    viewBinding.vRgList.addView(btn)
                    val adapter = this

                    btn.setOnClickListener {
                        // Only the last (current) question reacts to a choice
                        if (position != adapter.list.size - 1) {
                            return@setOnClickListener
                        }
                        // Buttons are added in the order of item.data, so the index in the group
                        // is the index of the choice. If current_data is null, nothing is stored
                        // but nextListener still runs.
                        list[position].current_data?.index =
                            viewBinding.vRgList.indexOfChild(it)
                        adapter.nextListener(position, item)
                    }
                }
            }

            // This replaces any listener left from an earlier binding; only child_num questions
            // write to childNum.
            viewBinding.vRgList.setOnCheckedChangeListener { radioGroup, checkedId ->
                if (item.module == "child_num") {
                    childNum = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
                }
            }
        } else if (holder is UserInfoInputHolder) {
            val viewBinding = holder.viewBinding
            viewBinding.vTvContent.text = item.title
            viewBinding.vTvNext.text = "下一项"
            viewBinding.vTvNext.setOnClickListener {
                if (position != list.size - 1) {
                    return@setOnClickListener
                }

                // For a date question, the value was already stored by DateSelectListener, so the
                // code only checks that it is present and ignores the text field.
                if (list[position - 1].module.orEmpty().contains("birthday") ||
                    list[position - 1].module.orEmpty() == "wed_day"
                ) {
                    if (list[position - 1].current_data?.text.isNullOrEmpty()) {
                        ToastUtil.showToast(holder.viewBinding.root.context, "请输入日期")
                        return@setOnClickListener
                    }
                    nextListener(position, item)
                    return@setOnClickListener
                }

                if (viewBinding.vEdtInfo.text.isNullOrEmpty()) {
                    ToastUtil.showToast(holder.viewBinding.root.context, "输入内容不允许为空")
                    return@setOnClickListener
                }

                // The typed text is saved into the question's current_data; if that is null,
                // nothing is saved but nextListener still runs.
                list[position - 1].current_data?.apply {
                    this.text = viewBinding.vEdtInfo.text.toString()
                    nextListener(position, item)
                } ?: nextListener(position, item)
            }

            // Date questions show a picker entry, other questions a text input
            if (
                list[position - 1].module.orEmpty().contains("birthday") ||
                list[position - 1].module.orEmpty() == "wed_day"
            ) {
                // current_data.text holds the machine date and title holds its readable label. The
                // label is shown only once a date is stored; otherwise the prompt is shown.
                if (list[position - 1].current_data?.text.isNullOrEmpty()) {
                    viewBinding.vTvContent.text = "请输入日期"
                } else {
                    viewBinding.vTvContent.text =
                        list[position - 1].current_data?.title ?: "请输入日期"
                }
                viewBinding.vTvContent.visibility = View.VISIBLE
                viewBinding.vEdtInfo.visibility = View.GONE
            } else {
                viewBinding.vTvContent.visibility = View.GONE
                viewBinding.vEdtInfo.visibility = View.VISIBLE
                // The field is refilled from the stored answer, so a rebound row shows what was
                // typed before, or nothing.
                viewBinding.vEdtInfo.setText(list[position - 1].current_data?.text.orEmpty())
            }

            val adapter = this
            viewBinding.vTvContent.setOnClickListener {
                if (!adapter.list[position - 1].module.orEmpty().contains("birthday") &&
                    adapter.list[position - 1].module.orEmpty() != "wed_day"
                ) {
                    return@setOnClickListener
                }

                Calendar.getInstance()[Calendar.YEAR] = 1985
                val picker = DateTimePickerPopup(
                    holder.viewBinding.root.context,
                    1985,
                    DateSelectListener(holder, adapter, position, viewBinding)
                )
                picker.setCancelable(false)
                // The picker cannot be cancelled and appears at the bottom of the activity's decor
                // view. This cast needs the row's context to be an Activity.
                picker.show(
                    (holder.viewBinding.root.context as Activity).window.decorView,
                    Gravity.BOTTOM, 0, 0
                )
            }
        }
    }


    /**
     * Writes the picked date into the question item one before the answer row at position, and
     * sets that row's label directly without a rebind.
     */
    class DateSelectListener(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: CompleteUserInfoRvAdapter,
        private val position: Int,
        private val binding: FateItemUserInputBinding
    ) : LunarDateTimeView.OnDateSetListener {

        override fun onDateSet(
            view: LunarDateTimeView?,
            calendarType: Int,
            year: Int,
            month: Int,
            date: Int,
            hour: Int,
            minute: Int,
            timeShiChen: String?,
            shichen: Boolean
        ) {
            // A calendarType of 1 means the lunar calendar, so the label is prefixed.
            val strCalendar = if (calendarType == 1) {
                (holder as UserInfoInputHolder).viewBinding.root.context.getString(R.string.fateLunar) + " "
            } else {
                ""
            }

            val cal = Calendar.getInstance()
            // The picker's month is 1-based and Calendar's is 0-based, hence month - 1.
            cal.set(year, month - 1, date)
            cal[Calendar.HOUR_OF_DAY] = hour
            cal[Calendar.MINUTE] = minute

            // If shichen is false, the label ends with the not-clear-time string instead of a
            // time. The stored text still carries the picker's hour and minute.
            if (!shichen) {
                adapter.list[position - 1].current_data?.title =
                    "$strCalendar$year" + "年" + month + "月" + date + "日 " +
                            (holder as UserInfoInputHolder).viewBinding.root.context.getString(R.string.fateNotClearTime)
            } else {
                // For example, a solar pick of 1990, 3, 7 at 9:05 gives the label 1990年3月7日 9:05
                // and the stored text 199003070905.
                adapter.list[position - 1].current_data?.title =
                    "$strCalendar$year" + "年" + month + "月" + date + "日 " + hour + ":" +
                            minute.toString().padStart(2, '0')
            }
            binding.vTvContent.text = adapter.list[position - 1].current_data?.title
            // The Next button checks this text, so setting it is what lets that button advance.
            adapter.list[position - 1].current_data?.text = cal.formatCalendarDate("yyyyMMddHHmm")
            // is_solar is the inverse of calendarType: 0 (solar) gives 1.
            if (calendarType == 0) {
                adapter.list[position - 1].current_data?.is_solar = 1
            } else {
                adapter.list[position - 1].current_data?.is_solar = 0
            }
            // This is 1 when the picker reports a known hour (shichen true), otherwise 0.
            adapter.list[position - 1].current_data?.is_clear_hour = if (!shichen) 0 else 1
        }
    }
}
