/*
 * Chooses which item binder class displays an ad block, from the customize_layout key in the
 * block's extend JSON. The parsed JSON is kept on the model's AdJsonHolder, so later calls for the
 * same model reuse it instead of parsing again.
 */
package com.velviria.almanac.perpetualcalendar

import android.text.TextUtils
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.perpetualcalendar.binder.HorizontalScrollImageBinder
import com.velviria.almanac.perpetualcalendar.binder.VipBlockGiftBinder
import com.velviria.almanac.perpetualcalendar.binder.VipBlockWealBinder
import service.ServiceLocator
import app.json.AdJsonHolder
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject
import kotlin.reflect.KClass

/*
 * 根据广告扩展字段中的 customize_layout 选择对应的 Binder 类型
 */
internal object AdBlockBinderResolver : (AdBlockModel)-> KClass<out ItemViewDelegate<AdBlockModel, *>>{
    override fun invoke(model: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        var layout = ""
        // Creates the holder on first use so the parsed extend JSON has somewhere to be kept.
        if (model.json == null) {
            model.json = AdJsonHolder()
        }
        model.json.takeIf {
            !TextUtils.isEmpty(model.extend)
        }?.let {
            try {
                // Parses only while extendJson is unset, so a changed extend string is not parsed
                // again later.
                if (it.extendJson == null) it.extendJson = JSONObject(model.extend ?: "")
                // optString gives "" for a missing key, which falls to the default binder.
                layout = it.extendJson?.optString("customize_layout") ?: ""
            } catch (e: Exception) {
                e.message
            }
        }
        // Example: extend {"customize_layout":"horizontal_recycler_image"} yields
        // HorizontalScrollImageBinder. An empty extend, bad JSON or an unknown value yields
        // AdBlockViewBinder.
        return when (layout) {
            "image_columns3" -> VipBlockWealBinder::class
            "horizontal_recycler_image" -> HorizontalScrollImageBinder::class
            "vertical_recycler_image" -> VipBlockGiftBinder::class
            else -> {
                // The service locator is prepared only on the default path, before
                // AdBlockViewBinder is returned.
                ServiceLocator.getInstance().prepare()
                AdBlockViewBinder::class
            }
        }
    }
}
