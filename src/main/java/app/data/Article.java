/*
 * Holds one article's title, url, id and creation time, and turns a JSON response into a list of
 * them.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {

    private String title;
    private String url;
    private int articleId;
    private long createAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * 解析文章列表
     *
     * @param response {list:
     *                 [{id:0,title:"",url:"",create_at:0},
     *                 {},{},...
     *                 ]
     *                 }
     */
    public static List<Article> parseArticles(String response) {
        // On a JSONException the list is returned as filled so far, so callers get an empty or
        // partial list, never null.
        List<Article> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // "list" is read as a string and parsed again, so a nested array and a string holding
            // array JSON both work. A missing key gives optString's default, which fails to parse
            // as an array and ends in an empty list.
            String string = object.optString("list");
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                Article article = new Article();
                // Missing fields take the opt defaults, 0 for id and create_at, instead of failing
                // the element.
                article.setArticleId(object.optInt("id"));
                article.setTitle(object.optString("title"));
                article.setUrl(object.optString("url"));
                article.setCreateAt(object.optLong("create_at"));
                list.add(article);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
