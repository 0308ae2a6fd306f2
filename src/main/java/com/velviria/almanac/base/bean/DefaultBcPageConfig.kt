/*
 * Wires ad-block pages into MultiType adapters and supplies default page and dialog configs.
 * createBlockAdapter registers the four built-in block binders plus any extras. Its linker picks a
 * binder for each AdBlockModel from the customize_layout key in the block's extend JSON, and
 * caches the parsed object on block.json. getDefaultPageConfig builds the click interceptor these
 * adapters share: it tracks the click and routes through ContentRouter, and lets the caller veto
 * only "model" content. getDefaultBlockView reuses an adapter to render one block outside a list,
 * and getDefaultDialogConfig does the tracking and routing for dialog shows and clicks.
 */
package com.velviria.almanac.base.bean

import analytics.Analytics
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.banner.NoOpBannerListener
import seltetor.config.SelteTorConfig
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.ItemViewDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.block.BaseBlockRatioColumns1
import com.velviria.almanac.base.block.BaseBlockRatioColumns2
import com.velviria.almanac.base.enum_.AdEventModel
import com.velviria.almanac.block.BaseBlockTeacher
import com.velviria.almanac.block.BaseBlockTextLink
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.utils.Utils
import app.json.AdJsonHolder
import kotlin.reflect.KClass
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.DefaultViewBinder
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.BCData
import org.json.JSONObject
import module.router.ContentRouter
import json.JsonHelper
import user.UserManager

// Deep copy through a JSON round trip; falls back to the original block when it fails
fun AdBlockModel.clone(): AdBlockModel =
    try {
        val json = serializableToJson()
        var parsed: AdBlockModel? = null
        if (!json.isNullOrEmpty()) {
            try {
                parsed = Gson().fromJson(json, object : TypeToken<AdBlockModel>() {}.type)
            } catch (e: Exception) {
            }
        }
        // Null here, from a blank serialization or a swallowed Gson error, throws and lands in the
        // outer catch, so the caller gets this same instance instead of a copy.
        parsed!!
    } catch (e: Throwable) {
        this
    }

/**
 * Registers the built-in binders on the given adapter through BCPageCommonHelper and returns that
 * same adapter. pageConfig defaults to a fresh getDefaultPageConfig() on each call,
 * moreViewDelegate can append binders, and moreClassLinker is asked for a class only when
 * customize_layout names none of the four built-ins.
 */
fun <T : MultiTypeAdapter> createBlockAdapter(
    context: FragmentActivity,
    adapter: T,
    pageConfig: BCPageConfig = getDefaultPageConfig(),
    moreViewDelegate: ((FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit)? = null,
    moreClassLinker: ((AdBlockModel) -> KClass<out ItemViewDelegate<AdBlockModel, *>>?)? = null
): T = adapter.apply {
    BCPageCommonHelper.registerBCPageCommonViewBinder(
        context,
        this,
        pageConfig,
        { activity, list ->
            list.add(BaseBlockRatioColumns1(pageConfig))
            list.add(BaseBlockRatioColumns2(pageConfig))
            list.add(BaseBlockTeacher(pageConfig))
            list.add(BaseBlockTextLink(pageConfig))
            // Runs last, so the caller's delegate sees the four built-ins already in the list.
            moreViewDelegate?.invoke(activity, list)
        },
        { block ->
            if (block.json == null) {
                // A holder is attached even when extend is empty, so every linked block leaves
                // with a non-null json.
                block.json = AdJsonHolder()
            }
            val json = block.json
            var customizeLayout: String? = null
            if (json != null && !block.extend.isNullOrEmpty()) {
                try {
                    // The extend text is parsed only once per block and later linker calls reuse
                    // the cached JSONObject, so changing extend afterwards does not change the
                    // chosen layout.
                    if (json.json == null) {
                        json.json = JSONObject(block.extend)
                    }
                    // A value that is not a string fails the cast and leaves the layout unset
                    customizeLayout = json.json?.opt("customize_layout") as String?
                } catch (throwable: Exception) {
                    throwable.message
                }
            }
            // Example: extend {"customize_layout":"block_teacher"} yields BaseBlockTeacher.
            // Malformed extend JSON is caught above, leaves customizeLayout null and ends in the
            // else branch.
            when (customizeLayout) {
                "block_text_link" -> BaseBlockTextLink::class
                "block_teacher" -> BaseBlockTeacher::class
                "block_image_column1" -> BaseBlockRatioColumns1::class
                "block_image_column2" -> BaseBlockRatioColumns2::class
                else -> {
                    // The caller's linker wins over DefaultViewBinder only when it returns a
                    // non-null class.
                    moreClassLinker?.invoke(block) ?: DefaultViewBinder::class
                }
            }
        }
    )
}

/**
 * also returns the RAdapter itself, set up with the default page config and no extra binders.
 */
fun FragmentActivity.createPageAdapter(): RAdapter =
    RAdapter().also {
        createBlockAdapter(this, it)
    }

/**
 * A null receiver yields null without parsing; otherwise the content string is read as an
 * AdEventModel.
 */
val AdContentModel?.adEvent: AdEventModel?
    get() = if (this == null) {
        null
    } else {
        JsonHelper.fromJson(content, AdEventModel::class.java)
    }

fun getDefaultBlockView(
    context: FragmentActivity,
    adapter: MultiTypeAdapter,
    rootGroup: ViewGroup,
    block: AdBlockModel
): View = adapter.run {
    // Registers the default binders only when the block's class is not yet among the adapter's
    // types, so repeated calls on one adapter do not set it up again.
    if (types.firstIndexOf(block::class.java) == -1) {
        BCPageCommonHelper.registerBCPageCommonViewBinder(context, this, getDefaultPageConfig())
    }
    // Replaces whatever items the adapter held, so any list it was showing is discarded and the
    // adapter acts as a one-block view factory.
    items = mutableListOf(block)
    // Position 0 is the only item, so its view type selects the binder the linker chose, and
    // binding fills the view before it is returned.
    val holder = createViewHolder(rootGroup, getItemViewType(0))
    onBindViewHolder(holder, 0)
    holder.itemView
}

fun getDefaultDialogConfig(
    context: Context = Utils.getApp(),
    timing: String,
    dialogObserver: NoOpBannerListener? = null
) = SelteTorConfig().apply {
    // Supplies the current user id on demand, read when invoked rather than when the config is
    // built.
    callback = {
        UserManager.getInstance().getUserId()
    }
    title = timing
    // Wraps dialogObserver so tracking and routing still happen when no observer is passed.
    dialogListener = object : NoOpBannerListener() {
        override fun onDismiss(data: BCData) {
            dialogObserver?.onDismiss(data)
        }

        override fun onClick(data: BCData) {
            // Example: trackPoint "home" logs the event "home_click"; a null or empty trackPoint
            // skips tracking but still routes.
            if (!data.trackPoint.isNullOrEmpty()) {
                Analytics.trackEvent(context, data.trackPoint + "_click", "click")
            }
            dialogObserver?.onClick(data)
            ContentRouter(false).route(context, data.contentType, data.content)
        }

        // Unlike onClick, the observer is told before the show event is tracked.
        override fun onShow(data: BCData) {
            dialogObserver?.onShow(data)
            if (!data.trackPoint.isNullOrEmpty()) {
                Analytics.trackEvent(context, data.trackPoint + "_show", "show")
            }
        }
    }
}

/**
 * interceptClick is consulted only for clicks whose content type is "model"; its default returns
 * false, so such clicks are routed like any other.
 */
fun getDefaultPageConfig(
    interceptClick: (AdBlockModel, Int, AdContentModel?) -> Boolean = { _, _, _ -> false }
): BCPageConfig {
    // Called on every build, so each new config sets this class-level ratio back to 0.
    BCPageConfig.setRatio(0.0f)
    return BCPageConfig().apply {
        // A non-null item, an AdContentModel inside the block, takes precedence over the block for
        // the enable check, the track point and the route target.
        clickInterceptor = click@{ block, position, item ->
            val firstModel: AdClickModel = item ?: block
            // A disabled model stops here, before any tracking or routing.
            if (!firstModel.isEnableClick) {
                return@click
            }
            if (item != null) {
                if (!item.trackPoint.isNullOrEmpty()) {
                    Analytics.trackClick(Utils.getApp(), item.trackPoint)
                }
            } else {
                if (!block.trackPoint.isNullOrEmpty()) {
                    Analytics.trackClick(Utils.getApp(), block.trackPoint)
                }
            }
            // Routing is skipped only when the type is "model" and interceptClick returns true;
            // for any other type the callback never runs.
            if ("model" == firstModel.contentType
                && interceptClick.invoke(block, position, item)
            ) return@click

            // Routes from the application context, not from an activity.
            ContentRouter(false).route(
                Utils.getApp(),
                firstModel.contentType, firstModel.content
            )
        }
    }
}

/**
 * True when adList is null or has no entries.
 */
val AdBlockModel.isEmpty: Boolean
    get() = adList.isNullOrEmpty()

/** createBlockAdapter called on the activity. */
fun <T : MultiTypeAdapter> FragmentActivity.createBlockAdapter(adapter: T, pageConfig: BCPageConfig = getDefaultPageConfig()): T =
    createBlockAdapter(this, adapter, pageConfig)

/** getDefaultBlockView called on the activity, the block view for [data] built in [parent]. */
@JvmName("getDefaultBlockViewOf")
fun FragmentActivity.getDefaultBlockView(adapter: MultiTypeAdapter, parent: ViewGroup, data: AdBlockModel): View =
    getDefaultBlockView(this, adapter, parent, data)
