/*
 * Turns the "recommend" array of a JSON response into MatchRecommend objects in array order. Each
 * element's issue labels, teams, logos, league, match time, live flag and link are copied one to
 * one.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recommend.MatchRecommend;

public class MatchRecommendParser {
    public static List<MatchRecommend> parseRecommendations(String json) {
        // The result is never null. A missing "recommend" array skips the loop, and a
        // JSONException from bad root JSON or a non-object element returns the items parsed before
        // it.
        List<MatchRecommend> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray recommendArray = root.optJSONArray("recommend");
            for (int i = 0; recommendArray != null && i < recommendArray.length(); i++) {
                MatchRecommend recommendation = new MatchRecommend();
                JSONObject object = recommendArray.getJSONObject(i);
                // Absent string fields take optString's default instead of throwing, so a sparse
                // element still yields a recommendation.
                String issue = object.optString("issue");
                String home = object.optString("home");
                String homeLogo = object.optString("homeLogo");
                String guest = object.optString("guest");
                String guestLogo = object.optString("guestLogo");
                String league = object.optString("league");
                String matchTime = object.optString("matchTime");
                String displayIssue = object.optString("displayIssue");
                // optBoolean gives false when "live" is absent. The JSON key "url" feeds setUrl.
                boolean isLive = object.optBoolean("live");
                String targetUrl = object.optString("url");

                recommendation.setIssue(issue);
                recommendation.setHome(home);
                recommendation.setHomeLogo(homeLogo);
                recommendation.setGuest(guest);
                recommendation.setGuestLogo(guestLogo);
                recommendation.setLeague(league);
                recommendation.setMatchTime(matchTime);
                recommendation.setDisplayIssue(displayIssue);
                recommendation.setLive(isLive);
                recommendation.setUrl(targetUrl);

                list.add(recommendation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
