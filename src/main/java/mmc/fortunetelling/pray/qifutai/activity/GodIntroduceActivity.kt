/*
 * Shows one god's introduction screen. It reads a string extra under KEY_GOD, asks the view model
 * for the matching God, and fills the image, name, type and introduction text. The introduction
 * starts collapsed to three lines, with an expand/collapse toggle once its real line count is
 * measured after layout. The add button shows whether GodDataManager already holds a record for
 * the god. Tapping it for a god not yet added invites the god through the view model, opens
 * another screen with the god id and closes this one.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.viewModels
import androidx.core.view.isVisible

import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPluActivityGodIntroduceBinding

import analytics.ChannelHelper

import imageloader.ImageLoaderHolder

import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.fortunetelling.pray.qifutai.viewmodel.GodIntroViewModel

import oms.mmc.fast.base.BaseFastActivity

import launcher.ActivityLauncher

class GodIntroduceActivity : BaseFastActivity<LjPluActivityGodIntroduceBinding>() {

    private val viewModel by viewModels<GodIntroViewModel>()

    /**
     * Full line count of the introduction text. It stays 0 until the text has been measured after
     * layout.
     */
    private var lineCount = 0
    /**
     * Holds the state the next setSpread call will apply, not the state currently shown.
     */
    private var spread = false

    companion object {
        const val KEY_GOD = "KEY_GOD"
    }

    override fun initView() {
        val binding = getViewBinding()

        // Content stays hidden until setData runs, so if loadGod returns null the scroll view and
        // add button remain gone.
        showAnGoneContent(false)
        // If tapped before measurement, lineCount is still 0, so setSpread hides the toggle again.
        binding.qifuIntroSpreadLayout.isVisible = true
        binding.qifuIntroSpreadLayout.setOnClick { setSpread() }
        binding.qifuBackButton.setOnClick { finish() }

        initDataChange()

        val godName = intent.getStringExtra(KEY_GOD)

        // 设置选中菩萨信息
        viewModel.loadGod(1, godName)?.let(::setData)

        // The event is sent whether or not a god was loaded.
        ChannelHelper.onEvent(AlmanacApplication.getInstance(), "V213_sy_simiao_qingshen");
    }

    override fun setupViewBinding(): LjPluActivityGodIntroduceBinding =
        LjPluActivityGodIntroduceBinding.inflate(layoutInflater)

    private fun initDataChange() {
    }


    /**
     * Any id other than 7, 23 or 25 checks only its own record.
     */
    private fun isAdded(godId: Int): Boolean {
        // ids 7, 23 and 25 count as added as soon as any one of them is
        if (godId == 7 || godId == 23 || godId == 25) {
            if (GodDataManager.findRecordByGodId(7) != null
                || GodDataManager.findRecordByGodId(23) != null
                || GodDataManager.findRecordByGodId(25) != null
            ) return true
        } else {
            if (GodDataManager.findRecordByGodId(godId) != null) return true
        }
        return false
    }

    private fun setData(num: God) {
        showAnGoneContent(true)

        ImageLoaderHolder.getInstance()
                .displayImage(
                        getActivity(), num?.url, getViewBinding()?.qifuIntroIv,
                        R.drawable.qifu_qingxian, null
                )

        getViewBinding()?.qifuIntroNameTv?.text = num?.name
        getViewBinding()?.qifuIntroTypeTv?.text = num?.type?.toString()
        getViewBinding()?.qifuIntroIntroduceTv?.text = num?.introduce
        // The line count is only known after the new text is laid out. A fresh collapse is
        // therefore done on the next global layout: spread is reset to false and the view scrolls
        // back to the top.
        getViewBinding()?.qifuIntroIntroduceTv?.waitForLayout {
            lineCount = getViewBinding()?.qifuIntroIntroduceTv?.lineCount ?: 0
            getViewBinding()?.qifuIntroSpreadLayout?.visibility = View.VISIBLE
            spread = false
            setSpread()
            getViewBinding()?.qifuIntroScrollview?.scrollTo(0, 0)
        }

        // Only the button's look is set here; whether a tap does anything is decided again inside
        // the click handler.
        if (isAdded(num.id.toInt())) {
            getViewBinding()?.qifuIntroTagIv?.visibility = View.VISIBLE
            getViewBinding()?.qifuIntroAddTv?.setBackgroundColor(
                    resources.getColor(
                            R.color.qifu_god_intro_added
                    )
            )
            getViewBinding()?.qifuIntroAddTv?.setText(R.string.qifu_introduce_added)

        } else {
            getViewBinding()?.qifuIntroTagIv?.visibility = View.GONE
            getViewBinding()?.qifuIntroAddTv?.setBackgroundColor(
                    resources.getColor(
                            R.color.qifu_god_intro_add
                    )
            )
            getViewBinding()?.qifuIntroAddTv?.setText(R.string.qifu_introduce_add)
        }

        // The added state is checked again at tap time, so a god added after setData is not
        // invited twice.
        getViewBinding()?.qifuIntroAddTv?.setOnClick {
            if (isAdded(num.id.toInt())) return@setOnClick
            // The new screen is opened and this one finished only from inside inviteGod's
            // callback.
            viewModel.inviteGod(applicationContext, num) {
                val bundle = Bundle()
                bundle.putInt("godid", num.id.toInt())
                ActivityLauncher.launch(getActivity(), 9, bundle)
                finish()
            }
        }
    }

    /**
     * Applies the current flag, then flips it so the next tap does the opposite. With lineCount 8:
     * the first call shows 3 lines and sets the flag to true, and a tap then shows 8 lines with
     * the collapse label. With lineCount of 3 or less, the toggle turns INVISIBLE (still taking
     * space) and the flag never flips.
     */
    private fun setSpread() {
        if (spread) {
            getViewBinding()?.qifuIntroIntroduceTv?.setLines(lineCount)
            getViewBinding()?.qifuIntroSpreadTv?.setText(R.string.qifu_introduce_collapse)
            getViewBinding()?.qifuIntroArrow?.setImageResource(R.drawable.qifu_intro_collapse)
        } else {
            getViewBinding()?.qifuIntroIntroduceTv?.setLines(3)
            getViewBinding()?.qifuIntroSpreadTv?.setText(R.string.qifu_introduce_spread)
            getViewBinding()?.qifuIntroArrow?.setImageResource(R.drawable.qifu_intro_spread)
        }
        if (lineCount <= 3) {
            getViewBinding()?.qifuIntroSpreadLayout?.visibility = View.INVISIBLE
        } else {
            getViewBinding()?.qifuIntroSpreadLayout?.visibility = View.VISIBLE
            spread = !spread
        }
    }

    private fun showAnGoneContent(show: Boolean) {
        getViewBinding()?.qifuIntroScrollview?.visibility = if (show) View.VISIBLE else View.GONE
        getViewBinding()?.qifuIntroAddTv?.isVisible = show
    }

    /**
     * The listener removes itself after its first call, so finish runs once for each registration.
     */
    fun View.waitForLayout(finish: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                finish()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
