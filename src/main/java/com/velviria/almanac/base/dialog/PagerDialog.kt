/*
 * A pager dialog whose whole UI is built in onCreateDialog from the pages that setData stored
 * beforehand. The pages list is read once when the dialog is created, so a later setData does not
 * change a dialog that is already open. The adapter makes one full-size ImageView per page and
 * loads the page's image into it with Glide. A tap dismisses the dialog, then passes the page's
 * module name and data to ModuleRouter.
 */
package com.velviria.almanac.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import module.router.ModuleRouter

/**
 * Shows [PagerDialogData]'s pages side by side in a pager; tapping a page closes the dialog and
 * routes to its module.
 */
class PagerDialog : DialogFragment() {

    /**
     * Held only in this field, not in the fragment's arguments. When it is still null at creation,
     * orEmpty gives an empty pager.
     */
    private var data: PagerDialogData? = null

    /**
     * Returns this so calls chain, as in PagerDialog().setData(d).showNow(fm).
     */
    fun setData(data: PagerDialogData): PagerDialog {
        this.data = data
        return this
    }

    /**
     * Adds the dialog at once under the fixed tag "PagerDialog".
     */
    fun showNow(manager: FragmentManager) = showNow(manager, "PagerDialog")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pages = data?.list.orEmpty()
        val pager = ViewPager2(requireContext())
        pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setBackgroundColor(Color.parseColor("#FFF3E0"))
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The position is always below pages.size, because getItemCount reports that size.
                val page = pages[position]
                val image = holder.itemView as ImageView
                Glide.with(image).load(page.image).into(image)
                image.setOnClickListener {
                    // Dismisses without throwing even after the host's state has been saved;
                    // routing then uses the tapped view's context.
                    dismissAllowingStateLoss()
                    ModuleRouter.routeModule(it.context, page.modulename, page.data, false) {}
                }
            }

            override fun getItemCount(): Int = pages.size
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(pager)
        // A pager measures no content of its own: the window gets the screen's width less a
        // margin and a height of four fifths of that width.
        val width = resources.displayMetrics.widthPixels * 9 / 10
        // On a screen 1080 px wide, the width is 972 and the height is 972 * 4 / 5 = 777, since
        // integer division drops the .6.
        dialog.window?.setLayout(width, width * 4 / 5)
        return dialog
    }
}
