package com.lzy.okgo.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.model.HttpHeaders;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Stand-in for okgo's cache row: key, time saved, reply headers and data (columns key, localExpire, head, data). */
public class CacheEntity<T> implements Serializable {
    public static final String KEY = "key";
    public static final String LOCAL_EXPIRE = "localExpire";
    public static final String HEAD = "head";
    public static final String DATA = "data";

    private String key;
    private long localExpire;
    private HttpHeaders responseHeaders;
    private T data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** When the row was saved (ms). */
    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(HttpHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Expired once cacheTime ms have passed since it was saved; a cacheTime of -1 never expires. */
    public boolean checkExpire(long cacheTime, long now) {
        return cacheTime != -1 && localExpire + cacheTime < now;
    }

    public static ContentValues getContentValues(CacheEntity<?> entity) {
        ContentValues values = new ContentValues();
        values.put(KEY, entity.getKey());
        values.put(LOCAL_EXPIRE, entity.getLocalExpire());
        values.put(HEAD, toBytes(entity.getResponseHeaders()));
        values.put(DATA, toBytes(entity.getData()));
        return values;
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheEntity<T> parseCursorToBean(Cursor cursor) {
        CacheEntity<T> entity = new CacheEntity<>();
        entity.setKey(cursor.getString(cursor.getColumnIndexOrThrow(KEY)));
        entity.setLocalExpire(cursor.getLong(cursor.getColumnIndexOrThrow(LOCAL_EXPIRE)));
        entity.setResponseHeaders((HttpHeaders) toObject(cursor.getBlob(cursor.getColumnIndexOrThrow(HEAD))));
        entity.setData((T) toObject(cursor.getBlob(cursor.getColumnIndexOrThrow(DATA))));
        return entity;
    }

    static byte[] toBytes(Object value) {
        if (value == null) return null;
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    static Object toObject(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
