/*
 * Stand-in for the maker's list fragment (oms.mmc.fastlist.base.BaseFastListFragment, not served by
 * any registry): builds the page from a FastListConfig (moreConfig) around a FastRecyclerView whose
 * RAdapter gets its binders from onItemRegister, binds the view model of bindViewModel and loads
 * page 1 when the view is ready and on every pull.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.view.FastRecyclerView
import oms.mmc.fastlist.viewmodel.BaseFastViewModel

abstract class BaseFastListFragment : Fragment() {

    var listView: FastRecyclerView? = null
    protected var viewModel: BaseFastViewModel? = null

    abstract fun bindViewModel(): BaseFastViewModel

    open fun moreConfig(config: FastListConfig) {}

    open fun onItemRegister(adapter: RAdapter) {}

    open fun initView(view: View) {}

    open fun setData() {}

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val config = FastListConfig(requireContext())
        moreConfig(config)
        val root = inflater.inflate(config.layoutRes, container, false)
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
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setData()
        viewModel?.loadData()
    }

    override fun onResume() {
        super.onResume()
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
    }
}
