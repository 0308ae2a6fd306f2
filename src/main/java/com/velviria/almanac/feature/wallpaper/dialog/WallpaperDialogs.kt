/*
 * Two dialog fragments of the wallpaper screen. Each inflates its own view binding and reports
 * back through a callback given to its constructor. The intro dialog reports every closing, while
 * the download offer reports only the confirming tap. Each has a show that tags it with its
 * class's simple name.
 */
package com.velviria.almanac.feature.wallpaper.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.WallpaperDialogDownloadBinding
import com.velviria.almanac.feature.databinding.WallpaperDialogIntroBinding
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper

/** The selected wallpaper's name and introduction; closing it calls onClosed. */
class WallpaperIntroDialog(private val wallpaper: Wallpaper = Wallpaper(), private val onClosed: () -> Unit = {}) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WallpaperDialogIntroBinding.inflate(inflater, container, false)
        // Every constructor argument has a default, so the class has a no-argument constructor
        // that a fragment manager can use to recreate it. After such a recreation the wallpaper is
        // the empty default, and both texts come out null.
        binding.tvTitle.text = wallpaper.name
        binding.tvIntro.text = wallpaper.intro
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }

    // onDismiss runs on every dismissal, whether by the close button, back, or an outside tap, so
    // onClosed fires for each.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClosed()
    }

    fun show(manager: FragmentManager) = show(manager, WallpaperIntroDialog::class.java.simpleName)
}

/** Offers non-VIP users to save the wallpaper after a video ad; the offer's button calls onDownload. */
class DownloadDialog(private val onDownload: () -> Unit = {}) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WallpaperDialogDownloadBinding.inflate(inflater, container, false)
        binding.tvTip.setText(R.string.wallpaper_download_tip)
        binding.btnDownload.setText(R.string.wallpaper_download_ok)
        // The dialog is closed before onDownload runs, so the callback starts with the offer
        // already gone.
        binding.btnDownload.setOnClickListener {
            dismiss()
            onDownload()
        }
        binding.btnCancel.setText(android.R.string.cancel)
        // Cancel only closes the dialog; onDownload is not called.
        binding.btnCancel.setOnClickListener { dismiss() }
        return binding.root
    }

    fun show(manager: FragmentManager) = show(manager, DownloadDialog::class.java.simpleName)
}
