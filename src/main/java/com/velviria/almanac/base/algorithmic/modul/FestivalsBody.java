/*
 * Holds one festival record and converts it to and from JSON text, using keys that match the field
 * names plus a nested extra object. toBean fills the fields from a JSON string and returns the
 * same instance, so a new instance can be built and parsed in one expression. toJson writes the
 * same keys back. The inner Extra type follows the same pattern for its single is_empty flag, and
 * FestivalsBody hands the extra key to it in both directions.
 */
package com.velviria.almanac.base.algorithmic.modul;

import com.velviria.almanac.modelnterface.comment.IJsonable;

import util.GradientDrawableParser;

import org.json.JSONObject;

public class FestivalsBody implements IJsonable<FestivalsBody> {
    public int                    id;

    public int                    device_map_id;

    public int                    create_at;

    public int                    update_at;

    public String                 img;

    public String                 url;

    public String                 title;

    public String                 content;

    public String                 date_calendar;

    public String                 date_lunar;

    public Extra                  extra;

    public class Extra implements IJsonable<Extra> {

        /**
         * Read from and written to the is_empty key, and false when that key is absent.
         */
        public boolean isEmpty;

        @Override
        public String toJson() {

            JSONObject json = new JSONObject();
            GradientDrawableParser.put(json, "is_empty", this.isEmpty);

            return json.toString();
        }

        @Override
        public String toString() {
            return "Extra{" + "isEmpty=" + isEmpty + '}';
        }

        @Override
        public Extra toBean(String json) {
            JSONObject data = GradientDrawableParser.toJsonObject(json);
            isEmpty = data.optBoolean("is_empty");

            return this;
        }
    }

    @Override
    public String toJson() {

        JSONObject json = new JSONObject();
        GradientDrawableParser.put(json, "id", this.id);
        GradientDrawableParser.put(json, "device_map_id", this.device_map_id);
        GradientDrawableParser.put(json, "create_at", this.create_at);
        GradientDrawableParser.put(json, "update_at", this.update_at);
        GradientDrawableParser.put(json, "img", this.img);
        GradientDrawableParser.put(json, "url", this.url);
        GradientDrawableParser.put(json, "title", this.title);
        GradientDrawableParser.put(json, "content", this.content);
        GradientDrawableParser.put(json, "date_calendar", this.date_calendar);
        GradientDrawableParser.put(json, "date_lunar", this.date_lunar);
        // Extra turns itself into text, which is converted back to a JSON object here so that
        // extra is written as a nested object, the shape toBean later reads.
        GradientDrawableParser.put(json, "extra", GradientDrawableParser.toJsonObject(extra.toJson()));

        return json.toString();
    }

    @Override
    public String toString() {
        return "FestivalsBody{" + "id=" + id + ", devicesMapId=" + device_map_id + "', title='" + title + '\''
                        + ", content='" + content + '\'' + ", date_calendar='" + date_calendar + '\'' + ", date_lunar='"
                        + date_lunar + '\'' + ", create_at=" + create_at + ", update_at=" + update_at + ", img=" + img
                        + ", url=" + url + ", extra=" + extra + '}';
    }

    @Override
    public FestivalsBody toBean(String json) {

        JSONObject data = GradientDrawableParser.toJsonObject(json);
        // optInt and optString do not throw on absent keys: missing numbers become 0 and missing
        // strings become the empty string, so a partial payload still yields a filled object.
        id = data.optInt("id");
        device_map_id = data.optInt("device_map_id");
        create_at = data.optInt("create_at");
        update_at = data.optInt("update_at");
        img = data.optString("img");
        url = data.optString("url");
        title = data.optString("title");
        content = data.optString("content");
        date_calendar = data.optString("date_calendar");
        date_lunar = data.optString("date_lunar");

        // optString on a nested object returns its JSON text, which Extra parses again; each call
        // creates a new Extra and replaces the previous one.
        extra = new FestivalsBody.Extra().toBean(data.optString("extra"));
        return this;
    }

}
