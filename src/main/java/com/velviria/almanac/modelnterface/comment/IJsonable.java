package com.velviria.almanac.modelnterface.comment;

/**
 * A bean that writes itself as JSON text and fills itself from JSON text.
 */
public interface IJsonable<T> {
    String toJson();

    T toBean(String json);
}
