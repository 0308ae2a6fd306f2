/*
 * Saves two cookies through a CookieJarWrapper around a DbCookieJar, then builds fresh jars on the
 * same context. This shows the cookies are loaded back from storage and are matched by domain. It
 * also shows that saving an already expired cookie with the same name removes the stored one.
 */
package cookie;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cookiejar.CookieJarWrapper;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cookie store the Application hands to OkHttp: cookies a server sets are kept in the
 * database, so a new store (the next start) sends them again; a cookie set expired removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbCookieJarTest {

    @Test
    public void cookiesOutliveTheStoreAndExpiredOnesAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.parse("http://api.test/user");
        // sid expires 3,600,000 ms (one hour) from now, so it is persistent and still valid when
        // loaded. lang has no expiry at all.
        long later = System.currentTimeMillis() + 3_600_000L;
        Cookie sid = new Cookie.Builder().name("sid").value("1").domain("api.test").expiresAt(later).build();
        Cookie lang = new Cookie.Builder().name("lang").value("zh").domain("api.test").path("/").build();
        new CookieJarWrapper(new DbCookieJar(context)).saveFromResponse(url, Arrays.asList(sid, lang));

        CookieJarWrapper next = new CookieJarWrapper(new DbCookieJar(context));
        List<Cookie> loaded = next.loadForRequest(url);
        assertEquals(2, loaded.size());
        assertTrue(loaded.contains(sid));
        // The host other.test matches neither cookie's domain, so nothing is loaded for it.
        assertTrue(next.loadForRequest(HttpUrl.parse("http://other.test/")).isEmpty());

        // expiresAt(1) is one millisecond after the epoch, long past, so saving it drops sid
        // instead of storing it.
        Cookie cleared = new Cookie.Builder().name("sid").value("").domain("api.test").expiresAt(1).build();
        next.saveFromResponse(url, Arrays.asList(cleared));
        // A third, fresh jar still sees only lang, so the removal reached the database and not
        // just one jar's memory.
        List<Cookie> left = new CookieJarWrapper(new DbCookieJar(context)).loadForRequest(url);
        assertEquals(1, left.size());
        assertEquals("lang", left.get(0).name());
    }
}
