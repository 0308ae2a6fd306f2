/*
 * Shows three checkable rows, and only one of them is marked as selected at a time. A tap on a row
 * stores its zero-based choice in currentSelect and repaints the check icons through toggleSelect,
 * which takes the one-based row number instead.
 */
package com.velviria.almanac.main.fragment

import android.widget.ImageView
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.AlcFragmentExamBinding
import com.velviria.almanac.util.res.ResourceUtils

class ExamFragment : BaseBindingFragment<AlcFragmentExamBinding>() {

    companion object {}

    override fun initViews() {
        initListener()
    }

    /**
     * Zero-based index of the chosen row, from 0 to 2, or -1 while nothing has been tapped.
     */
    private var currentSelect = -1

    /**
     * 切换选择
     */
    private fun toggleSelect(index: Int) {
        // Finds each icon by the resource name ivCheck1 to ivCheck3 and gives the selected
        // drawable only to the row equal to index; for example, index 2 marks ivCheck2 and clears
        // the other two.
        for (i in 1..3) {
            val id = ResourceUtils.getId(getActivity(), "ivCheck$i")
            val iv = viewBinding.root.findViewById<ImageView>(id)
            if (i == index) {
                iv.setImageResource(R.drawable.alc_icon_selected)
            } else {
                iv.setImageResource(R.drawable.alc_icon_unselect)
            }
        }
    }

    private fun initListener() {
        viewBinding.llCheck1.setOnClickListener {
            currentSelect = 0
            toggleSelect(1)
        }
        viewBinding.llCheck2.setOnClickListener {
            currentSelect = 1
            toggleSelect(2)
        }
        viewBinding.llCheck3.setOnClickListener {
            currentSelect = 2
            toggleSelect(3)
        }

        viewBinding.tvSkip.setOnClickListener {
        }
        viewBinding.tvEnter.setOnClickListener {
        }
    }

    private var skipListener: SkipListener? = null

    fun getSkipListener(): SkipListener? = null

    fun setSkipListener(listener: SkipListener?) {
    }

    interface SkipListener
}
