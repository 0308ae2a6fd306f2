/*
 * Parses a draw-results response into one LotteryResult per game. Each result carries the game's
 * id, name and url, plus the issue, the draw time and the drawn numbers as strings.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryResult {

    public static class GameInfo {
        public String gameId;
        public String gameUrl;
        public String gameName;
    }

    public GameInfo game;
    public String issue;
    public String drawTime;
    public String numbers[];

    public static List<LotteryResult> parseResults(String response) {
        List<LotteryResult> list = new ArrayList<>();
        try {
            // The order is fixed and the list holds at most these two entries, with "ssq" first.
            // The whole response is parsed again for each key.
            String[] gameKeys = {"ssq", "dlt"};
            for (String gameKey : gameKeys) {
                LotteryResult item = new LotteryResult();
                // getJSONObject throws when the key or its "game" object is missing, and that ends
                // the loop. If only "dlt" is missing, the list holds just the "ssq" result; if
                // "ssq" is missing, the list is empty.
                JSONObject jsonObject = new JSONObject(response).getJSONObject(gameKey);

                JSONObject jsonGame = jsonObject.getJSONObject("game");
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = jsonGame.optString("id");
                gameInfo.gameName = jsonGame.optString("name");
                gameInfo.gameUrl = jsonGame.optString("url");

                String issue = jsonObject.optString("issue");
                String time = jsonObject.optString("time");
                String luckyBlue = jsonObject.optString("luckyBlue");
                JSONArray jsonArray = jsonObject.optJSONArray("numbers");
                // A missing numbers array becomes an empty one, so the numbers field has zero
                // length instead of being null.
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                String[] numbers = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    numbers[i] = jsonArray.getString(i);
                }
                item.numbers = numbers;
                item.game = gameInfo;
                item.issue = issue;
                item.drawTime = time;
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
