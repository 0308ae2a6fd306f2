/*
 * Fills each user-file row with name, gender, birthday and a status tag, and lets the user make
 * that row's file the current one. Tapping vTvChange stores the file in UserFileStore before
 * calling userChangeCallback, so the callback can already read the new current file.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.R
import com.velviria.user_lib.entity.UserFile
import userinfo.UserFileStore

/**
 * 用户档案列表适配器
 */
class UserFileListRvAdapter(var userChangeCallback: () -> Unit) : BaseRvAdapter<UserFile>() {

    /**
     * Registers no extra view types, so every row uses getDefaultLayout.
     */
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

    override fun getDefaultLayout() = R.layout.fate_item_user_file

    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: UserFile) {
        holder.getTextView(R.id.vTvName).text = any.username
        mContext?.let {
            // Gender 0 maps to the female string and any other value maps to male, and the text is
            // left unset when mContext is null.
            holder.getTextView(R.id.vTvGender).text = it.getString(
                if (any.gender == 0) R.string.fateMainFemale else R.string.fateMainMale
            )
        }
        // A null clear_hour counts as 0, meaning no known birth time, so "199003151230" shows as
        // "1990年03月15日" followed by the fateNotClearTime string, and otherwise as "1990年03月15日
        // 12:30".
        val clearHour = any.clear_hour ?: 0
        if (clearHour == 0) {
            holder.getTextView(R.id.vTvBirthday).text =
                (any.birthday?.reformatDate(
                    "yyyyMMddHHmm",
                    "yyyy年MM月dd日"
                )) + mContext?.resources?.getString(R.string.fateNotClearTime)
        } else {
            holder.getTextView(R.id.vTvBirthday).text = any.birthday?.reformatDate(
                "yyyyMMddHHmm",
                "yyyy年MM月dd日 HH:mm"
            )
        }

        holder.getTextView(R.id.vTvChange).setOnClickListener {
            UserFileStore.setCurrentFile(any)
            userChangeCallback.invoke()
        }

        // is_example wins over paid_status, and every branch sets the visibility so a recycled row
        // does not keep another file's tag.
        if (any.is_example == true) {
            holder.getTextView(R.id.vTvHadBuyTag).text =
                mContext?.getString(R.string.fateExampleUser)
            holder.getTextView(R.id.vTvHadBuyTag).visibility = View.VISIBLE
        } else {
            if (any.paid_status == 1) {
                holder.getTextView(R.id.vTvHadBuyTag).text =
                    mContext?.getString(R.string.fateMainHadBuy)
                holder.getTextView(R.id.vTvHadBuyTag).visibility = View.VISIBLE
            } else {
                holder.getTextView(R.id.vTvHadBuyTag).visibility = View.GONE
            }
        }
    }
}
