/*
 * Plain public-field record for one splash ad, holding its display, timing, content and
 * request-count values, with a toString for logging.
 */
package app.splash;

public class SplashAdBean {
    /**
     * status : 1
     * show_time : 3
     * begin_time : 1571117222
     * expires_time : 1572933621
     * img :
     * title : 达摩院的投资布局
     * link :
     * is_close : false
     * id : 4
     * req_time : 1571271219
     * path :
     * req_count : 1
     */

    public int status;
    public int showTime;
    public long beginTime;
    public long expiresTime;
    public String imgUrl;
    public String title;
    public String link;
    public boolean closed;
    public int adId;
    public long reqTime;
    public String path;
    public int reqCount;

    @Override
    public String toString() {
        // Labels follow the snake_case keys of the sample above, not the field names: imgUrl
        // prints as img, closed as is_close and adId as id. String fields are printed in quotes.
        return "SplashADBean{" +
                "status=" + status +
                ", show_time=" + showTime +
                ", begin_time=" + beginTime +
                ", expires_time=" + expiresTime +
                ", img='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", is_close=" + closed +
                ", id=" + adId +
                ", req_time=" + reqTime +
                ", path='" + path + '\'' +
                ", req_count=" + reqCount +
                '}';
    }
}
