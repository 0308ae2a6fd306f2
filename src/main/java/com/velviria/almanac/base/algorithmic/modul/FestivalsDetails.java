/*
 * Parses a response body holding a lists array into FestivalsBody objects, parsing each array
 * element again from its own text.
 */
package com.velviria.almanac.base.algorithmic.modul;

import android.text.TextUtils;

import com.velviria.almanac.modelnterface.module.http.BaseRestData;

import java.util.ArrayList;
import java.util.List;

import util.GradientDrawableParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FestivalsDetails extends BaseRestData<FestivalsDetails> {
    public List<FestivalsBody> lists;

    public FestivalsDetails() {
        lists = new ArrayList<FestivalsBody>();
    }

    @Override
    public String toString() {
        return "FestivalsDetails{" + "lists=" + lists + '}';
    }

    @Override
    protected FestivalsDetails parseJson(String json) {

        // The list is cleared first so that parsing again replaces the earlier entries instead of
        // adding to them; an empty input leaves the list empty.
        lists.clear();
        if (!TextUtils.isEmpty(json)) {
            JSONObject data = GradientDrawableParser.toJsonObject(json);
            JSONArray jsonIssuesArray = data.optJSONArray("lists");

            // A missing lists key, or one that is not an array, gives null, which ends the loop
            // before any element is read.
            for (int i = 0; jsonIssuesArray != null && i < jsonIssuesArray.length(); i++) {
                String att = jsonIssuesArray.optJSONObject(i).toString();
                lists.add(new FestivalsBody().toBean(att)); // json2模型，并添加

            }

        }

        return this;
    }

}
