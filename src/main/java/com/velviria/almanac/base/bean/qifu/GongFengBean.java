package com.velviria.almanac.base.bean.qifu;

import java.util.List;

/** The pray server's reply listing the user's enshrined gods (status 1 is success). */
public class GongFengBean implements java.io.Serializable {
    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** One enshrined god: its user-god id, god id and name, image, hearts, days, and the treasure JSON. */
    public static class ContentBean implements java.io.Serializable {
        private long id;
        private int godid;
        private String god_name;
        private String url;
        private int hearts;
        private int total_days;
        private String treasure;

        public long getId() {
            return id;
        }

        public int getGodid() {
            return godid;
        }

        public String getGod_name() {
            return god_name;
        }

        public String getUrl() {
            return url;
        }

        public int getHearts() {
            return hearts;
        }

        public int getTotal_days() {
            return total_days;
        }

        public String getTreasure() {
            return treasure;
        }
    }
}
