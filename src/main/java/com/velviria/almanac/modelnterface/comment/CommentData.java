package com.velviria.almanac.modelnterface.comment;

import java.util.List;

/** The recommended professional readings of the huangli tab; the list is null when none are configured. */
public class CommentData {
    private List<CeSuanItem> list;

    public List<CeSuanItem> getList() {
        return list;
    }
}
