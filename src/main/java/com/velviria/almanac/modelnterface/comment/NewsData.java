package com.velviria.almanac.modelnterface.comment;

import java.util.List;

/** The news of the huangli banner; the list is null when there is no news. */
public class NewsData {
    private List<NewsItem> newsList;

    public NewsData(List<NewsItem> newsList) {
        this.newsList = newsList;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }
}
