/*
 * Takes a purchase for one contact and, once paid, posts an updated contact with its bought
 * services to the server. The entry points are payForContact, payForAnalysis, payForYear and
 * payForMonths. Each maps a string key or month count to product ids through the parallel arrays
 * below, stores the state that onPurchaseComplete later reads (serverId, serviceContent,
 * contactWrapper, serviceModels), and calls startContactPay. startContactPay sends payment through
 * Google billing or the pay launcher and calls onPurchaseComplete on success. That method records
 * the purchase and reports the order, then submits the contact through submitContactOrder, which
 * retries through performPayStep until a contact comes back and onOrderSuccess broadcasts the
 * refresh.
 */
package elrevan.pay;

import billing.BillingManager;
import billing.GmPayManager;
import billing.PayCallback;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvavan.pay.PayLauncher;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayRecorder;
import com.talvavan.pay.PayToaster;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ServiceModel;
import com.talvavan.elrevan.lib.system.bean.ElrevanSCBean;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.talvavan.elrevan.lib.system.utils.ElrevanParamsEncoder;
import com.lzy.okgo.model.HttpParams;
import com.velviria.almanac.util.EventTracker;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import io.PayResultListener;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.provider.LunarMonthProvider;
import com.velviria.alg.lunar.Lunar;
import oms.mmc.pay.MMCPayController.ServiceContent;
import oms.mmc.util.JsonParser2;

import lifecycle.LifecycleBinder;

import observer.BaseObserver;
import dialoghost.DialogHost;
import report.ReportManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import dialogfactory.DialogFactory;
import dialogfactory.DialogFactoryImpl;

import app.pay.PayFailListener;
import app.contact.ProductFactory;
import app.contact.db.ElrevanContactManager;
import elrevan.nav.ElrevanRouter;
import user.UserManager;
import config.ConfigManager;
import logintips.LoginTipsHelper;
import logintips.PermissionCallbacks;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建联系人后支付
 */

public class ContactPayManager {
    /**
     * Used when no key matches, so the payment starts with an empty product list and
     * buildServiceModels yields an empty model list.
     */
    public static final String[] emptyIds = new String[0];
    // 流年详解
    public static final String[][] liunianProductIds = {
            {"102310428"},
            {"102310429"},
            {"102310430"},
            {"102310428", "102310429"},
            {"102310431"},
            {"102310437"},
            {"102310436"},
    };
    /**
     * Parallel to liunianProductIds: payForYear finds a key's position here and buys the id row at
     * the same position. Both arrays hold seven entries, so adding a key without a matching row
     * breaks the lookup.
     */
    public static final String[] liunianKeys = {
            "liunian_detail_2019",
            "liunian_detail_2020",
            "liunian_future_year",
            "liunian_package_type3",
            "liunian_detail_2018",
            "liunian_this_year_new",
            "liunian_this_year_new_discount",
    };

    // 整月流运
    public static final String[][] monthProductIds = new String[][]{
            {"102310425"},
            {"102310427"},
            {"102310426"},
    };

    public static final String[][] extraProductIds = {
            {"102310433"},
    };

    public static final String[][] yunshiKeys = {
            {"liunianyunshi"},
    };

    /**
     * Parallel to serviceProductIds by position: payForContact and payForAnalysis find the key's
     * index here and buy serviceProductIds at that index. Both hold 36 entries; for example the
     * last key, "bazi_paipan_all", buys the last row of four ids. Insert or remove entries in both
     * arrays at the same position.
     */
    public static final String[] serviceKeys = {
            "jiankangzhuyi",
            "dadaishizengyan",
            "caiyunzhuangkuang",
            "shiyefazhan",
            "hunyinganqingqing",
            "hunyinganqingqingshiyefazhan",
            "hunyinganqingqingcaiyunzhuangkuang",
            "hunyinganqingqingjiankangzhuyi",
            "hunyinganqingqingdadaishizengyan",
            "shiyefazhancaiyunzhuangkuang",
            "shiyefazhanjiankangzhuyi",
            "shiyefazhandadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyi",
            "caiyunzhuangkuangdadaishizengyan",
            "jiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuang",
            "hunyinganqingqingshiyefazhanjiankangzhuyi",
            "hunyinganqingqingshiyefazhandadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingcaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "shiyefazhancaiyunzhuangkuangdadaishizengyan",
            "shiyefazhanjiankangzhuyidadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "package_mingpanall_jalroro_new",
            "elrevan_mingpan_all",
            "elrevan_mingpan_all_discount",
            "elrevan_mingpan_all_liunian_this_year",
            "bazi_paipan_all",
    };
    /**
     * Each row is the full id list bought for the serviceKeys entry at the same index. Each id
     * becomes one PayParams.Products, and buildServiceModels turns each id into one or more
     * ServiceModels.
     */
    public static final String[][] serviceProductIds = {
            {"102150002"},
            {"102150005"},
            {"102150004"},
            {"102150003"},
            {"102150001"},
            {"102150001", "102150003"},
            {"102150001", "102150004"},
            {"102150001", "102150002"},
            {"102150001", "102150005"},
            {"102150003", "102150004"},
            {"102150003", "102150002"},
            {"102150003", "102150005"},
            {"102150004", "102150002"},
            {"102150004", "102150005"},
            {"102150002", "102150005"},
            {"102150001", "102150003", "102150004"},
            {"102150001", "102150003", "102150002"},
            {"102150001", "102150003", "102150005"},
            {"102150001", "102150004", "102150002"},
            {"102150001", "102150004", "102150005"},
            {"102150001", "102150002", "102150005"},
            {"102150003", "102150004", "102150002"},
            {"102150003", "102150004", "102150005"},
            {"102150003", "102150002", "102150005"},
            {"102150004", "102150002", "102150005"},
            {"102150001", "102150003", "102150004", "102150002"},
            {"102150001", "102150003", "102150004", "102150005"},
            {"102150001", "102150004", "102150002", "102150005"},
            {"102150001", "102150003", "102150002", "102150005"},
            {"102150003", "102150004", "102150002", "102150005"},
            {"102150001", "102150003", "102150004", "102150002", "102150005"},
            {"100390022", "102150001", "102150003", "102150004", "102150002", "102150005"},
            {"102310419"},
            {"102310435"},
            {"102310419", "102310437"},
            {"102150026", "102150028", "102150032", "102150033"},
    };

    /**
     * buildServiceModels picks names by index here (0 marriage through 6 elrevan_month), so
     * reordering this array changes what gets recorded.
     */
    public static final String[] serviceNames = {
            "marriage",
            "cause",
            "fortune",
            "health",
            "master",
            "elrevan_year",
            "elrevan_month",
            "elrevan_mingpan_all"
    };

    public static final String[] analysisNames = {
            "fortune_analysis", //运势分析
            "emotion_analysis",//情感分析
            "career_analysis",//事业分析
            "keep_health"//健康养生
    };


    /**
     * Bound to the main looper, so the delayed retry in performPayStep runs submitContactOrder on
     * the UI thread; cancelDelayedCallbacks clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Notified only from the billing onFail path, and only while the activity is not finishing.
     */
    private PayFailListener payCallback;
    private FragmentActivity activity;
    /**
     * Created fresh by each startContactPay and shared with submitContactOrder and onOrderSuccess,
     * which dismiss it; it stays null until a payment starts.
     */
    private PayLoadingDialog loadingDialog;

    private PayResultListener paySuccessListener;

    /**
     * Counts submit attempts that ended without a contact; performPayStep reads it to choose the
     * retry path. onPurchaseComplete resets it to zero before the first submit.
     */
    private int payAttempts;
    private DialogHost dialogHost;

    /**
     * Set by the payFor* methods and read by onPurchaseComplete. A purchase that completes before
     * any payFor* call does nothing, and a second payFor* call overwrites the values from the
     * first.
     */
    private List<ServiceModel> serviceModels;
    private ContactWrapper contactWrapper;

    private String serverId;
    private ServiceContent serviceContent;

    public ContactPayManager(FragmentActivity activity, PayFailListener payCallback, PayResultListener paySuccessListener) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.paySuccessListener = paySuccessListener;
        // Dialog creation goes through the protected createDialogController, so a subclass can
        // supply another DialogFactory.
        dialogHost = createDialogController().create(activity);
    }

    private List<PayParams.Products> buildProducts(String... productIds) {
        //封装id
        List<PayParams.Products> products = new ArrayList<>();
        for (int i = 0; i < productIds.length; i++) {
            PayParams.Products product = new PayParams.Products();
            product.setId(productIds[i]);
            // Only this id gets a "year" parameter, taken from the year currently selected on the
            // home screen. Every other id is sent with no parameters.
            if (productIds[i].equals("102150034")) {
                JsonObject parameters = new JsonObject();
                parameters.addProperty("year", String.valueOf(ElreVanHomeActivity.Companion.getSelectedYear()));
                product.setParameters(parameters);
            }
            products.add(product);
        }
        return products;
    }

    /**
     * 创建产品Model列表
     *
     * @param productIds 产品Id
     */
    private List<ServiceModel> buildServiceModels(String... productIds) {
        List<ServiceModel> serviceModels = new ArrayList<>();
        for (int i = 0; i < productIds.length; i++) {
            ServiceModel serviceModel = new ServiceModel();
            // An id that matches none of these branches still gets a ServiceModel, but with no
            // name set, and it is added to the list all the same.
            if ("102310421".equals(productIds[i])) {
                serviceModel.setName(serviceNames[3]);
            } else if ("102310424".equals(productIds[i])) {
                serviceModel.setName(serviceNames[4]);
            } else if ("102310423".equals(productIds[i])) {
                serviceModel.setName(serviceNames[2]);
            } else if ("102310422".equals(productIds[i])) {
                serviceModel.setName(serviceNames[1]);
            } else if ("102310420".equals(productIds[i])) {
                serviceModel.setName(serviceNames[0]);
            } else if ("102310428".equals(productIds[i]) ||
                    "102310429".equals(productIds[i]) ||
                    "102310430".equals(productIds[i]) ||
                    "102310431".equals(productIds[i]) ||
                    "102310437".equals(productIds[i]) ||
                    "102310436".equals(productIds[i])
            ) {
                //流年详解
                serviceModel.setName(serviceNames[5]);
            } else if ("102310426".equals(productIds[i]) ||
                    "102310427".equals(productIds[i]) ||
                    "102310425".equals(productIds[i])) {
                //整月流运
                serviceModel.setName(serviceNames[6]);
            }

            // 102310419 and 102310435 stand for the whole set, so they expand into five models
            // (marriage, cause, fortune, health, master) instead of one. The row {"102310419",
            // "102310437"} therefore yields six models: these five plus one "elrevan_year".
            if ("102310419".equals(productIds[i]) || "102310435".equals(productIds[i])) {
                // The serviceModel built above for this id is dropped; only these five named
                // models are added.
                ServiceModel marriageModel = new ServiceModel();
                ServiceModel causeModel = new ServiceModel();
                ServiceModel fortuneModel = new ServiceModel();
                ServiceModel healthModel = new ServiceModel();
                ServiceModel masterModel = new ServiceModel();
                marriageModel.setName(serviceNames[0]);
                causeModel.setName(serviceNames[1]);
                fortuneModel.setName(serviceNames[2]);
                healthModel.setName(serviceNames[3]);
                masterModel.setName(serviceNames[4]);
                serviceModels.add(marriageModel);
                serviceModels.add(causeModel);
                serviceModels.add(fortuneModel);
                serviceModels.add(healthModel);
                serviceModels.add(masterModel);
            } else {
                serviceModels.add(serviceModel);
            }

        }
        return serviceModels;
    }

    /**
     * 创建流年产品列表
     */
    private List<PayParams.Products> buildYearProducts(int[] years, String... productIds) {
        //封装id
        List<PayParams.Products> yearProducts = new ArrayList<>();
        // Pairs productIds[i] with years[i], so the years array must have at least as many entries
        // as the chosen row. The row {"102310428", "102310429"} needs two years, for example, or
        // indexing fails.
        for (int i = 0; i < productIds.length; i++) {
            PayParams.Products products = new PayParams.Products();
            products.setId(productIds[i]);
            JsonObject parameters = new JsonObject();
            parameters.addProperty("year", String.valueOf(years[i]));
            products.setParameters(parameters);
            yearProducts.add(products);
        }
        return yearProducts;
    }

    /**
     * 提交订单
     */
    private void submitContactOrder(final HttpParams encodeParams, final String productId, final String serverId, final ServiceContent serviceContent) {
        // The request runs on an io thread. doOnSubscribe shows the loading dialog if it exists,
        // otherwise a waiting message through dialogHost. Results are handled on the main thread
        // and the stream is bound to the activity's lifecycle event 8.
        ElrevanApiClient.getInstance().postContacts(this, encodeParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //创建订单前的请求开始
                        if (loadingDialog != null) {
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        } else {
                            showMessage(activity.getString(R.string.elrevan_plug_watting));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.from(activity).<ZiweiContact>untilEvent(8))
                .subscribe(new BaseObserver<ZiweiContact>() {
                    @Override
                    public void onNext(ZiweiContact data) {
                        // A non-null contact means the server accepted it: it is saved locally
                        // before onOrderSuccess refreshes the UI. A null body is treated like a
                        // failure and goes to the retry logic.
                        if (data != null) {
                            ElrevanContactManager.Companion.getInstance().saveContact(data);
                            onOrderSuccess(productId, serverId, serviceContent);
                        } else {
                            performPayStep(encodeParams, productId, serverId, serviceContent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        //创建订单请求结束
                        if (activity != null && loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        hideDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败的时候
                        if (activity != null && loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        hideDialog();
                        // Each error calls performPayStep again. There is no fixed retry limit;
                        // attempts after the second wait on the user's choice in the login tips
                        // dialog.
                        performPayStep(encodeParams, productId, serverId, serviceContent);
                    }
                });
    }

    private void performPayStep(final HttpParams encodeParams, final String productId, final String serverId, final ServiceContent serviceContent) {

        //首次延时重试，之后弹窗提示重试
        switch (payAttempts) {
            case 0:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitContactOrder(encodeParams, productId, serverId, serviceContent);
                    }
                }, 3000);
                break;
            case 1:
                LoginTipsHelper.checkLogin(activity, new PermissionCallbacks.Granted() {
                    @Override
                    public void onGranted() {
                        submitContactOrder(encodeParams, productId, serverId, serviceContent);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            default:
                LoginTipsHelper.checkLoginTips(activity, new PermissionCallbacks.Granted() {
                    @Override
                    public void onGranted() {
                        ProductFactory.create();
                    }

                    @Override
                    public void onDenied() {
                    }
                }, new PermissionCallbacks.Proceed() {
                    @Override
                    public void onProceed() {
                        submitContactOrder(encodeParams, productId, serverId, serviceContent);
                    }
                });
                break;
        }
        payAttempts++;
    }


    /**
     * 记录购买，购买成功后调用
     *
     * @param models  购买服务
     * @param orderId 订单号
     */
    public static void recordPurchase(Context context, List<ServiceModel> models, String orderId, String uid) {
        // Records the purchase under the "elrevan" tag against the given uid, which
        // onPurchaseComplete passes as the contact id.
        PayRecorder.record(context, models, orderId, uid, "elrevan");
    }

    /**
     * 开始支付
     *
     * @param contactWrapper 用户信息
     * @param products       产品
     */
    public void startContactPay(final FragmentActivity activity, ContactWrapper contactWrapper, List<PayParams.Products> products, boolean isMonthPay) {

        // With no contact, the user is sent to the "add_person" module with a failure toast, and
        // no payment starts.
        if (null == contactWrapper && null != activity) {
            ElrevanRouter.Navigator.routeModule(activity, "add_person", false);
            PayToaster.show(activity, activity.getString(R.string.tip_get_user_info_fail));
            return;
        }

        RecordModel recordModel = new RecordModel();
        recordModel.setName(contactWrapper.getName());
        // Gender code 1 maps to male; any other value is recorded as not male.
        recordModel.setMale(contactWrapper.getGender() == 1);
        recordModel.setBirthday(contactWrapper.getBirthday());
        recordModel.setCalendarType(contactWrapper.getCalendarType());
        recordModel.setDefaultHour(contactWrapper.getDefaultHour());
        recordModel.setTimezone(contactWrapper.getTimeZone());
        if (UserManager.getInstance().isLogin()) {
            recordModel.setUserId(UserManager.getInstance().getUserId());
        }
        // Builds the order with the fixed app id "10231", the "elrevan" module and the "contact"
        // type, carrying the contact's birth data as a RecordModel and the chosen products.
        PayParams payParams = PayParams.genPayParams(activity, "10231",
                "elrevan", "contact",
                recordModel,
                products);
        if (isMonthPay) {
            // Only payForMonths passes true, which marks the order as a Google subscription.
            payParams.setGoogleSub(isMonthPay);
        }
        if (UserManager.getInstance().isLogin()) {
            payParams.setUserId(UserManager.getInstance().getUserId());
        }
        loadingDialog = new PayLoadingDialog(activity);
        // Not cancelable, so the dialog stays up until one of the callbacks or onOrderSuccess
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // This local shadows the payCallback field, which is why onFail reaches the field through
        // ContactPayManager.this.
        PayCallback payCallback = new PayCallback() {
            @Override
            public void onCancel() {
                if (activity != null && !activity.isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    String message = "取消支付";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String msg) {
                if (activity != null && !activity.isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    // The external failure listener is called only on failure; cancellation shows
                    // a toast and tells no listener.
                    if (ContactPayManager.this.payCallback != null) {
                        ContactPayManager.this.payCallback.onFail();
                    }
                }
            }

            @Override
            public void onSuccess(String orderId, Purchase purchase, GmProductDetails gmProductDetails) {
                if (activity != null) {
                    Toast.makeText(activity, "支付成功" + orderId, Toast.LENGTH_SHORT).show();
                    // Revenue is tracked only when both the Purchase and the product details are
                    // present. BillingManager.getPriceInfo supplies the amount (second) and
                    // currency (first), and the event carries both the order id and the Google
                    // order id.
                    if (null != purchase && null != gmProductDetails) {
                        Pair<String, Long> priceInfo = BillingManager.getPriceInfo(gmProductDetails);
                        EventTracker.trackRevenueEvent(priceInfo.second, priceInfo.first, orderId, purchase.getOrderId());
                    }

                    onPurchaseComplete(orderId);
                }
            }

        };

        // Monthly orders always go to GmPayManager. Other orders read the remote config
        // "elrevan_gm_pay_way_confg", whose default JSON sets is_pay_single_google to true. True
        // uses GmPayManager; false opens the pay launcher and hands its activity result to
        // PayLauncher.handlePayResult with the same callback.
        if (isMonthPay) {
            GmPayManager.getInstance().pay(activity, payParams, payCallback);
        } else {
            String userConfig = ConfigManager.getInstance().getString("elrevan_gm_pay_way_confg", "{\"is_pay_single_google\":true}");
            if (JsonParser2.parse(userConfig).optBoolean("is_pay_single_google")) {
                GmPayManager.getInstance().pay(activity, payParams, payCallback);
            } else {
                PayParams.startPayLauncher(activity, payParams, (resultCode, data) -> {
                    PayLauncher.handlePayResult(activity, resultCode, data, payCallback, null);
                    return null;
                });
            }

        }
    }

    protected DialogFactory createDialogController() {
        return new DialogFactoryImpl();
    }

    public void showMessage(String msg) {
        dialogHost.getDialog().showDialog(activity, msg, false);
    }

    public void hideDialog() {
        dialogHost.getDialog().dismiss();
    }

    /**
     * 可主动移除任务
     */
    public void cancelDelayedCallbacks() {
        if (handler != null) {
            // Passing null removes every pending runnable on the handler, which here means the
            // 3000 ms retry from performPayStep.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onPurchaseComplete(String orderId) {
        // serviceModels is null only if no payFor* method has run on this instance, and then
        // nothing is recorded or submitted.
        if (serviceModels != null) {
            //记录购买
            ContactPayManager.recordPurchase(activity, serviceModels, orderId, contactWrapper.getContactId());
            //上报订单信息
            reportOrder(true, orderId, serverId);

            // Requires serviceContent's JSON to parse as ElrevanSCBean with at least one subject
            // content entry. Only the first entry is used.
            ElrevanSCBean.SubjectBean.ContentBean contentBean = GsonUtils.getGson().fromJson(serviceContent.getContent(), ElrevanSCBean.class).getSubject().getContent().get(0);

            ZiweiContact contact = new ZiweiContact();
            contact.setName(contentBean.getName());
            contact.setGender(contentBean.getGender());
            contact.setBirthday(contentBean.getBirthday());
            contact.setCalendar_type(contentBean.getCalendar_type());
            contact.setDefault_hour(contentBean.getDefault_hour());
            contact.setTime_zone_diff(contentBean.getTime_zone_diff());

            // Rebuilds each bought service with this orderId as its order number. Services whose
            // extend_info has a non-empty month also get the orderId as developer payload, plus
            // any non-empty Google order id.
            List<Contacts.ContactsBean.ServicesBean> services = new ArrayList<>();
            for (ElrevanSCBean.SubjectBean.ContentBean.ServicesBean servicesBean : contentBean.getServices()) {
                Contacts.ContactsBean.ServicesBean servicesBean1 = new Contacts.ContactsBean.ServicesBean();
                servicesBean1.setOrder_sn(orderId);
                servicesBean1.setService(servicesBean.getService());
                Contacts.ContactsBean.ServicesBean.ExtendInfoBean extendInfoBean = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();
                if (servicesBean.getExtend_info() != null) {
                    extendInfoBean.setMonth(servicesBean.getExtend_info().getMonth());
                    extendInfoBean.setYear(servicesBean.getExtend_info().getYear());
                    if (!TextUtils.isEmpty(servicesBean.getExtend_info().getMonth())) {
                        extendInfoBean.setDeveloperPayload(orderId);
                        if (!TextUtils.isEmpty(servicesBean.getExtend_info().getGmOrderId())) {
                            extendInfoBean.setGmOrderId(servicesBean.getExtend_info().getGmOrderId());
                        }
                    }
                }

                servicesBean1.setExtend_info(extendInfoBean);

                services.add(servicesBean1);
            }
            contact.setServices(services);

            Gson gson = new Gson();
            // Resets the retry counter so this order's submissions start at the silent 3000 ms
            // retry.
            payAttempts = 0;
            // Contact data is encrypted into HttpParams before submitting; the same params object
            // is reused for every retry of this order.
            submitContactOrder(ElrevanParamsEncoder.INSTANCE.buildEncryptedParams(contact, true), BellaLioBaseActivity.productId, serverId, serviceContent);
        }
    }

    /**
     * @param serviceContent 根据Key
     */
    public void payForContact(ContactWrapper contactWrapper, Activity activity, String productId, ServiceContent serviceContent, String fromKey, String canuse, boolean isMonthPay) {
        // The key is kept as serverId, which reportOrder and the paySuccessListener later receive.
        this.serverId = productId;
        this.serviceContent = serviceContent;
        this.contactWrapper = contactWrapper;
        List<PayParams.Products> products = new ArrayList<>();
        String[] productIds = emptyIds;
        // The loop does not break. Keys are distinct, so at most one index matches, and an unknown
        // key leaves products empty.
        for (int i = 0; i < serviceKeys.length; i++) {
            if (productId.equals(serviceKeys[i])) {
                productIds = serviceProductIds[i];
                products = buildProducts(serviceProductIds[i]);
            }
        }
        // 创建ServiceModel对象
        serviceModels = buildServiceModels(productIds);

        startContactPay(this.activity, contactWrapper, products, false);
    }

    /**
     * @param serviceContent 根据Key
     */
    public void payForYear(ContactWrapper contactWrapper, Activity activity, int[] currentYears, String productId, ServiceContent serviceContent, String fromKey, String canuse, boolean isMonthPay) {
        this.serverId = productId;
        this.serviceContent = serviceContent;
        this.contactWrapper = contactWrapper;
        List<PayParams.Products> products = new ArrayList<>();
        String[] productIds = emptyIds;
        // Same lookup as payForContact, but over liunianKeys. Each id is sent with a "year"
        // parameter taken from currentYears at the same position.
        for (int i = 0; i < liunianKeys.length; i++) {
            if (productId.equals(liunianKeys[i])) {
                productIds = liunianProductIds[i];
                products = buildYearProducts(currentYears, liunianProductIds[i]);
            }
        }
        // 创建ServiceModel对象
        serviceModels = buildServiceModels(productIds);

        startContactPay(this.activity, contactWrapper, products, false);
    }

    /**
     * @param serviceContent 根据Key
     */
    public void payForMonths(int countMonth, Lunar solar, ContactWrapper contactWrapper, String serverId, ServiceContent serviceContent) {
        this.serverId = serverId;
        this.serviceContent = serviceContent;
        this.contactWrapper = contactWrapper;
        List<PayParams.Products> products = new ArrayList<>();
        StringBuilder monthStr = new StringBuilder();
        PayParams.Products product = new PayParams.Products();
        // Only 1, 3 and 6 set an id: 1 month uses row 2, 3 months row 1, 6 months row 0. For any
        // other count, the emptiness check below decides whether to stop before paying.
        switch (countMonth) {
            case 1:
                product.setId(monthProductIds[2][0]);
                break;
            case 3:
                product.setId(monthProductIds[1][0]);
                break;
            case 6:
                product.setId(monthProductIds[0][0]);
                break;
        }

        if (TextUtils.isEmpty(product.getId())) {
            return;
        }

        // Builds a comma-separated list of countMonth year-month strings with no trailing comma.
        // For example, lunar month 14 is folded to 2, and a 3-month order asks LunarMonthProvider
        // for months 2, 3 and 4 of the lunar year.
        for (int i = 1; i <= countMonth; i++) {
            //保证输入的农历月份为1-12
            int curMonthIndex = (solar.getLunarMonth()) > 12 ? (solar.getLunarMonth()) - 12 : (solar.getLunarMonth());
            String yearMonth = LunarMonthProvider.getYearMonth(solar.getLunarYear(), curMonthIndex + i - 1);
            if (i == countMonth) {
                monthStr.append(yearMonth);
            } else {
                monthStr.append(yearMonth).append(",");
            }
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("month", monthStr.toString());
        product.setParameters(parameters);
        products.add(product);
        //创建ServiceModel对象
        serviceModels = buildServiceModels(product.getId());
        // The only payment started with isMonthPay true, which routes it to GmPayManager as a
        // subscription.
        startContactPay(this.activity, contactWrapper, products, true);
    }

    public void payForAnalysis(ContactWrapper contactWrapper, Activity activity, String productId, ServiceContent serviceContent, String fromKey, String canuse, boolean isMonthPay) {
        this.serverId = productId;
        this.serviceContent = serviceContent;
        this.contactWrapper = contactWrapper;
        List<PayParams.Products> products = new ArrayList<>();
        String[] productIds = emptyIds;
        // Same serviceKeys lookup as payForContact: analysis keys must also appear in serviceKeys,
        // or the order starts with no products.
        for (int i = 0; i < serviceKeys.length; i++) {
            if (productId.equals(serviceKeys[i])) {
                productIds = serviceProductIds[i];
                products = buildProducts(serviceProductIds[i]);
            }
        }
        // 创建ServiceModel对象
        serviceModels = buildServiceModels(productIds);

        startContactPay(this.activity, contactWrapper, products, false);
    }

    private void reportOrder(boolean isSuccess, final String orderId, String serverId) {
        // Reports with the activity-level product id and the serverId. Both report callbacks are
        // empty, so a failed report has no effect on the payment flow.
        ReportManager.report(activity, BellaLioBaseActivity.productId, serverId, null, new ReportManager.ReportCallback() {
            @Override
            public void onSuccess(ReportManager.ReportResult result) {

            }

            @Override
            public void onError(String err) {

            }
        });
    }

    public void onOrderSuccess(String productId, String serverId, ServiceContent serviceContent) {
        // Stops if the activity is gone or finishing, so no listener call or broadcast happens for
        // a closed screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (paySuccessListener != null) {
            paySuccessListener.onPaySuccess(serverId);
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        hideDialog();

        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.elrevan.action.click");
        // The first broadcast is a plain click action. The second asks receivers to refresh the
        // person data, with both the login and pay extras set to true.
        activity.sendBroadcast(intent);

        //刷新用户信息
        Intent intent2 = new Intent();
        intent2.setAction("talvavan_elrevan_refresh_person");
        intent2.putExtra("talvavan_elrevan_login", true);
        intent2.putExtra("talvavan_elrevan_pay", true);
        activity.sendBroadcast(intent2);
    }

}
