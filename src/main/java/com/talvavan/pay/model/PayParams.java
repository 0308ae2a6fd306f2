/*
 * Holds the parameters of one payment request. Gson uses the SerializedName keys, and the object
 * travels to the payment activity as a Serializable intent extra. The static
 * genPayParams/getPayParams factories put the location argument into appId and fill products, the
 * record or entity data, module and, except for the order-id factory, channel. Each start* method
 * then calls prepareIntent, which moves the product list into productString. It then launches
 * PayActivity or a given class through startActivityForResult, an ActResultLauncher, or
 * launchForResult. The channel is built from ChannelHelper plus an optional process-wide suffix
 * set through setChannelName.
 */
package com.talvavan.pay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.callback.PayInfoCallback;
import com.velviria.almanac.util.res.GsonUtils;

import channel.ChannelHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import oms.mmc.actresult.core.ActivityResultApiExKt;
import oms.mmc.actresult.launcher.ActResultLauncher;
import oms.mmc.util.DebugConfig;

/**
 * Pay支付请求参数<br>
 * 支付时需使用 {@link #startPay(Activity, PayParams)} 等方法来使用
 */
public class PayParams extends HttpBaseModel {

    /**
     * Only the two-argument genPayParams sets this. That factory also leaves channel, products and
     * module unset.
     */
    @SerializedName("id")
    private String orderId;
    @SerializedName("entity_name")
    private String entityName;
    /**
     * 渠道
     *
     * @see #setChannel(Context, PayParams)
     */
    @SerializedName("channel")
    private String channel;
    /**
     * Nulled by prepareIntent before launch. After that the list exists only as the JSON in
     * productString.
     */
    @SerializedName("products")
    private List<Products> products;

    @SerializedName("description")
    private String description;
    @SerializedName("subject")
    private String subject;

    /**
     * Set by the recordId factories. The entity-name factories leave it null and send entityName
     * plus entityAttributes instead.
     */
    @SerializedName("record_id")
    private String recordId;
    @SerializedName("entity_attributes")
    private RecordModel entityAttributes;
    @SerializedName("module")
    private String module;
    @SerializedName("user_id")
    private String userId;
    /**
     * Filled only by setLocation. Every factory's location argument goes to appId, not here.
     */
    @SerializedName("location")
    private String location;
    @SerializedName("installation_id")
    private String installationId;

    private String adhibitionId;
    private String extendInfo;
    private String lingjiUserId;
    //优惠券用的参数
    private String couponId;
    private String couponExtend;
    private String couponExtend2;//优惠券扩展参数
    private String couponRule;
    private String couponAppId;
    /**
     * Boxed, so it stays null unless set, unlike the primitive flags below.
     */
    private Float customAmount;
    /**
     * 商品列表序列化后的字符串
     */
    private String productString;
    private PayInfoCallback payInfoCallback;
    /**
     * sku:谷歌支付唯一标识
     */
    private String sku;
    /**
     * 切换订阅时旧订阅的sku
     */
    private String oldSubSku;
    private String oldToken;

    /**
     * Matches the ORDER_PLATFORM_* constants below; the default equals ORDER_PLATFORM_ONLINE.
     */
    private int orderPlatformid = 1; // 1为自家订单，2为有钱玩订单

    /**
     * Bundle key under which prepareIntent stores this object. The isGooglePay flag from the
     * start* method goes beside it under COM_MMC_PAY_IS_GOOGLE_PAY.
     */
    public static final String COM_MMC_PAY_INTENT_PARAMS = "com_velviria_pay_intent_params";// 传递的参数名称
    public static final String COM_MMC_PAY_INTENT_PARAMS_EXTRA_RECOMMEND_PRODUCT_PARAMS = "com_velviria_pay_intent_params_extra_recommend_product_params";// 传递推荐价格弹窗参数时使用
    public static final String COM_MMC_PAY_IS_GOOGLE_PAY = "com_velviria_pay_is_google_pay";// 传递的参数名称
    /**
     * Used only by the deprecated startPay and startGooglePay; the launcher variants deliver the
     * result through their callback instead.
     */
    public static final int COM_MMC_PAY_INTENT_REQ_CODE = 567;//支付跳转请求

    //实体名称
    public static final String ENITY_NAME_QIMING = "qiming";//起名
    /**
     * Values for entityName. The entity-name genPayParams takes one of these, and getPayParams
     * always uses ENITY_NAME_USER.
     */
    public static final String ENITY_NAME_UNIQUE = "unique";//测算
    public static final String ENITY_NAME_UNIQUEWT = "unique_wt";//文殊
    public static final String ENITY_NAME_JIEYI = "jieyi";//结义
    public static final String ENITY_NAME_HEHUN = "couple_contact";//合婚
    public static final String ENITY_NAME_RELATION_CONTACT = "relation_contact";//关系联系人
    public static final String ENITY_NAME_ARCHIVE = "archive";//八字排盘
    public static final String ENITY_NAME_CONTACT = "contact";//联系人
    public static final String ENITY_NAME_USER = "user";//用户

    public static final String ENITY_NAME_UNIQUECBG = "unique_cbg";

    //module相关常量
    public static final String MODULE_NAME_ZAIXIAN = "native_zaixian"; //在线支付
    /**
     * Values for module, which every factory that takes a module stores unchanged.
     */
    public static final String MODULE_NAME_DADE = "dade"; //大德
    public static final String MODULE_NAME_HEPAN = "hepan";
    public static final String MODULE_NAME_FUDAI = "fudai";
    public static final String MODULE_NAME_FANGSHENG = "fangshengchi"; //放生池
    public static final String MODULE_NAME_QIMING = "qiming";
    public static final String MODULE_NAME_JIEYI = "jieyi";
    public static final String MODULE_NAME_GONGDE = "gongde";
    public static final String MODULE_NAME_FUBI = "fubi";
    public static final String MODULE_NAME_TREE = "wishingtree"; //许愿树
    public static final String MODULE_NAME_VIP = "vip";
    public static final String MODULE_NAME_ELREVAN = "elrevan";
    public static final String MODULE_NAME_BAZI = "bazi";
    public static final String MODULE_NAME_HEHUN = "hehun";
    public static final String MODULE_NAME_CANGBAOGE = "cangbaoge";
    public static final String MODULE_NAME_GALMERIO = "galmerio";
    public static final String MODULE_NAME_HUANGDAXIAN = "huangdaxian";
    public static final String MODULE_NAME_FENGSHUI = "fengshui";
    public static final String MODULE_NAME_NCOIN = "ncoin";//充值中心
    public static final String MODULE_NAME_TOOLS = "tools";

    //订单平台
    public static final int ORDER_PLATFORM_ONLINE = 1;
    public static final int ORDER_PLATFORM_YQW = 2;


    public PayParams() {
    }

    /**
     * 生成计划支付请求参数
     *
     * @param location 请求参数，请求不同介绍页面的位置
     * @param orderId  计划支付订单id
     * @return PayParams 支付请求参数
     */
    public static PayParams genPayParams(String location, String orderId) {
        // For an order that already exists, only appId and orderId are filled.
        final PayParams payParams = new PayParams();
        payParams.setAppId(location);
        payParams.setOrderId(orderId);
        return payParams;
    }

    /**
     * 生成计划支付请求参数，产品线自行调用
     *
     * @param context
     * @param location         请求值，请求不同介绍页面的位置
     * @param module           请求参数
     * @param productid        商品id
     * @param orderEntityAttrs 请求参数，产品线与后台定义，后台传值来源于
     *                         {@link Products parameters}
     * @return PayParams
     */
    public static PayParams getPayParams(Context context, String location, String module, String productid, String orderEntityAttrs) {
        // orderEntityAttrs is wrapped as the product's parameters JSON, e.g. "abc" becomes
        // {"id":"abc"}.
        Products products = new Products();
        products.setId(productid);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", orderEntityAttrs);
        products.setParameters(jsonObject);

        // An empty RecordModel is sent as the entity attributes, with the entity name "user",
        // instead of a recordId.
        RecordModel recordModel = new RecordModel();

        PayParams payParams = new PayParams();
        payParams.setAppId(location);
        // singletonList is immutable, so adding to getProducts() later throws
        // UnsupportedOperationException. setProduct replaces it with a fresh ArrayList.
        payParams.setProducts(Collections.singletonList(products));
        payParams.setEntityName(PayParams.ENITY_NAME_USER);
        payParams.setEntityAttributes(recordModel);
        payParams.setModule(module);
        setChannel(context, payParams);
        return payParams;
    }

    /**
     * 生成计划支付请求参数
     *
     * @param context
     * @param location  请求参数，请求不同介绍页面的位置,产品线自己定义
     * @param module    请求参数，支付的模块（功能标识）
     * @param recordId  请求参数，支付订单id
     * @param productId 请求参数，商品id
     * @return PayParams
     */
    public static PayParams genPayParams(Context context, String location, String module, String recordId, String productId) {
        Products products = new Products();
        products.setId(productId);
        // Resolves to the List overload, which stores recordId; the products list is immutable
        // here as well.
        return genPayParams(context, location, module, recordId, Collections.singletonList(products));
    }

    /**
     * 生成计划支付请求参数
     *
     * @param context
     * @param location 请求参数，请求不同介绍页面的位置,产品线自己定义
     * @param module   请求参数，支付的模块（功能标识）
     * @param recordId 请求参数，支付订单id
     * @param products 请求参数，商品对象
     * @return PayParams
     */
    public static PayParams genPayParams(Context context, String location, String module, String recordId, Products products) {
        return genPayParams(context, location, module, recordId, Collections.singletonList(products));
    }

    /**
     * 生成计划支付请求参数
     *
     * @param context
     * @param location       请求参数，请求不同介绍页面的位置,产品线自己定义
     * @param module         请求参数，支付的模块（功能标识）
     * @param orderEnityName 请求参数，实体名称
     * @param recordModel    请求参数，实体属性
     * @param prodcuts       请求参数，商品列表
     * @return PayParams
     */
    public static PayParams genPayParams(Context context, String location, String module, String orderEnityName, RecordModel recordModel, List<Products> prodcuts) {
        // Leaves recordId null; the order is described by the entity name and attributes instead.
        PayParams payParams = new PayParams();
        payParams.setAppId(location);
        payParams.setProducts(prodcuts);
        payParams.setEntityName(orderEnityName);
        payParams.setEntityAttributes(recordModel);
        payParams.setModule(module);
        setChannel(context, payParams);
        return payParams;

    }

    /**
     * 生成计划支付请求参数
     *
     * @param context
     * @param location      请求参数，请求不同介绍页面的位置,产品线自己定义
     * @param module        请求参数，支付的模块（功能标识）
     * @param recordId      请求参数，支付订单id
     * @param productIdList 请求参数，商品信息列表
     * @return PayParams
     */
    public static PayParams genPayParams(Context context, String location, String module, String recordId, String... productIdList) {
        // Each id becomes one Products with no parameters, in the given order. Unlike the
        // single-id overloads, the result is a mutable ArrayList, and zero ids give an empty list.
        List<Products> prodcuts = new ArrayList<>();
        for (String productId : productIdList) {
            final Products product = new Products();
            product.setId(productId);
            prodcuts.add(product);
        }
        return genPayParams(context, location, module, recordId, prodcuts);
    }

    /**
     * 生成计划支付请求参数
     *
     * @param location 请求参数，请求不同介绍页面的位置,产品线自己定义
     * @param module   请求参数，支付的模块（功能标识）
     * @param recordId 请求参数，支付订单id
     * @param prodcuts 请求参数，商品列表
     * @return PayParams
     */
    public static PayParams genPayParams(Context context, String location, String module, String recordId, List<Products> prodcuts) {
        // Keeps the caller's list by reference, so later changes to it show up here until
        // prepareIntent clears the field.
        PayParams payParams = new PayParams();
        payParams.setAppId(location);
        payParams.setProducts(prodcuts);
        payParams.setRecordId(recordId);
        payParams.setModule(module);
        setChannel(context, payParams);
        return payParams;
    }

    /**
     * 获取intent
     *
     * @param activity
     * @param payParams
     * @param cls
     * @param isGooglePay
     * @return
     */
    private static Intent prepareIntent(Activity activity, PayParams payParams, Class<?> cls, boolean isGooglePay) {
        // This method changes the caller's object. After it runs, products is null and only
        // productString holds them, so a second launch with the same object keeps the existing
        // productString.
        if (payParams == null) {
            // Thrown before any Bundle is built. The start* callers call prepareIntent outside
            // their try blocks, so it reaches them.
            throw new IllegalArgumentException("payParams 不能为null");
        }
        Bundle bundle = new Bundle();
        // Must run before setProducts(null) below or the list is lost. A JSON string is serialized
        // in place of Products, whose Gson JsonObject field is not Serializable.
        if (payParams.getProducts() != null) {
            payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));
        }
        payParams.setProducts(null);
        // cls decides which activity is started and reads these extras.
        bundle.putSerializable(COM_MMC_PAY_INTENT_PARAMS, payParams);
        bundle.putBoolean(COM_MMC_PAY_IS_GOOGLE_PAY, isGooglePay);
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 开启支付Activity
     *
     * @param activity
     * @param payParams
     * @param cls
     */
    @Deprecated
    public static void startPay(Activity activity, PayParams payParams, Class<?> cls) {
        // The result arrives in the caller's onActivityResult with COM_MMC_PAY_INTENT_REQ_CODE. A
        // failure to start, such as an undeclared activity, is only logged.
        Intent intent = prepareIntent(activity, payParams, cls, false);
        try {
            activity.startActivityForResult(intent, PayParams.COM_MMC_PAY_INTENT_REQ_CODE);
        } catch (Exception e) {
            DebugConfig.logError("PayParams", "开启支付Activity失败", e);
        }
    }

    /**
     * 开启支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     * @param cls
     */
    public static void startPayLauncher(Activity activity, PayParams payParams, Class<?> cls, ActResultLauncher launcher, Function2<Integer, Intent, Unit> callback) {
        // A null launcher, or any failure in launch, ends in the catch and is only logged; the
        // callback is then never called.
        Intent intent = prepareIntent(activity, payParams, cls, false);
        try {
            launcher.launch(intent, callback);
        } catch (Exception e) {
            DebugConfig.logError("PayParams", "开启支付Activity失败", e);
        }

    }

    /**
     * 开启支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     */
    public static void startPayLauncher(Activity activity, PayParams payParams, ActResultLauncher launcher, Function2<Integer, Intent, Unit> callback) {
        // Same as the overload above, with PayActivity as the target.
        startPayLauncher(activity, payParams, PayActivity.class, launcher, callback);

    }

    /**
     * 开启支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     * @param cls
     */
    public static void startPayLauncher(FragmentActivity activity, PayParams payParams, Class<?> cls, Function2<Integer, Intent, Unit> callback) {
        // There is no try here, unlike the ActResultLauncher overloads, so an exception from
        // launchForResult reaches the caller.
        Intent intent = prepareIntent(activity, payParams, cls, false);
        ActivityResultApiExKt.launchForResult(activity, intent, callback);
    }

    /**
     * 开启支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     */
    public static void startPayLauncher(FragmentActivity activity, PayParams payParams, Function2<Integer, Intent, Unit> callback) {
        startPayLauncher(activity, payParams, PayActivity.class, callback);
    }

    @Deprecated
    public static void startPay(Activity activity, PayParams payParams) {
        startPay(activity, payParams, PayActivity.class);
    }

    /**
     * 开启GooglePay支付Activity
     *
     * @param activity
     * @param payParams
     * @param cls
     */
    @Deprecated
    public static void startGooglePay(Activity activity, PayParams payParams, Class<?> cls) {
        // Same flow as the deprecated startPay, with the Google-pay flag set to true.
        Intent intent = prepareIntent(activity, payParams, cls, true);
        try {
            activity.startActivityForResult(intent, PayParams.COM_MMC_PAY_INTENT_REQ_CODE);
        } catch (Exception e) {
            DebugConfig.logError("PayParams", "开启支付Activity失败", e);
        }

    }

    /**
     * 开启GooglePay支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     * @param cls
     */
    public static void startGooglePayLauncher(Activity activity, PayParams payParams, Class<?> cls, ActResultLauncher launcher, Function2<Integer, Intent, Unit> callback) {
        Intent intent = prepareIntent(activity, payParams, cls, true);
        try {
            launcher.launch(intent, callback);
        } catch (Exception e) {
            DebugConfig.logError("PayParams", "开启支付Activity失败", e);
        }
    }

    /**
     * 开启GooglePay支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     */
    public static void startGooglePayLauncher(Activity activity, PayParams payParams, ActResultLauncher launcher, Function2<Integer, Intent, Unit> callback) {
        startGooglePayLauncher(activity, payParams, PayActivity.class, launcher, callback);
    }

    /**
     * 开启启GooglePay支付Activity,新方式 推荐
     *
     * @param activity
     * @param payParams
     * @param callback  gp 返回的结果
     */
    public static void startNewGMPayLauncher(FragmentActivity activity, PayParams payParams,
                                             Function2<? super Integer, ? super Intent, Unit> callback) {
        // Always targets PayActivity with the Google-pay flag. The wildcard callback types also
        // accept a Function2 over supertypes such as Object.
        Intent intent = prepareIntent(activity, payParams, PayActivity.class, true);
        ActivityResultApiExKt.launchForResult(activity, intent, callback);
    }

    /**
     * 开启GooglePay支付Activity
     *
     * @param activity
     * @param payParams
     */
    @Deprecated
    public static void startGooglePay(Activity activity, PayParams payParams) {
        startGooglePay(activity, payParams, PayActivity.class);
    }

    /**
     * 支付请求参数
     */
    public static class Products implements Serializable {
        /**
         * Fixed so that the serialized form of Products does not depend on the id computed from
         * the class shape.
         */
        private static final long serialVersionUID = 2551092995027758081L;

        private String id;

        /**
         * Free-form per-product JSON, e.g. {"id": ...} from getPayParams. It is not Serializable,
         * which is why prepareIntent flattens the products to productString.
         */
        private JsonObject parameters;

        public Products() {
        }

        public Products(String id) {
            this.id = id;
        }

        /**
         * 商品id的get方法
         *
         * @return String
         */
        public String getId() {
            return id;
        }

        public JsonObject getParameters() {
            return parameters;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParameters(JsonObject parameters) {
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return "Products{" + "\n"
                    + "id='" + id + '\'' + '\n'
                    + "parameters=" + parameters + '\n'
                    + '}';
        }
    }

    public String getAdhibitionId() {
        return adhibitionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCouponAppId() {
        return couponAppId;
    }

    public String getCouponExtend() {
        return couponExtend;
    }

    public String getCouponExtend2() {
        return couponExtend2;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public Float getCustomAmount() {
        return customAmount;
    }

    /**
     * 描述的get方法
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    public RecordModel getEntityAttributes() {
        return entityAttributes;
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * 扩展字段的get方法
     *
     * @return String
     */
    public String getExtendInfo() {
        return extendInfo;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getLingjiUserId() {
        return lingjiUserId;
    }

    public String getLocation() {
        return location;
    }

    public String getModule() {
        return module;
    }

    public String getOldSubSku() {
        return oldSubSku;
    }

    public String getOldToken() {
        return oldToken;
    }

    /**
     * 订单id的get方法
     *
     * @return String
     */
    public String getOrderId() {
        return orderId;
    }

    public int getOrderPlatformid() {
        return orderPlatformid;
    }

    public PayInfoCallback getPayInfoCallback() {
        return payInfoCallback;
    }

    public String getPriceProductId() {
        return priceProductId;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductString() {
        return productString;
    }

    /**
     * 商品列表的get方法
     *
     * @return List<Products>
     */
    public List<Products> getProducts() {
        return products;
    }

    /**
     * 实体id的get方法
     *
     * @return String
     */
    public String getRecordId() {
        return recordId;
    }

    public String getSku() {
        return sku;
    }

    /**
     * 主题的get方法
     *
     * @return String
     */
    public String getSubject() {
        return subject;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDefCountdown() {
        return defCountdown;
    }

    public boolean isGoogleSub() {
        return isGoogleSub;
    }

    public boolean isShowVipIntro() {
        return showVipIntro;
    }

    public boolean isSkipVerify() {
        return isSkipVerify;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setAdhibitionId(String adhibitionId) {
        this.adhibitionId = adhibitionId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCouponAppId(String couponAppId) {
        this.couponAppId = couponAppId;
    }

    public void setCouponExtend(String couponExtend) {
        this.couponExtend = couponExtend;
    }

    public void setCouponExtend2(String couponExtend2) {
        this.couponExtend2 = couponExtend2;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public void setCustomAmount(Float customAmount) {
        this.customAmount = customAmount;
    }

    public void setDefCountdown(boolean defCountdown) {
        this.defCountdown = defCountdown;
    }

    /**
     * 描述的set方法
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntityAttributes(RecordModel entityAttributes) {
        this.entityAttributes = entityAttributes;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * 扩展字段的set方法
     *
     * @param extendInfo 扩展字段
     */
    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setGoogleSub(boolean googleSub) {
        isGoogleSub = googleSub;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setLingjiUserId(String lingjiUserId) {
        this.lingjiUserId = lingjiUserId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOldSubSku(String oldSubSku) {
        this.oldSubSku = oldSubSku;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }

    /**
     * 订单id的set方法
     *
     * @param orderId 订单id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPlatformid(int orderPlatformid) {
        this.orderPlatformid = orderPlatformid;
    }

    public void setPayInfoCallback(PayInfoCallback payInfoCallback) {
        this.payInfoCallback = payInfoCallback;
    }

    /**
     * Returns this, as setPriceType and setSku also do, so these three can be chained; the other
     * setters return void.
     */
    public PayParams setPriceProductId(String priceProductId) {
        this.priceProductId = priceProductId;
        return this;
    }

    public PayParams setPriceType(String priceType) {
        this.priceType = priceType;
        return this;
    }

    /**
     * 设置单个商品，替换原有的商品列表
     *
     * @param product 商品
     */
    public void setProduct(Products product) {
        (products = new ArrayList<>()).add(product);
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    /**
     * 商品列表的set方法
     *
     * @param products 商品列表
     */
    public void setProducts(List<Products> products) {
        // prepareIntent calls this with null after copying the list into productString.
        this.products = products;
    }

    /**
     * 实体id的set方法
     *
     * @param recordId 实体id
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setShowVipIntro(boolean showVipIntro) {
        this.showVipIntro = showVipIntro;
    }

    public void setSkipVerify(boolean skipVerify) {
        isSkipVerify = skipVerify;
    }

    public PayParams setSku(String sku) {
        this.sku = sku;
        return this;
    }

    /**
     * 主题的set方法
     *
     * @param subject 主题
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Leaves out orderId, appId, productString, sku and every coupon field except couponId.
        // After prepareIntent, products prints as null.
        return "PayParams{" + "\n"
                + "installationId='" + installationId + '\'' + '\n'
                + "products=" + products + '\n'
                + "recordId='" + recordId + '\'' + '\n'
                + "entityName='" + entityName + '\'' + '\n'
                + "entityAttributes=" + entityAttributes + '\n'
                + "module='" + module + '\'' + '\n'
                + "userId='" + userId + '\'' + '\n'
                + "subject='" + subject + '\'' + '\n'
                + "description='" + description + '\'' + '\n'
                + "couponId='" + couponId + '\'' + '\n'
                + "extendInfo=" + extendInfo + '\n'
                + "channel='" + channel + '\'' + '\n'
                + "location='" + location + '\'' + '\n'
                + '}';
    }

    /**
     * 不同的地方自行定义
     */
    private String appId;
    /**
     * 谷歌支付是否为订阅的请求
     */
    private boolean isGoogleSub = false;

    /**
     * 国内支付：显示VIP介绍
     */
    private boolean showVipIntro = false;

    private boolean defCountdown = false;//优惠券对应

    /**
     * 使用优惠券，国内支付
     */
    private boolean useCoupon;

    /**
     * 国内支付：是否跳过身份验证
     */
    private boolean isSkipVerify = false;

    /**
     *  定价方案id：国内支付
     */
    private String priceProductId;

    /**
     * 定价方式：国内支付
     */
    private String priceType;

    /**
     * Static, so it is shared by every PayParams in the process and is not part of the serialized
     * form. Once set, it is appended to the channel of each instance that setChannel fills
     * afterwards, until it is changed.
     */
    private static String name;

    /**
     * 设置支付渠道补充的内容
     *
     * @param cName 渠道的小名称
     */
    public static void setChannelName(String cName) {
        // Passing null or an empty string turns the suffix off, since setChannel checks
        // TextUtils.isEmpty.
        name = cName;
    }

    /**
     * 设置支付渠道，有补充的渠道名称时以 "_" 拼接在后面
     */
    public static void setChannel(Context context, PayParams payParams) {
        // E.g. base channel "base" with name "vip" gives "base_vip"; with name unset the channel
        // stays "base".
        String channel = ChannelHelper.getChannel(context);
        if (!TextUtils.isEmpty(name)) {
            channel += ("_" + name);
        }
        payParams.setChannel(channel);
    }

    /**
     * Fixed version id for the Serializable form that prepareIntent places in the Bundle. Changing
     * it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 496449460800217174L;
}
