package callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of an HttpRequestHub request that parses the JSON reply with Gson into the subclass's
 * type argument (new ResponseCallback&lt;Foo&gt;() {...} gives a Foo). Without a type argument, or
 * for String, the reply text is handed on as it is.
 */
public abstract class ResponseCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            String text = body.string();
            Type type = resultType();
            if (type == null || type == String.class) return (T) text;
            return GSON.fromJson(text, type);
        } finally {
            response.close();
        }
    }

    private Type resultType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }
}
