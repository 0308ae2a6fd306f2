package convert;

import java.lang.reflect.Type;

/** A JsonConverter under the name the almanac and record code uses. */
public class JsonConvert<T> extends JsonConverter<T> {
    public JsonConvert(Type type) {
        super(type);
    }
}
