/*
 * Wraps the text-and-button item binding as a view holder, exposing it for an adapter to fill.
 */
package com.velviria.almanac.fate.adapter.userInfoComplete

import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.databinding.FateItemUserCompleteTextBtnBinding

class UserInfoSystemHolder(val viewBinding: FateItemUserCompleteTextBtnBinding) : RecyclerView.ViewHolder(viewBinding.root)
