package com.talvavan.elrevan.lib.system.repository.network;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import okhttp3.Response;

/**
 * The ziwei backend: saving a contact with its services. Requests go to ApiClient's host (a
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
