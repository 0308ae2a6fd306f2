/*
 * Shows a prompt inflated from FateViewAddNoneUserAddBinding. When its vTvAdd view is clicked, it
 * opens CompleteUserInfoActivity and passes the addUserType value, read from XML at construction,
 * under the "keyType" extra, so each instance in a layout can ask for a different kind of entry.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.CompleteUserInfoActivity
import com.velviria.almanac.fate.databinding.FateViewAddNoneUserAddBinding

/**
 *
 * @desc 命主信息为空时，提示添加用户信息view
 * @package com.velviria.almanac.fate.widget
 */
class AddUserTipView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * There is no constructor that takes only a Context, so instances need an AttributeSet, as
     * layout inflation supplies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var viewBinding: FateViewAddNoneUserAddBinding

    /**
     * 类型，由 addUserType 属性指定
     */
    private var userType: Int = 0

    init {
        // 加载属性
        loadAttributes(attrs, defStyleAttr)
        viewBinding = FateViewAddNoneUserAddBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.vTvAdd.setOnClickListener {
            startCompleteUserInfo(context, this, it)
        }
    }

    /**
     * 完善本命信息
     */
    private fun startCompleteUserInfo(
        context: Context,
        addUserTipView: AddUserTipView,
        view: View
    ) {
        createLauncher(context, CompleteUserInfoActivity::class.java)
            .putExtra("keyType", addUserTipView.userType)
            .launch()
    }

    /**
     * 加载属性
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AddUserTipView,
            defStyleAttr,
            0
        )
        // Without the addUserType attribute, userType stays 0; the TypedArray is recycled once
        // this single value is read.
        userType = typedArray.getInt(R.styleable.AddUserTipView_addUserType, 0)
        typedArray.recycle()
    }
}
