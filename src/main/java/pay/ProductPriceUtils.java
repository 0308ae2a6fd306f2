/*
 * Caches a price list fetched through PayHeaderBuilder in preferences, and looks up product prices
 * and SKUs. requestPrices stores the raw response body under one preference key. getOriginalPrice
 * and getVipPrice later parse that cached JSON array, so they return an empty string until a fetch
 * has succeeded. The code arrays match the SKU arrays by index, and handlePayResult turns a
 * payment result intent into a success or failure callback.
 */
package pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvavan.pay.http.PayHeaderBuilder;

import callback.HttpCallback;

import http.HttpResponse;

import oms.mmc.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 计价方案价格获取工具类
 */

public class ProductPriceUtils {
    public static final String[] galmerioProductIds = new String[]{"galmerio_30","galmerio_90","galmerio_365","galmerio_1095"};

    public static final String[] galmerioTaocan2ProductIds = new String[]{"mingdengtaocan_2_30","mingdengtaocan_2_90","mingdengtaocan_2_365","mingdengtaocan_2_1095"};

    public static final String[] galmerioTaocan3ProductIds = new String[]{"mingdengtaocan_3_30","mingdengtaocan_3_90","mingdengtaocan_3_365","mingdengtaocan_3_1095"};

    public static final String[] galmerioTaocan5ProductIds = new String[]{"mingdengtaocan_5_30","mingdengtaocan_5_90","mingdengtaocan_5_365","mingdengtaocan_5_1095"};


    /**
     * Parallel to skuIds: the code at index i resolves to the SKU at the same index in
     * getSkuForCode, so both arrays must keep the same order and length.
     */
    public static final String[] productCodes = new String[]{"102310006", "102310007", "102310008", "102310009"};
    /**
     * Parallel to vipDiscountSkuIds in the same way, for getVipSkuForCode.
     */
    public static final String[] vipProductCodes = new String[]{"102310438", "102310439", "102310440", "102310441"};
    public static final String[] skuIds = new String[]{"com.ggwan.lingjimiaoshuan.qfmd30",
            "com.ggwan.lingjimiaoshuan.qfmd90",
            "com.ggwan.lingjimiaoshuan.qfmd365",
            "com.ggwan.lingjimiaoshuan.qfmd1095",};
    public static final String[] vipDiscountSkuIds = new String[]{"vip_disscount_com.ggwan.lingjimiaoshuan.qfmd30",
            "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd90",
            "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd365",
            "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd1095",};

    /**
     * Scans the cached array for the object whose product_id equals skuId and returns its
     * original_price with every ".00" removed. For example, "68.00" gives "68" while "68.50" stays
     * as is. No cache, no match or a parse error gives an empty string.
     */
    public static String getOriginalPrice(Context context, String skuId) {
        String priceJson = PreferenceUtils.getString(context, "lingji_price_key_sp");
        if (!TextUtils.isEmpty(priceJson)) {
            try {
                JSONArray jsonArray = new JSONArray(priceJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (skuId.equals(jsonObject.getString("product_id"))) {
                        return jsonObject.getString("original_price").replace(".00", "");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void fetchPrices(Context context) {
        requestPrices(context, null);
    }

    /**
     * The body is stored unparsed, so a malformed body only shows up later, when a getter fails to
     * parse it and returns an empty string.
     */
    public static void requestPrices(Context context, PayOptions options) {
        PayHeaderBuilder.requestConfig(context, "price", new HttpCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                PreferenceUtils.putString(context, "lingji_price_key_sp", response.getBody());
            }
        });
    }

    /**
     * Returns null for a null or empty code or one not in productCodes; for example, "102310007"
     * sits at index 1 and yields skuIds[1].
     */
    public static String getSkuForCode(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }

        for (int i = 0; i < productCodes.length; i++) {
            String code = productCodes[i];
            if (productCode.equals(code)) {
                return skuIds[i];
            }
        }
        return null;
    }

    public static String getVipSkuForCode(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }

        for (int i = 0; i < vipProductCodes.length; i++) {
            String code = vipProductCodes[i];
            if (productCode.equals(code)) {
                return vipDiscountSkuIds[i];
            }
        }
        return null;
    }

    /**
     * Same cached lookup as getOriginalPrice, but returns the vip field, with the same ".00"
     * trimming and empty-string fallbacks.
     */
    public static String getVipPrice(Context context, String skuId) {
        String priceJson = PreferenceUtils.getString(context, "lingji_price_key_sp");
        if (!TextUtils.isEmpty(priceJson)) {
            try {
                JSONArray jsonArray = new JSONArray(priceJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (skuId.equals(jsonObject.getString("product_id"))) {
                        return jsonObject.getString("vip").replace(".00", "");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Acts only when requestCode is 567, the result is RESULT_OK and data is present; otherwise
     * nothing is called. A pay_status of 2 means success, and any other value calls onFail,
     * including the default 0 when the extra is missing.
     */
    public static void handlePayResult(int requestCode, int resultCode, Intent data, PayCallback callback) {
        if (requestCode == 567) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getIntExtra("pay_status", 0) == 2) {
                        String orderData = data.getStringExtra("pay_order_data");
                        if (callback != null) {
                            try {
                                // Order data starting with LAPP or FREE is passed on unchanged.
                                // Anything else is parsed as JSON and its id field is passed on,
                                // and a parse failure is logged without calling either callback
                                // method.
                                if (orderData.startsWith("LAPP") || orderData.startsWith("FREE")) {
                                    callback.onSuccess(orderData);
                                } else {
                                    JSONObject json = new JSONObject(orderData);
                                    callback.onSuccess(json.getString("id"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }
            }
        }
    }


    /**
     * Declares no methods; requestPrices accepts it as a parameter.
     */
    public interface PayOptions {

    }

    /**
     * Receives the outcome of handlePayResult: an order id or raw order string on success, or a
     * failure with no details.
     */
    public interface PayCallback {
        void onSuccess(String id);

        void onFail();
    }
}
