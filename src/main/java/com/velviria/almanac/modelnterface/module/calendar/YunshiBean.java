package com.velviria.almanac.modelnterface.module.calendar;

/**
 * A day's fortune (yunshi) of a contact: the day (yyyy-MM-dd) and the score ("index", 0 to 100)
 * of work, love, money, health (body) and overall (complex).
 */
public class YunshiBean {
    public String date;
    public Item work;
    public Item love;
    public Item money;
    public Item body;
    public Item complex;

    public static class Item {
        public String index;
    }
}
