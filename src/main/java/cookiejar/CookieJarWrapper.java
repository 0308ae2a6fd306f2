/*
 * Lets OkHttp use a CookieStore: cookies from each response go to the store under their URL, and
 * each request gets whatever the store returns for its URL.
 */
package cookiejar;

import java.util.List;

import cookie.CookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Hands OkHttp's cookies to a CookieStore and back. */
public class CookieJarWrapper implements CookieJar {
    private final CookieStore store;

    public CookieJarWrapper(CookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookies(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.loadCookies(url);
    }

    public CookieStore getCookieStore() {
        return store;
    }
}
