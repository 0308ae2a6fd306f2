/*
 * The dream interpretation home (Module.Dream, the dream card's "more"): the dreams most looked up
 * and the dream categories from DreamViewModel, and a search box. A dream opens its reading in
 * DreamDetailsActivity; a category or a typed word opens DreamSearchActivity with it.
 */
package com.velviria.almanac.feature.dream.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.BindingExpansion
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamUiMainBinding
import com.velviria.almanac.feature.dream.adapter.DreamHotAdapter
import com.velviria.almanac.feature.dream.adapter.DreamTypeAdapter
import com.velviria.almanac.feature.dream.vm.DreamViewModel

class DreamMainActivity : FullUI() {

    private val viewModel: DreamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DreamUiMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()
        val hotAdapter = DreamHotAdapter()
        val typeAdapter = DreamTypeAdapter()
        binding.run {
            vTitleBar.setBarTitle(getString(R.string.dream_title))
            vTitleBar.setLeftIconClick { finish() }
            // Most-looked-up dreams are laid out two per row, and categories four per row.
            rvHot.layoutManager = GridLayoutManager(this@DreamMainActivity, 2)
            rvHot.adapter = hotAdapter
            rvType.layoutManager = GridLayoutManager(this@DreamMainActivity, 4)
            rvType.adapter = typeAdapter
            hotAdapter.setItemClick { dream, _ -> DreamDetailsActivity.start(this@DreamMainActivity, dream.id) }
            // A category opens the search screen with its value as the word, and that screen
            // searches it as soon as it opens.
            typeAdapter.setItemClick { cate, _ -> DreamSearchActivity.start(this@DreamMainActivity, cate.value) }
            // The button and the keyboard's search key both run this. The text is trimmed first,
            // so "  cat " opens a search for "cat", while a blank box opens nothing.
            val search = {
                val word = etSearch.text.toString().trim()
                if (word.isNotEmpty()) DreamSearchActivity.start(this@DreamMainActivity, word)
            }
            btnSearch.setOnClickListener { search() }
            // Returns true, consuming the event, only for the search action; other editor actions
            // fall through to the default handling.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
            }
            vLoadView.setOnRetryClickListener {
                // Retry repeats the first request. The load view is put back into loading here,
                // and the pullState observer moves it on from there.
                vLoadView.showLoading("")
                viewModel.loadData()
            }
        }
        // No data-present flag and no empty text are passed, so this load view is driven by the
        // pull state alone.
        viewModel.pullState.observe(this) { BindingExpansion.bindPullState(binding.vLoadView, it, null, null) }
        viewModel.dreamData.observe(this) {
            // A missing hot or category list clears that grid instead of keeping the old items.
            hotAdapter.resetNotify(it.hot.orEmpty())
            typeAdapter.resetNotify(it.cate.orEmpty())
        }
        viewModel.loadData()
    }

    companion object {
        fun start(context: Context) {
            val i = Intent(context, DreamMainActivity::class.java)
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
    }
}
