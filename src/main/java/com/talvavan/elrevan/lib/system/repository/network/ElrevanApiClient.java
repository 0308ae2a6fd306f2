package com.talvavan.elrevan.lib.system.repository.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel;
import com.talvavan.pay.model.ResultModel;

import java.util.List;

import http.RequestCallback;
import http.RequestError;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import okhttp3.Response;

/**
 * The ziwei backend: saving a contact with its services, the paid orders and an order's details. Requests go to ApiClient's host (a
 * setting pointing at this machine) and carry their caller as tag, so a screen can cancel its own.
 */
public class ElrevanApiClient {
    private static final ElrevanApiClient INSTANCE = new ElrevanApiClient();

    public static ElrevanApiClient getInstance() {
        return INSTANCE;
    }

    /** Saves the contact (encrypted params) and gives the saved contact back, with its id. */
    public Observable<ZiweiContact> postContacts(Object tag, HttpParams params) {
        return Observable.fromCallable(() -> {
            String body = execute(OkGo.<ZiweiContact>post(ApiEndpoints.getApiHost() + "/elrevan/contacts").tag(tag).params(params));
            return new Gson().fromJson(body, ZiweiContact.class);
        });
    }

    /** One page of the paid orders; an answer without a list gives none. */
    public Observable<List<ZwPayOrderModel>> fetchPayOrders(Object tag, int page) {
        return Observable.fromCallable(() -> {
            String body = execute(OkGo.<String>get(ApiEndpoints.getApiHost() + "/elrevan/orders").tag(tag).params("page", page));
            ResultModel<ZwPayOrderModel> result = new Gson().fromJson(body, new TypeToken<ResultModel<ZwPayOrderModel>>() {
            }.getType());
            return result == null || result.getList() == null ? java.util.Collections.<ZwPayOrderModel>emptyList() : result.getList();
        });
    }

    /** The order's details as the server's JSON text (its next page is in "next"). */
    public Observable<String> queryOrder(Object tag, String orderId) {
        return Observable.fromCallable(() -> execute(OkGo.<String>get(ApiEndpoints.getApiHost() + "/elrevan/orders/" + orderId).tag(tag)));
    }

    /** The user's contacts, answered on the main thread. */
    public void fetchContacts(Object tag, HttpParams params, RequestCallback<Contacts> callback) {
        Observable.fromCallable(() -> new Gson().fromJson(execute(OkGo.<String>get(ApiEndpoints.getApiHost() + "/elrevan/contacts").tag(tag).params(params)), Contacts.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    callback.onSuccess(contacts);
                    callback.onComplete();
                }, throwable -> {
                    callback.onError(new RequestError(throwable.getMessage()));
                    callback.onComplete();
                });
    }

    /** The server's clock as JSON text: {"timestamp": seconds}. */
    public Observable<String> fetchServerTimestamp(Object tag) {
        return Observable.fromCallable(() -> execute(OkGo.<String>get(ApiEndpoints.getApiHost() + "/elrevan/timestamp").tag(tag)));
    }

    public void cancelByTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private static String execute(Request<?, ?> request) throws Exception {
        try (Response response = request.getRawCall().execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
