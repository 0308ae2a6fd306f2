/*
 * Connects ad pages to the repository and to a MultiTypeAdapter. loadAd hands a fetch request
 * straight to AdRepository, while registerBCPageCommonViewBinder registers a spacer binder plus
 * one-to-many binders for AdBlockModel and picks one binder per item by its layoutType.
 * createViewBinders builds the six built-in binders from the same activity and config and lets the
 * caller append more. The default hooks add no binders and send unknown layout types to the first
 * binder.
 */
package oms.mmc.bcpage.util

import androidx.fragment.app.FragmentActivity

import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter

import ad.request.AdRepository

import com.lzy.okgo.cache.CacheMode

import kotlin.reflect.KClass

import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder0
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder1
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder2
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder4
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder5
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder6
import oms.mmc.bcpage.viewbinder.AdSpacerViewBinder
import oms.mmc.bcpage.viewbinder.DefaultViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import oms.mmc.repository.dto.model.AdSpacerModel

object BCPageCommonHelper {


    /**
     * All arguments, including the result callback, pass unchanged to AdRepository.fetchAd.
     */
    @JvmStatic
    fun loadAd(enabled: Boolean, pageId: String, pageTag: String?, needInit: Boolean, cacheMode: CacheMode,
               sourceId: String?, callback: (AdDataModel?) -> Unit) {
        AdRepository.fetchAd(enabled, pageId, pageTag, needInit, cacheMode, sourceId, callback)
    }


    /**
     * @param activity [FragmentActivity]
     * @param adapter [MultiTypeAdapter]
     * @param config [BCPageConfig]
     * @param moreViewDelegate 用于添加更多类型的绑定对象
     * @param moreClassLinker 用于 layoutType 不在 0-5 时的类型选择
     * */
    @JvmStatic
    fun registerBCPageCommonViewBinder(activity: FragmentActivity, adapter: MultiTypeAdapter, config: BCPageConfig,
                                       moreViewDelegate: ((FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit)? = ::internalMoreViewDelegate,
                                       moreClassLinker: ((AdBlockModel) -> KClass<out ItemViewDelegate<AdBlockModel, *>>)? = ::internalMoreClassLinker) {
        adapter.register(AdSpacerModel::class.java, AdSpacerViewBinder())
        // Each KClass the linker returns must belong to a delegate passed to to(), so a custom
        // moreClassLinker must only return classes whose instances moreViewDelegate added.
        adapter.register(AdBlockModel::class.java)
                .to(*createViewBinders(activity, config, moreViewDelegate))
                .withKotlinClassLinker { _, item ->
                    when (item.layoutType) {
                        0 -> AdBlockViewBinder0::class
                        1 -> AdBlockViewBinder1::class
                        2 -> AdBlockViewBinder2::class
                        // From layoutType 3 upward the binder suffix is one higher: 3 uses
                        // AdBlockViewBinder4, 4 uses AdBlockViewBinder5, and 5 uses
                        // AdBlockViewBinder6.
                        3 -> AdBlockViewBinder4::class
                        4 -> AdBlockViewBinder5::class
                        5 -> AdBlockViewBinder6::class
                        else -> moreClassLinker!!(item)
                    }
                }
    }

    /** Registers the page's block binders on [adapter], with the default binders only. */
    @JvmStatic
    fun bindPage(activity: FragmentActivity, adapter: MultiTypeAdapter, config: BCPageConfig) =
        registerBCPageCommonViewBinder(activity, adapter, config)

    private fun createViewBinders(activity: FragmentActivity, config: BCPageConfig, more: ((FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit)?): Array<ItemViewDelegate<AdBlockModel, *>> {
        val array = mutableListOf<ItemViewDelegate<AdBlockModel, *>>(
                AdBlockViewBinder0(activity, config), AdBlockViewBinder1(activity, config), AdBlockViewBinder2(activity, config),
                AdBlockViewBinder4(activity, config), AdBlockViewBinder5(activity, config), AdBlockViewBinder6(activity, config),
                DefaultViewBinder(activity, config))
        // The hook changes the list in place before it becomes an array, and moreViewDelegate must
        // be non-null here or !! throws NullPointerException.
        more!!.invoke(activity, array)
        return array.toTypedArray()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun internalMoreViewDelegate(activity: FragmentActivity, more: MutableList<ItemViewDelegate<AdBlockModel, *>>) {
    }

    @Suppress("UNUSED_PARAMETER")
    private fun internalMoreClassLinker(model: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        // Any layoutType outside 0 to 5, such as 7, falls back to the first binder.
        return AdBlockViewBinder0::class
    }
}
