/*
 * Reads an OkHttp response body as text and either returns that text or parses it with one shared
 * Gson into the type given at construction; convertResponse closes the response afterwards, even
 * when parsing throws.
 */
package convert;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Converter that parses a JSON reply with Gson into the given type; a String type gets the text. */
public class JsonConverter<T> implements Converter<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public JsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        try {
            return parseResponse(response);
        } finally {
            if (response != null) response.close();
        }
    }

    @SuppressWarnings("unchecked")
    public T parseResponse(Response response) throws Throwable {
        ResponseBody body = response == null ? null : response.body();
        // A missing response or body yields null rather than an error.
        if (body == null) return null;
        String text = body.string();
        if (type == String.class) return (T) text;
        return GSON.fromJson(text, type);
    }
}
