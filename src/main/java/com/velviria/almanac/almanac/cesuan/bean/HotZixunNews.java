package com.velviria.almanac.almanac.cesuan.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot news (zixun) entry of the news reply: title, page and its small and middle pictures.
 */
public class HotZixunNews {
    public String titile;
    public String url;
    public String smallimg;
    public String middleimg;

    /**
     * The entries of a reply {list: [{title, url, smallimg, middleimg}, ...]}; the entries read
     * before a JSON error, or none.
     */
    public static List<HotZixunNews> getHotNewsList(String json) {
        List<HotZixunNews> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HotZixunNews news = new HotZixunNews();
                news.titile = object.optString("title");
                news.url = object.optString("url");
                news.smallimg = object.optString("smallimg");
                news.middleimg = object.optString("middleimg");
                list.add(news);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
