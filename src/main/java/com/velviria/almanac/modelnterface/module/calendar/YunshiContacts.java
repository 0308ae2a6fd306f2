package com.velviria.almanac.modelnterface.module.calendar;

import android.text.TextUtils;

import com.velviria.almanac.modelnterface.comment.IJsonable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The person a yunshi (fortune) reading is for: name, birth time in millis, sex (true male) and
 * whether the birth date was entered as a lunar date. Stored as JSON text.
 */
public class YunshiContacts implements IJsonable<YunshiContacts> {
    public String name;
    public long birth;
    public boolean sex;
    public boolean islunar;

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("birth", birth);
            json.put("sex", sex);
            json.put("islunar", islunar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** This contact filled from the JSON text, or null when the text is empty or not a contact. */
    @Override
    public YunshiContacts toBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(json);
            name = data.optString("name");
            birth = data.optLong("birth");
            sex = data.optBoolean("sex");
            islunar = data.optBoolean("islunar");
            return this;
        } catch (JSONException e) {
            return null;
        }
    }
}
