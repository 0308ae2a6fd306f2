/*
 * Shows a bottom sheet that holds either a list of explanations or one explanation's detail,
 * swapped inside a single container. initViews reads the arguments written by the two companion
 * factories and reuses any child fragments already held by the child fragment manager, then calls
 * changePage. changePage hides the list fragment, removes any detail fragment, then shows the list
 * or adds a new detail fragment, and sets the title and back button. The back handler and
 * changePage share currentPage and the two fragment fields.
 */
package com.velviria.almanac.fate.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.SingleExplain
import com.velviria.almanac.fate.databinding.FateDialogExplainBinding
import com.velviria.almanac.fate.fragment.ExplainDetailFragment
import com.velviria.almanac.fate.fragment.ExplainListFragment
import com.velviria.almanac.fragment.BaseBindingDialog
import screen.ScreenUtils

class ExplainDialog : BaseBindingDialog<FateDialogExplainBinding>() {

    private var listFragment: ExplainListFragment? = null

    private var detailFragment: ExplainDetailFragment? = null

    /**
     * 0 means the list is showing and 1 means a detail is showing; the back button reads it.
     */
    private var currentPage = 0

    /**
     * Set to 1 when a detail is opened directly, which keeps the back button hidden because no
     * list fragment exists.
     */
    private var from = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog.window

        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)

        val lp = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // Takes 60% of the screen height, so a 2000 px screen gives a 1200 px dialog.
            lp.height = (ScreenUtils.getScreenHeight(dialog.context) * 0.6f).toInt()
            lp.gravity = Gravity.BOTTOM
            dialog.window!!.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun initViews(binding: FateDialogExplainBinding) {
        val type = arguments?.getInt("TYPE") ?: 0
        from = arguments?.getInt("FROM") ?: 0

        // Looking up restored child fragments first avoids adding a second copy when the dialog is
        // recreated.
        detailFragment = childFragmentManager.fragments.filterIsInstance<ExplainDetailFragment>().firstOrNull()
        if (type == 0) {
            // Only the list mode builds a list fragment; in detail mode it stays null and
            // changePage skips it.
            listFragment = childFragmentManager.fragments.filterIsInstance<ExplainListFragment>().firstOrNull() ?:
                ExplainListFragment.newInstance(arguments?.getSerializable("Data") as ArrayList<SingleExplain>? ?: arrayListOf())
            changePage(0)
        } else {
            changePage(1, arguments?.getSerializable("detail") as SingleExplain?)
        }

        binding.ivClose.setOnClick {
            dismissNow()
        }

        binding.ivBack.setOnClick {
            if (currentPage == 1) {
                changePage(0)
            } else {
                dismissNow()
            }
        }
    }

    fun changePage(page: Int, explain: SingleExplain? = null) {
        val transaction = childFragmentManager.beginTransaction()

        // The list fragment is added once and then only hidden, so it stays alive while a detail
        // is shown.
        listFragment?.let {
            if (!it.isAdded) {
                transaction.add(
                    com.velviria.almanac.fate.R.id.flContent,
                    it
                )
            }
            transaction.hide(it)
        }
        // A detail fragment is thrown away on every switch, and page 1 builds a new one for each
        // explanation.
        detailFragment?.let {
            if (it.isAdded) {
                transaction.remove(it)
            }
        }

        if (page == 0) {
            listFragment?.let {
                transaction.show(it)
            }
            viewBinding?.tvTitle?.text = getString(R.string.fate_click_exlapin)
            viewBinding?.ivBack?.visibility = View.GONE
        } else {
            // A null explain or null dec gives an empty list.
            detailFragment = ExplainDetailFragment.newInstance(ArrayList(explain?.dec ?: emptyList()))
            detailFragment?.let {
                transaction.add(
                    com.velviria.almanac.fate.R.id.flContent,
                    it
                )
            }

            viewBinding?.tvTitle?.text = explain?.title
            viewBinding?.ivBack?.visibility = if (from == 0) View.VISIBLE else View.GONE
        }

        // This commit is still allowed after the state has been saved, but the change may be lost
        // if the dialog is restored.
        transaction.commitAllowingStateLoss()
        currentPage = page
    }

    companion object {
        /**
         * Opens a single detail with no list, so both TYPE and FROM are 1.
         */
        fun newInstance(explain: SingleExplain?): ExplainDialog {
            return ExplainDialog().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", 1)
                    putInt("FROM", 1)
                    putSerializable("detail", explain)
                }
            }
        }

        fun newInstanceOfList(list: ArrayList<SingleExplain>): ExplainDialog {
            return ExplainDialog().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", 0)
                    putInt("FROM", 0)
                    putSerializable("Data", list)
                }
            }
        }
    }
}
