package com.velviria.almanac.modelnterface.comment;

/** A professional reading (zhuanye cesuan) offered on the huangli tab: its name, page and "more" page. */
public class CeSuanItem {
    private String title;
    private String url;
    private String moreUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMoreUrl() {
        return moreUrl;
    }
}
