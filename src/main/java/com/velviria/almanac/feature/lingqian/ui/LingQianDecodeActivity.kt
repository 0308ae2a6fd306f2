/*
 * The reading of one drawn lot: the gods whose lots can be decoded (the lot's god marked), the
 * lot's level text, and, while the reading is locked, a button that plays a rewarded ad to
 * unlock it. The lot number and type come in the intent.
 */
package com.velviria.almanac.feature.lingqian.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.LingqianUiResultBinding
import com.velviria.almanac.feature.lingqian.adapter.LingQianDecodeTopAdapter
import com.velviria.almanac.feature.lingqian.vm.LingQianDecodeVm

class LingQianDecodeActivity : BindingBaseUI<LingqianUiResultBinding>() {

    private val decodeVm by viewModels<LingQianDecodeVm>()
    private val godAdapter = LingQianDecodeTopAdapter()

    companion object {
        private const val KEY_NUMBER = "number"
        private const val KEY_TYPE = "type"

        // number is the drawn lot's number, and type is its lot type, which is a god's product_id.
        fun start(context: Context, number: Int, type: String?) {
            val intent = Intent(context, LingQianDecodeActivity::class.java)
            intent.putExtra(KEY_NUMBER, number)
            intent.putExtra(KEY_TYPE, type)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: LingqianUiResultBinding) {
        // The gods run in one horizontal row.
        binding.rvGods.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGods.adapter = godAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing number reads as 0 and a missing type as "". No god is then marked below unless
        // one has an empty product_id.
        val number = intent.getIntExtra(KEY_NUMBER, 0)
        val type = intent.getStringExtra(KEY_TYPE) ?: ""
        viewBinding.vTitleBar.setBarTitle(getString(R.string.lingqian_decode_title))
        viewBinding.vTitleBar.setLeftIconClick { finish() }
        // Retry reuses the number and type read from this intent.
        viewBinding.vLoadView.setOnRetryClickListener { load(number, type) }
        // The view model gets this activity for the ad. The unlock shows up through the isUnLock
        // observer.
        viewBinding.btnUnlock.setOnClickListener { decodeVm.showVideo(this) }
        // The selection is set before resetNotify, so the redrawn rows already know which god to
        // mark. When no god matches, selectGod is null.
        decodeVm.godsList.observe(this) { gods ->
            godAdapter.selectGod = gods.firstOrNull { it.product_id == type }
            godAdapter.resetNotify(gods)
        }
        // The level parts are joined with no separator, so ["A", "B"] reads "AB".
        decodeVm.qianLevel.observe(this) { viewBinding.tvLevel.text = it.joinToString("") }
        decodeVm.lingqianDetails.observe(this) { details ->
            viewBinding.tvTitle.text = details.title
            viewBinding.tvName.text = details.name
            // Each poem line gets its own text line; a null poem gives empty text.
            viewBinding.tvPoem.text = details.poem.orEmpty().joinToString("\n")
            // The content replaces the loading state only once a reading has arrived.
            viewBinding.vLoadView.showContent()
        }
        decodeVm.isUnLock.observe(this) { unlocked ->
            viewBinding.btnUnlock.visibility = if (unlocked) View.GONE else View.VISIBLE
        }
        load(number, type)
    }

    private fun load(number: Int, type: String) {
        viewBinding.vLoadView.showLoading(getString(R.string.base_status_loading))
        decodeVm.decodeLingQian(number, type)
    }
}
