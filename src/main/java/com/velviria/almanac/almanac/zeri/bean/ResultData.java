package com.velviria.almanac.almanac.zeri.bean;

import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Good days found for a date-picking matter: each day (Item) with its almanac texts, its score and
 * extra notes (Ext). Field names follow the zeri service's JSON.
 */
public class ResultData implements Serializable {

    public static class Item implements Serializable {
        public ZeriType zeriType;
        public String year;
        public String month;
        public String day;
        public String yi;
        public String jia_zi;
        public String week;
        public int weekIndex;
        public String lunar;
        public String solar;
        public String xing_chen;
        public String jian_chu;
        public String xing_xiu;
        public String noAnaimal;
        public int score;
        /** The day, as the search walked it. */
        public long timeStamp;
        /** The day the result list and the month calendar match on. */
        public long timeInMillis;
        public List<Ext> detail;
        /** The two birthdays of a marriage search, when the day came from one. */
        public Calendar maleCalendar;
        public Calendar femaleCalendar;
    }

    public static class Ext implements Serializable {
        public String title;
        public String description;
    }
}
