package com.velviria.almanac.modelnterface.comment;

/** A news article of the huangli banner: title, page and picture. */
public class NewsItem {
    public String title;
    public String url;
    public String img;
}
