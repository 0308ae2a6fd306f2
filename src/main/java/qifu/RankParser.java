/*
 * Turns JSON response strings into rank objects. parseBaseRanks reads a top-level array of
 * entries, while parseLiFoRanks reads the array under "data" in an object. Both return whatever
 * was parsed before any JSON error, so malformed input gives an empty or partial list rather than
 * an exception.
 */
package qifu;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.base.bean.qifu.LiFoRank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankParser {
    private static RankParser instance;

    /**
     * The parser is created on the first call, and later calls return the same one; it keeps no
     * other state.
     */
    public static RankParser getInstance() {
        if (instance == null) {
            instance = new RankParser();
        }
        return instance;
    }

    /**
     * 解析基础榜单数据
     *
     * @param data json
     * @return 基础榜单数据
     */
    public List<BaseRank> parseBaseRanks(String data) {
        List<BaseRank> baseRanks = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BaseRank baseRank = new BaseRank();
                // The opt getters give 0 or an empty string for absent keys. The fude value maps
                // to hearts, and is_user is set to 0 on each entry.
                baseRank.setGod_id(jsonObject.optInt("god_id"));
                baseRank.setUser_id(jsonObject.optLong("user_id"));
                baseRank.setHearts(jsonObject.optInt("fude"));
                baseRank.setNickname(jsonObject.optString("nickname"));
                baseRank.setAvatar(jsonObject.optString("avatar"));
                baseRank.setUser_num(jsonObject.optInt("user_num"));
                baseRank.setUser_heart(jsonObject.optInt("user_heart"));
                baseRank.setIs_user(0);
                baseRanks.add(baseRank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseRanks;
    }

    /**
     * 解析 LiFoRank
     *
     * @param data json数据
     * @return LiFoRank
     */
    public List<LiFoRank> parseLiFoRanks(String data) {
        List<LiFoRank> liFoRanks = new ArrayList<>();
        try {
            JSONObject druidJson = new JSONObject(data);
            JSONArray jsonArray = druidJson.optJSONArray("data");
            // A missing or non-array "data" value ends the loop at once and yields an empty list.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LiFoRank liFoRank = new LiFoRank();
                liFoRank.setGod_id(jsonObject.optInt("god_id"));
                liFoRank.setHearts(jsonObject.optLong("god_fude"));
                liFoRank.setCount(jsonObject.optLong("join_nums"));
                JSONArray usersJson = jsonObject.optJSONArray("rank");
                if (usersJson != null) {
                    // The rank array is stored as raw JSON text; if it is absent, users keeps the
                    // LiFoRank default.
                    liFoRank.setUsers(usersJson.toString());
                }
                liFoRanks.add(liFoRank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liFoRanks;
    }
}
