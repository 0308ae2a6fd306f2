/*
 * Part of the backend stand-in (see Backend): a reply's status and body, in the envelopes the app reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String body;
    /** A binary body (a picture), sent instead of [body] when set. */
    byte[] data;
    String contentType = "application/json; charset=utf-8";

    private Reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public static Reply status(int status, String body) {
        return new Reply(status, body);
    }

    /** [value] as JSON; a String is sent as it is. */
    public static Reply json(Object value) {
        return new Reply(200, value instanceof String ? (String) value : GSON.toJson(value));
    }

    /** A binary body of [type] (e.g. "image/png"). */
    public static Reply bytes(byte[] data, String type) {
        Reply reply = new Reply(200, "");
        reply.data = data;
        reply.contentType = type;
        return reply;
    }

    public static Reply text(String text) {
        Reply reply = new Reply(200, text);
        reply.contentType = "text/plain; charset=utf-8";
        return reply;
    }

    /** The app API's envelope (BaseBean): {code:200, msg:"ok", data}. */
    public static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "ok");
        m.put("data", data);
        return json(m);
    }

    /** The pray (qifutai) envelope that ResponseParser reads: {status:1, code:200, content}. */
    public static Reply pray(Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("code", 200);
        m.put("msg", "ok");
        m.put("content", content);
        return json(m);
    }

    /** The algorithm (fate) envelope: {code:0, data:"<Base64 of the JSON of data>"}. */
    public static Reply fate(Object data) {
        String json = data instanceof String ? (String) data : GSON.toJson(data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return json(m);
    }
}
