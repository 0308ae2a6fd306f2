package mmc.fortunetelling.pray.qifutai.http;

import org.json.JSONObject;

import api.ApiResult;

/**
 * Reads a pray-server reply {"status", "code", "content"}: parse keeps the content text (also as the
 * data), parseData takes the data out of a content object's "data". A reply that is not JSON gives status -50.
 */
public class ResponseParser extends ApiResult {

    public static ResponseParser parse(String json) {
        ResponseParser result = new ResponseParser();
        try {
            JSONObject object = new JSONObject(json);
            result.setStatus(object.optInt("status"));
            result.setCode(object.optInt("code"));
            result.setContent(object.optString("content"));
            result.setData(result.getContent());
        } catch (Exception e) {
            result.setStatus(-50);
        }
        return result;
    }

    public static ResponseParser parseWithCode(String json) {
        return parse(json);
    }

    public static ResponseParser parseData(String json) {
        ResponseParser result = parse(json);
        try {
            result.setData(new JSONObject(result.getContent()).optString("data"));
        } catch (Exception e) {
            // the content is not an object: no data
            result.setData(null);
        }
        return result;
    }
}
