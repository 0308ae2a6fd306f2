/*
 * Keeps OkHttp cookies in a per-host memory map backed by a database table through CookieDao. The
 * constructor loads every stored cookie into the map; saveCookie writes to both, removeCookie
 * deletes from both, and expired cookies are removed as they are met. loadCookies uses the map
 * only to check that a host is known, then reads that host's cookies from the database. Public
 * methods are synchronized on the instance.
 */
package cookie;

import android.content.Context;

import com.lzy.okgo.cookie.SerializableCookie;

import cache.CookieDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 数据库Cookie数据
 */
public class DbCookieJar implements CookieStore {

    /**
     * Maps each host to an inner map from a name@domain key to its cookie; the key lets a new
     * cookie with the same name and domain replace the earlier one.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    public DbCookieJar(Context context) {
        CookieDao.init(context);
        this.cookieMap = new HashMap<>();
        List<SerializableCookie> serializableList = CookieDao.getInstance().queryAll();
        for (SerializableCookie serializable: serializableList) {
            if (!this.cookieMap.containsKey(serializable.host)) {
                this.cookieMap.put(serializable.host, new ConcurrentHashMap<>());
            }
            Cookie cookie = serializable.getCookie();
            this.cookieMap.get(serializable.host).put(this.cookieKey(cookie), cookie);
        }
    }

    private String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> cookieList = new ArrayList<Cookie>();
        // A host never seen in memory returns an empty list without touching the database.
        if (!cookieMap.containsKey(url.host())) {
            return cookieList;
        }
        List<SerializableCookie> serializableCookieList = CookieDao.getInstance().query("host=?", new String[]{url.host()});
        for (SerializableCookie serializable : serializableCookieList) {
            Cookie cookie = serializable.getCookie();
            if (isExpired(cookie)) {
                // Expired cookies are left out of the result and handed to removeCookie, which
                // drops them from the map and the database.
                removeCookie(url, cookie);
            } else {
                cookieList.add(cookie);
            }
        }
        return cookieList;
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            saveCookie(url, cookie);
        }
    }

    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        if (!cookieMap.containsKey(url.host())) {
            return false;
        }
        String key = cookieKey(cookie);
        // Returns false when the host or the key is absent, leaving the database untouched.
        if (cookieMap.get(url.host()).containsKey(key)) {
            cookieMap.get(url.host()).remove(key);
            String[] conditions = new String[]{url.host(), cookie.name(), cookie.domain()};
            CookieDao.getInstance().delete("host=? and name=? and domain=?", conditions);
            return true;
        }
        return false;
    }

    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        if (!cookieMap.containsKey(url.host())) {
            cookieMap.put(url.host(), new ConcurrentHashMap<>());
        }
        // A cookie that arrives already expired, as servers send one to delete it, clears any
        // stored copy instead of being saved.
        if (isExpired(cookie)) {
            removeCookie(url, cookie);
        } else {
            cookieMap.get(url.host()).put(cookieKey(cookie), cookie);
            SerializableCookie serializableCookie = new SerializableCookie(url.host(), cookie);
            CookieDao.getInstance().replace(serializableCookie);
        }
    }
}
