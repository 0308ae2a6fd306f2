/*
 * Starts a GmPayManager payment for a single product. Each map entry becomes a string property of
 * the product's JSON parameters. A PayParams is then generated with a new empty RecordModel, and
 * the outcome goes to the callback. The two methods differ only in the subscription flag that
 * paySubscription sets.
 */
package util.display

import billing.GmPayManager
import billing.PayCallback

import android.app.Activity

import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.utils.Utils

import java.util.Collections

/**
 * 支付辅助类
 */
object PayHelper {

    fun payWithProduct(productId: String?, map: HashMap<String, String>?, activity: Activity?, payModel: String, callback: PayCallback?) {
        val product = PayParams.Products()
        product.id = productId
        val parameters = JsonObject()
        // A null map leaves the parameters as an empty JSON object.
        if (map != null) {
            for (key in map.keys) {
                parameters.addProperty(key, map[key])
            }
        }
        product.parameters = parameters
        val recordModel = RecordModel()
        // PayParams is built from the application context given by Utils. The activity is used
        // only by pay.
        val params = PayParams.genPayParams(Utils.getContext(), "10231", payModel, "user", recordModel, Collections.singletonList(product))
        GmPayManager.getInstance().pay(activity, params, callback)
    }

    /**
     * 订阅支付，需给 PayParams 设置 googleSub(true)
     */
    fun paySubscription(productId: String?, map: HashMap<String, String>?, activity: Activity?, payModel: String, callback: PayCallback?) {
        val product = PayParams.Products()
        product.id = productId
        val parameters = JsonObject()
        if (map != null) {
            for (key in map.keys) {
                parameters.addProperty(key, map[key])
            }
        }
        product.parameters = parameters
        val recordModel = RecordModel()
        val params = PayParams.genPayParams(Utils.getContext(), "10231", payModel, "user", recordModel, Collections.singletonList(product))
        // This flag is the only difference from payWithProduct.
        params.setGoogleSub(true)
        GmPayManager.getInstance().pay(activity, params, callback)
    }
}
