package com.velviria.almanac.base.ext;

import java.lang.reflect.Type;

import convert.JsonConverter;

/** A JsonConverter under the name the pray code uses. */
public class TypeConverter2<T> extends JsonConverter<T> {
    public TypeConverter2(Type type) {
        super(type);
    }
}
