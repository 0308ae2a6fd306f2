/*
 * Turns a completed payment into a saved contact record and then into success notifications. Pay
 * callbacks from MMCPayController arrive in the on*Order methods. A successful order, or a direct
 * submitServiceOrder call, parses the service content JSON into a ZiweiContact, encodes it and
 * posts it through queryContact, which saves the returned contact and calls onPaySuccessed. Failed
 * posts go to retryWithDelay, whose steps are driven by the shared retryCount field that each new
 * order resets to 0. payManager must be created in onCreate before any loading dialog is shown,
 * and onDestroy drops pending retries and requests.
 */
package elrevan.pay;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import com.talvavan.elrevan.lib.system.bean.ElrevanSCBean;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient;
import com.talvavan.elrevan.lib.system.utils.ElrevanParamsEncoder;
import com.lzy.okgo.model.HttpParams;

import lifecycle.LifecycleBinder;

import app.contact.db.ElrevanContactManager;

import dialogfactory.DialogFactory;
import dialogfactory.DialogFactoryImpl;

import dialoghost.DialogHost;

import io.BaseActivity;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import logintips.LoginTipsHelper;
import logintips.PermissionCallbacks;

import io.reactivex.android.schedulers.AndroidSchedulers;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.pay.MMCPayController;

import observer.BaseObserver;

import app.contact.ProductFactory;

import report.ReportManager;

public abstract class BellaLioBaseActivity extends BaseActivity implements MMCPayController.PayCallback {

    /**
     * Shared by every instance because it is static. Methods with a parameter named productId see
     * the parameter instead; reportOrder has no such parameter, so it always reports this field's
     * value.
     */
    public static String productId = "10231";

    /**
     * Created only on the first retry (retryCount 0) and holds the delayed re-post; onDestroy
     * clears its queue so that post cannot run after the activity is gone.
     */
    private Handler handler;
    private DialogHost payManager;
    /**
     * Counts failed contact posts for the current order: 0 schedules a delayed re-post, 1 asks for
     * login, and 2 or more shows login tips. It is reset to 0 whenever a new order is converted.
     */
    private int retryCount;

    /**
     * Subclasses can override this to supply another DialogFactory; it is called once, from
     * onCreate.
     */
    protected DialogFactory createManager() {
        return new DialogFactoryImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showLoading or hideLoading, both of which dereference payManager.
        payManager = createManager().create(getContext());
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed re-post queued by retryWithDelay.
            handler.removeCallbacksAndMessages(null);
        }
        // Cancels the contact post, which queryContact registers by passing this activity as the
        // first argument to postContacts.
        ElrevanApiClient.getInstance().cancelByTag(this);
        super.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCancelOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        // Cancel and failure both forward to the local handlers first, which only call cancelPay
        // or failPay, and then report the order with isSuccess false.
        onPayCancel(productId, serverId, serviceContent);
        reportOrder(false, orderId, serverId);
    }

    @Override
    public void onFailureOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        onPayFailture(productId, serverId, serviceContent);
        reportOrder(false, orderId, serverId);
    }

    @Override
    public void onSuccessOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        // The order is reported before the content is parsed, so it is reported even if the
        // parsing below throws.
        reportOrder(true, orderId, serverId);
        new StringBuilder().append("Tongson orderId:").append(orderId).append(",productId:").append(productId).append(",serverId:")
                .append(serverId).append(",serviceContent:").append(serviceContent.getContent());
        // serviceContent.getContent() holds a JSON string, which Gson maps onto ElrevanSCBean.
        ElrevanSCBean elrevanSCBean = GsonUtils.getGson().fromJson(serviceContent.getContent(), ElrevanSCBean.class);
        // Only the first subject entry is used: an empty list makes get(0) throw
        // IndexOutOfBoundsException, and any further entries are ignored.
        ElrevanSCBean.SubjectBean.ContentBean contentBean = elrevanSCBean.getSubject().getContent().get(0);
        ZiweiContact elrevanContact = new ZiweiContact();
        elrevanContact.setName(contentBean.getName());
        elrevanContact.setGender(contentBean.getGender());
        elrevanContact.setBirthday(contentBean.getBirthday());
        elrevanContact.setCalendar_type(contentBean.getCalendar_type());
        elrevanContact.setDefault_hour(contentBean.getDefault_hour());
        elrevanContact.setTime_zone_diff(contentBean.getTime_zone_diff());
        // Each purchased service becomes one contact service stamped with this orderId as its
        // order_sn.
        List<Contacts.ContactsBean.ServicesBean> servicesBeanList = new ArrayList<>();
        for (ElrevanSCBean.SubjectBean.ContentBean.ServicesBean servicesBean : contentBean.getServices()) {
            Contacts.ContactsBean.ServicesBean servicesBean1 = new Contacts.ContactsBean.ServicesBean();
            servicesBean1.setOrder_sn(orderId);
            servicesBean1.setService(servicesBean.getService());
            // An extend-info object is attached to every service, left empty when the source has
            // none.
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean extendInfoBean = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();
            if (servicesBean.getExtend_info() != null) {
                extendInfoBean.setMonth(servicesBean.getExtend_info().getMonth());
                extendInfoBean.setYear(servicesBean.getExtend_info().getYear());
                // Payload and gmOrderId are filled only when a month is present. Example: month
                // "3" with an empty gmOrderId sets developerPayload to orderId and leaves
                // gmOrderId unset, while a null or empty month copies only month and year.
                if (!TextUtils.isEmpty(servicesBean.getExtend_info().getMonth())) {
                    extendInfoBean.setDeveloperPayload(orderId);
                    if (!TextUtils.isEmpty(servicesBean.getExtend_info().getGmOrderId())) {
                        extendInfoBean.setGmOrderId(servicesBean.getExtend_info().getGmOrderId());
                    }
                }
            }
            servicesBean1.setExtend_info(extendInfoBean);
            servicesBeanList.add(servicesBean1);
        }
        elrevanContact.setServices(servicesBeanList);
        //进行解析和存储
        HttpParams httpParams = ElrevanParamsEncoder.INSTANCE.buildEncryptedParams(elrevanContact, true);
        // Restarts the retry steps for this order, so failures of an earlier order do not push
        // this one straight to the login prompts.
        retryCount = 0;
        queryContact(httpParams, productId, serverId, serviceContent);
    }

    @Override
    public void onPayCancel(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        cancelPay();
    }

    @Override
    public void onPayFailture(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        failPay();
    }

    @Override
    public void onPaySuccessed(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        // Runs once queryContact has saved the contact. Two broadcasts follow so that listeners
        // for either action can refresh.
        succeedPay(productId);
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.elrevan.action.click");        //广播的名字
        getContext().sendBroadcast(intent);

        // The second broadcast carries both boolean extras, each set to true.
        Intent intent1 = new Intent();
        intent1.setAction("talvavan_elrevan_refresh_person"); //广播的名字
        intent1.putExtra("talvavan_elrevan_login", true);
        intent1.putExtra("talvavan_elrevan_pay", true);
        getContext().sendBroadcast(intent1);
    }

    /**
     * Performs the same conversion and post as onSuccessOrder, but can be called directly without
     * a pay callback. It also reports the order as successful before parsing.
     */
    public void submitServiceOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        reportOrder(true, orderId, serverId);
        new StringBuilder().append("Tongson orderId:").append(orderId).append(",productId:").append(productId).append(",serverId:")
                .append(serverId).append(",serviceContent:").append(serviceContent.getContent());
        ElrevanSCBean elrevanSCBean = GsonUtils.getGson().fromJson(serviceContent.getContent(), ElrevanSCBean.class);
        ElrevanSCBean.SubjectBean.ContentBean contentBean = elrevanSCBean.getSubject().getContent().get(0);
        ZiweiContact elrevanContact = new ZiweiContact();
        elrevanContact.setName(contentBean.getName());
        elrevanContact.setGender(contentBean.getGender());
        elrevanContact.setBirthday(contentBean.getBirthday());
        elrevanContact.setCalendar_type(contentBean.getCalendar_type());
        elrevanContact.setDefault_hour(contentBean.getDefault_hour());
        elrevanContact.setTime_zone_diff(contentBean.getTime_zone_diff());
        List<Contacts.ContactsBean.ServicesBean> servicesBeanList = new ArrayList<>();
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
            servicesBeanList.add(servicesBean1);
        }
        elrevanContact.setServices(servicesBeanList);
        // 进行解析和存储
        HttpParams httpParams = ElrevanParamsEncoder.INSTANCE.buildEncryptedParams(elrevanContact, true);
        retryCount = 0;
        queryContact(httpParams, productId, serverId, serviceContent);
    }

    public void showLoading(String msg) {
        payManager.getDialog().showDialog(getContext(), msg, false);
    }

    public void hideLoading() {
        payManager.getDialog().dismiss();
    }

    /**
     * Posts the encoded contact on an IO thread and handles the result on the main thread, with
     * the stream tied to the lifecycle of getContext() through LifecycleBinder. Each call,
     * including each retry, subscribes anew, so onSubscribe shows the loading dialog again.
     */
    private void queryContact(HttpParams params, String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {
        new StringBuilder().append("Tongson json:").append(params);
        ElrevanApiClient.getInstance().postContacts(this, params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.from(getContext()).<ZiweiContact>untilEvent(8))
                .subscribe(new BaseObserver<ZiweiContact>() {

                    @Override
                    public void onNext(ZiweiContact data) {
                        // A null body is handled like a failure and enters the retry steps. A
                        // non-null contact is saved locally before the success path runs.
                        if (data != null) {
                            ElrevanContactManager.Companion.getInstance().saveContact(data);
                            onPaySuccessed(productId, serviceId, serviceContent);
                        } else {
                            retryWithDelay(params, productId, serviceId, serviceContent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog is hidden here because in RxJava onComplete never follows
                        // onError.
                        hideLoading();
                        retryWithDelay(params, productId, serviceId, serviceContent);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(getContext().getString(R.string.elrevan_plug_watting));
                    }

                    @Override
                    public void onComplete() {
                        // Hides the dialog after onNext, whether onNext saved a contact or
                        // scheduled a retry.
                        hideLoading();
                    }
                });
    }

    /**
     * 上报支付结果
     */
    private void reportOrder(boolean isSuccess, String orderNo, String serverId) {
        // Only the static productId and the serverId are sent. Both callbacks are empty, so the
        // outcome of the report has no effect on the pay flow.
        ReportManager.report(getActivity(), productId, serverId, null, new ReportManager.ReportCallback() {
            @Override
            public void onSuccess(ReportManager.ReportResult reportResult) {
            }

            @Override
            public void onError(String s) {
            }
        });
    }


    /**
     * 重试上传订单
     */
    private void retryWithDelay(HttpParams params, String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {
        // Trace: the first failure (count 0) re-posts after 3000 ms; the second (count 1) re-posts
        // once login is granted; the third and later show login tips and re-post only through
        // onProceed.
        if (retryCount == 0) {
            // Built on the calling thread, which is the main thread because results are observed
            // there; onDestroy removes its pending post.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryContact(params, productId, serviceId, serviceContent);
                }
            }, 3000);
        } else if (retryCount == 1) {
            LoginTipsHelper.checkLogin(getContext(), new PermissionCallbacks.Granted() {
                @Override
                public void onGranted() {
                    queryContact(params, productId, serviceId, serviceContent);
                }

                @Override
                public void onDenied() {
                }
            });
        } else {
            LoginTipsHelper.checkLoginTips(getContext(), new PermissionCallbacks.Granted() {
                @Override
                public void onGranted() {
                    // Granting from the tips dialog calls ProductFactory.create() and does not
                    // re-post the contact.
                    ProductFactory.create();
                }

                @Override
                public void onDenied() {
                }
            }, new PermissionCallbacks.Proceed() {
                @Override
                public void onProceed() {
                    queryContact(params, productId, serviceId, serviceContent);
                }
            });
        }
        // Incremented after the branch is chosen, so the next failure moves one step further.
        // Nothing caps the count, and any value above 1 keeps taking the last branch.
        retryCount++;
    }
}
