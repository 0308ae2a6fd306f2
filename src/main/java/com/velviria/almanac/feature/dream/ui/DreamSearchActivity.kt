/*
 * The dream search: the dreams DreamSearchViewModel finds for a word (typed, or a category of the
 * dream home); a result opens its reading in DreamDetailsActivity.
 */
package com.velviria.almanac.feature.dream.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.BindingExpansion
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamUiSearchBinding
import com.velviria.almanac.feature.dream.adapter.DreamSearchAdapter
import com.velviria.almanac.feature.dream.vm.DreamSearchViewModel

class DreamSearchActivity : FullUI() {

    private val viewModel: DreamSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DreamUiSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()
        val adapter = DreamSearchAdapter()
        binding.run {
            vTitleBar.setBarTitle(getString(R.string.dream_title))
            vTitleBar.setLeftIconClick { finish() }
            rvResult.layoutManager = LinearLayoutManager(this@DreamSearchActivity)
            rvResult.adapter = adapter
            adapter.setItemClick { dream, _ -> DreamDetailsActivity.start(this@DreamSearchActivity, dream.id) }
            // Runs a new search in place on this screen. A box that is empty after trimming is
            // ignored, so the last results stay.
            val search = {
                val word = etSearch.text.toString().trim()
                if (word.isNotEmpty()) viewModel.loadData(word)
            }
            btnSearch.setOnClickListener { search() }
            // Consumes only the keyboard's search action, which runs the same search as the
            // button.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
            }
            // Puts the incoming word in the box; this only sets the text and does not search by
            // itself.
            etSearch.setText(intent.getStringExtra(KEY_WORD))
        }
        viewModel.pullState.observe(this) {
            // Passes whether the current results are non-empty, so the load view can show the
            // empty-search tip when a search returns nothing. Before the first result arrives,
            // this flag is null.
            BindingExpansion.bindPullState(binding.vLoadView, it, viewModel.mSearchDreamData.value?.isNotEmpty(), getString(R.string.dream_search_empty_tips))
        }
        viewModel.mSearchDreamData.observe(this) { adapter.resetNotify(it) }
        // The word from the intent is searched as it came, untrimmed, unlike a typed word. A
        // missing or empty word leaves the screen waiting for input.
        intent.getStringExtra(KEY_WORD)?.takeIf { it.isNotEmpty() }?.let { viewModel.loadData(it) }
    }

    companion object {
        private const val KEY_WORD = "WORD"

        fun start(context: Context, word: String?) {
            // The word may be null; the box then stays blank and no search starts.
            context.startActivity(Intent(context, DreamSearchActivity::class.java).putExtra(KEY_WORD, word))
        }
    }
}
