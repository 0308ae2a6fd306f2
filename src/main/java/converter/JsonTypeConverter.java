package converter;

import java.lang.reflect.Type;

import convert.JsonConverter;

/** A JsonConverter under the name the fate code uses. */
public class JsonTypeConverter<T> extends JsonConverter<T> {
    public JsonTypeConverter(Type type) {
        super(type);
    }
}
