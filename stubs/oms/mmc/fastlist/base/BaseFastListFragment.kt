/*
 * Stand-in for the maker's list fragment (oms.mmc.fastlist.base.BaseFastListFragment, not served by
 * any registry): builds the page from a FastListConfig (moreConfig) around a FastRecyclerView whose
 * RAdapter gets its binders from onItemRegister, binds the view model of bindViewModel and loads
 * page 1 when the view is ready (with the config's autoLoad off: when the page is first shown) and on
 * every pull; setData loads it again. A page
 * inflating its own layout hands it to onInitView, which adds the list to it.
 */
package oms.mmc.fastlist.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.view.FastRecyclerView
import oms.mmc.fastlist.viewmodel.BaseFastViewModel

abstract class BaseFastListFragment : FastListFragmentFields() {

    var listView: FastRecyclerView? = null

    /** The host activity (the fragment library's field name). */
    val _mActivity: Activity get() = requireActivity()
    private var config: FastListConfig? = null
    private var loaded = false

    abstract fun bindViewModel(): BaseFastViewModel

    open fun moreConfig(config: FastListConfig) {}

    open fun onItemRegister(adapter: RAdapter) {}

    open fun initView(view: View) {}

    /** Loads page 1 again once the list has loaded (a page calls it when its data changed). */
    open fun setData() {
        if (loaded) viewModel?.loadData()
    }

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(FastListConfig(requireContext()).also { moreConfig(it) }.layoutRes, container, false)
        onInitView(root)
        return root
    }

    /** Adds the list, built from this page's config, to [root] and binds the view model to it. */
    fun onInitView(root: View) {
        val config = FastListConfig(requireContext())
        moreConfig(config)
        this.config = config
        val list = FastRecyclerView(requireContext(), config)
        (root as? ViewGroup)?.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val adapter = RAdapter()
        onItemRegister(adapter)
        list.recyclerView.adapter = adapter
        listView = list
        viewModel = bindViewModel().also {
            it.activity = activity
            it.listView = list
            it.adapter = adapter
            list.onRefresh = it::loadData
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setData()
        if (config?.autoLoad != false) loadFirstPage()
    }

    private fun loadFirstPage() {
        loaded = true
        viewModel?.loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) loadFirstPage()
        onSupportVisible()
    }

    override fun onPause() {
        super.onPause()
        onSupportInvisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.listView = null
        listView = null
        loaded = false
    }
}
