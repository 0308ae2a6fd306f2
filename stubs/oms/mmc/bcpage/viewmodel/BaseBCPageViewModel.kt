/*
 * Stand-in for the maker's block-page view model (oms.mmc.bcpage.viewmodel.BaseBCPageViewModel, not
 * served by any registry): a list view model that keeps the page's BCPageConfig and registers the
 * block binders (the common ones of BCPageCommonHelper plus the page's moreViewDelegate, chosen by
 * moreClassLinker) on the list's adapter. The block server is not reachable here, so a page that
 * loads nothing of its own shows no blocks.
 */
package oms.mmc.bcpage.viewmodel

import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import kotlin.reflect.KClass
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder0
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.repository.dto.model.AdBlockModel
import refresh.RefreshLayout

open class BaseBCPageViewModel : BaseFastViewModel() {

    private var config: BCPageConfig? = null

    fun setConfig(config: BCPageConfig) {
        this.config = config
    }

    /** Binders the page adds for its own block layouts. */
    protected open fun moreViewDelegate(activity: FragmentActivity, list: MutableList<ItemViewDelegate<AdBlockModel, *>>) {
    }

    /** The binder of a block whose layoutType is none of the common ones. */
    protected open fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> =
        AdBlockViewBinder0::class

    /** Registers the block binders on the list's adapter. */
    fun registerBinders(activity: FragmentActivity) {
        val adapter = adapter ?: return
        BCPageCommonHelper.registerBCPageCommonViewBinder(activity, adapter, config ?: BCPageConfig(),
            ::moreViewDelegate, ::moreClassLinker)
    }

    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        handleData(emptyList<Any>())
    }
}
