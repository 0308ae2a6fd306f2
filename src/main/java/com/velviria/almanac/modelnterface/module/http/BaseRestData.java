package com.velviria.almanac.modelnterface.module.http;

/**
 * Base of a REST reply bean that fills itself from the reply's JSON text.
 */
public abstract class BaseRestData<T> {
    protected abstract T parseJson(String json);
}
