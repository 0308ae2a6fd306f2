package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.util.List;

/**
 * A day's (or month's) fortune reading: seft_info holds the scored aspects, lucky_info the lucky
 * colour, number, food and the favourable and unfavourable factors.
 */
public class ZiWeiDailyYunChengBean {
    private List<InfoBean> seft_info;
    private List<InfoBean> lucky_info;

    public List<InfoBean> getSeft_info() {
        return seft_info;
    }

    public List<InfoBean> getLucky_info() {
        return lucky_info;
    }

    public static class InfoBean {
        private String titleText;
        private int luckyValue;
        private String luckyText;

        public String getTitleText() {
            return titleText;
        }

        public int getLuckyValue() {
            return luckyValue;
        }

        public String getLuckyText() {
            return luckyText;
        }
    }
}
