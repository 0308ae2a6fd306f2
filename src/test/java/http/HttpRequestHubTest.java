/*
 * Robolectric tests of the HttpRequestHub request builders against a local MockWebServer. setUp
 * starts a server for each test and initialises the hub with the Application and a client with a
 * five-second read timeout. It also sets no caching, no retries and one common parameter, then
 * points ApiClient's base URL at the server so helpers that build their own URLs reach it too.
 * Each test queues canned replies in the order its calls are made. It runs the requests
 * synchronously through adapt().execute(), or through callbacks drained on the main looper, and
 * then reads back what the server recorded.
 */
package http;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.request.AdRepository;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.BaseBean;
import com.velviria.almanac.main.Screens;
import convert.JsonConverter;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import oms.mmc.repository.dto.model.AdDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Requests made through HttpRequestHub against a local server, set up as the Application does:
 * params and headers reach the server, JSON comes back as beans, failures come back as errors,
 * and cached replies are served without a second call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestHubTest {
    /**
     * A fresh server for each test, so queued replies and the recorded-request count start empty.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Hub settings are global. gm_nongli is added to every request, as the GET test sees in
        // its query string, and retryCount(0) makes a failed call fail once rather than repeat.
        HttpRequestHub.getInstance().init(RuntimeEnvironment.getApplication())
                .client(new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build())
                .cacheMode(CacheMode.NO_CACHE).retryCount(0).addCommonParams("gm_nongli", "2020");
        // server.url("") ends in a slash. The regex strips one trailing slash so ApiClient can
        // append paths that start with /, such as /cesuan-ad/ad in the callback test.
        ApiClient.setApiUrl(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsParamsAndHeadersAndParsesJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":\"甲辰\"}"));
        GetRequest<BaseBean<String>> request = HttpRequestHub.get(server.url("/algorithm/v1/newyunshi").toString());
        HttpParams params = new HttpParams();
        params.put("name", "张三");
        HttpHeaders headers = new HttpHeaders();
        headers.put("access-token", "t1");
        // Params from an HttpParams object and a single params call are merged, and the integer
        // 2024 is sent as the text "2024". The type token keeps the BaseBean<String> generic
        // argument, which a plain class literal would lose.
        request.params(params).headers(headers).params("year", 2024)
                .converter(new JsonConverter<>(new TypeToken<BaseBean<String>>() {}.getType()));

        // execute runs on this thread, so both the response and the recorded request are ready
        // without waiting.
        HttpResponse<BaseBean<String>> response = request.adapt().execute();

        assertTrue(response.isSuccessful());
        assertEquals("甲辰", response.body().getData());
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertEquals("张三", sent.getRequestUrl().queryParameter("name"));
        assertEquals("2024", sent.getRequestUrl().queryParameter("year"));
        assertEquals("2020", sent.getRequestUrl().queryParameter("gm_nongli"));
        assertEquals("t1", sent.getHeader("access-token"));
    }

    @Test
    public void postSendsFormOrJsonBody() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));
        server.enqueue(new MockResponse().setBody("done"));
        // params on a POST builds a form body, so the value travels URL-encoded as UTF-8 in the
        // body rather than in the query string.
        HttpRequestHub.<String>post(server.url("/fees/pray/user/wish").toString()).params("wish", "平安")
                .converter(new JsonConverter<>(String.class)).adapt().execute();
        // upJson sends the string unchanged with a JSON content type, which the second recorded
        // request confirms below.
        HttpResponse<String> json = HttpRequestHub.<String>post(server.url("/auth").toString()).upJson("{\"a\":1}")
                .converter(new JsonConverter<>(String.class)).adapt().execute();

        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        // Checked with contains, so only this field's presence and encoding are tested, not the
        // whole form.
        assertTrue(form.getBody().readUtf8().contains("wish=%E5%B9%B3%E5%AE%89"));
        RecordedRequest body = server.takeRequest();
        assertEquals("{\"a\":1}", body.getBody().readUtf8());
        assertTrue(body.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("done", json.body());
    }

    @Test
    public void serverErrorAndBadJsonAndNoServerAreErrors() throws Exception {
        // The two canned replies serve the first two calls in order. The third call gets none
        // because the server is shut down first.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        server.enqueue(new MockResponse().setBody("not json"));
        JsonConverter<BaseBean<String>> converter = new JsonConverter<>(new TypeToken<BaseBean<String>>() {}.getType());

        // A 500 status becomes an HttpException that carries the code, and the body is left null
        // instead of being parsed.
        HttpResponse<BaseBean<String>> failed = HttpRequestHub.<BaseBean<String>>get(server.url("/a").toString()).converter(converter).adapt().execute();
        assertFalse(failed.isSuccessful());
        assertTrue(failed.getException() instanceof HttpException);
        assertEquals(500, ((HttpException) failed.getException()).code());
        assertNull(failed.body());

        // A 200 reply that is not JSON fails in the converter, so the exception is Gson's syntax
        // error rather than an HTTP one.
        HttpResponse<BaseBean<String>> unparsable = HttpRequestHub.<BaseBean<String>>get(server.url("/b").toString()).converter(converter).adapt().execute();
        assertFalse(unparsable.isSuccessful());
        assertTrue(unparsable.getException() instanceof com.google.gson.JsonSyntaxException);

        // The URL is kept before the server stops, so the last call targets a closed port. Its
        // request-level retryCount(1) overrides the hub's 0, and the call still ends in an
        // IOException.
        String gone = server.url("/c").toString();
        server.shutdown();
        HttpResponse<BaseBean<String>> unreachable = HttpRequestHub.<BaseBean<String>>get(gone).retryCount(1).converter(converter).adapt().execute();
        assertTrue(unreachable.getException() instanceof java.io.IOException);
    }

    @Test
    public void cachedReplyIsServedWithoutSecondCall() throws Exception {
        server.enqueue(new MockResponse().setBody("\"first\""));
        server.enqueue(new MockResponse().setBody("\"second\""));
        String url = server.url("/luopan/pic").toString();

        // IF_NONE_CACHE_REQUEST under key k1 with a two-hour lifetime. The first call finds no
        // entry, so it goes to the server and stores "first".
        HttpResponse<String> first = HttpRequestHub.<String>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("k1")
                .cacheTime(TimeUnit.HOURS.toMillis(2)).converter(new JsonConverter<>(String.class)).adapt().execute();
        // Same key, within the lifetime: this call is answered from the cache, the second queued
        // reply stays unused, and isFromCache is true.
        HttpResponse<String> again = HttpRequestHub.<String>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("k1")
                .cacheTime(TimeUnit.HOURS.toMillis(2)).converter(new JsonConverter<>(String.class)).adapt().execute();
        // The 10 ms pause puts time between storing the entry and the next call, which uses
        // cacheTime(0). That call is expected to reach the server and get "second", bringing the
        // request count to 2.
        Thread.sleep(10);
        HttpResponse<String> expired = HttpRequestHub.<String>get(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("k1")
                .cacheTime(0).converter(new JsonConverter<>(String.class)).adapt().execute();

        // JsonConverter with String.class keeps the JSON text as it came, so the bodies still
        // carry their quotes.
        assertEquals("\"first\"", first.body());
        assertFalse(first.isFromCache());
        assertEquals("\"first\"", again.body());
        assertTrue(again.isFromCache());
        assertEquals("\"second\"", expired.body());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void callbackGetsParsedBeanOrError() throws Exception {
        // One data entry whose extend field is itself a JSON string. The second reply is a 404
        // meant for the loadAd call.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"flag\":\"mingzhu_bu\",\"layoutType\":6,\"adList\":[{\"title\":\"t\",\"extend\":\"{\\\"sub_title\\\":\\\"s\\\"}\"}]}]}"));
        server.enqueue(new MockResponse().setResponseCode(404));
        List<AdDataModel> results = new ArrayList<>();

        // fetchAd reports through the lambda, which returns Unit for Kotlin. Waiting after each
        // call keeps the two calls strictly ordered, so each one consumes its own queued reply.
        AdRepository.fetchAd(false, "395", "token", false, CacheMode.NO_CACHE, null, model -> {
            results.add(model);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(results, 1);
        // Against the 404, loadAd hands null to its callback rather than throwing, as
        // results.get(1) shows.
        ApiClient.loadAd("337", model -> {
            results.add(model);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(results, 2);

        AdDataModel model = results.get(0);
        assertNotNull(model);
        assertEquals("mingzhu_bu", model.getData().get(0).getFlag());
        assertEquals(6, model.getData().get(0).getLayoutType());
        // getValueForKey reads sub_title out of the nested extend JSON string.
        assertEquals("s", model.getData().get(0).getAdList().get(0).getValueForKey("sub_title"));
        assertNull(results.get(1));
        // The first recorded request belongs to fetchAd. It sends the page id as page_id and the
        // token as the access-token header, on the /cesuan-ad/ad path.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/cesuan-ad/ad", sent.getRequestUrl().encodedPath());
        assertEquals("395", sent.getRequestUrl().queryParameter("page_id"));
        assertEquals("token", sent.getHeader("access-token"));
    }

    /** Runs the main looper until the background call has reported [count] results. */
    private static void waitFor(List<?> results, int count) {
        // Waits up to ten seconds, then asserts the exact count, so an extra callback also fails.
        Screens.idleUntil(10_000, () -> results.size() >= count);
        assertEquals(count, results.size());
    }
}
