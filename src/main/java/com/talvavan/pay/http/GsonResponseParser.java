/*
 * Turns an HTTP response body into a T using the shared Gson instance, as a response callback. The
 * target type comes from the Type given to the constructor, or else from the type argument that a
 * subclass binds. The response is closed whether parsing succeeds or throws.
 */
package com.talvavan.pay.http;

import com.velviria.almanac.util.res.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/********************************
 *
 * Gson解析类，使用的统一的Gson进行的数据解析；
 * 自己可以继承使用
 *
 *
 ********************************/

public abstract class GsonResponseParser<T> extends ResponseCallback<T> {
	private Type type;
	private Class<T> clazz;

    public GsonResponseParser() {
    }

	public GsonResponseParser(Type type) {
		this.type = type;
	}

	@Override
	public T convertResponse(Response response) throws Throwable {
		ResponseBody body = response.body();
		if (body == null) return null;
		T t = null;
		try {
			Gson gson = GsonUtils.getGson();
			JsonReader jsonReader = new JsonReader(body.charStream());
			if (type != null) {
				t = gson.fromJson(jsonReader, type);
			} else {
	            if (clazz != null) {
	                t = gson.fromJson(jsonReader, clazz);
	            } else {
	                Type genType = getClass().getGenericSuperclass();
	                // Works only when a concrete subclass binds T, e.g. new
	                // GsonResponseParser<User>(){}; a raw superclass is not a ParameterizedType
	                // and the cast throws.
	                Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
	                t = gson.fromJson(jsonReader, type);
	            }
	        }
		} finally {
			response.close();
		}
		return t;
	}

}
