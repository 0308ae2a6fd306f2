/*
 * Contract for loading and saving OkHttp cookies, keyed by request URL.
 */
package cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    List<Cookie> loadCookies(HttpUrl url);

    void saveCookies(HttpUrl url, List<Cookie> cookie);
}
