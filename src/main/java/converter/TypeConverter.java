package converter;

import java.lang.reflect.Type;

import convert.JsonConverter;
import okhttp3.Response;

/** A JsonConverter whose parse step subclasses replace under the name convertBody. */
public class TypeConverter<T> extends JsonConverter<T> {
    public TypeConverter(Type type) {
        super(type);
    }

    public T convertBody(Response response) throws Throwable {
        return super.parseResponse(response);
    }

    @Override
    public T parseResponse(Response response) throws Throwable {
        return convertBody(response);
    }
}
