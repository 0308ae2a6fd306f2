package com.velviria.almanac.modelnterface.module.almanac.data;

import com.velviria.alg.huangli.core.HuangLi;
import android.text.SpannableString;

import com.velviria.almanac.base.bean.NewFeast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The almanac of one day as AlmanacCalculator computes it: dates and pillars, the day's 建除,
 * 黄道 god, clash and directions, 彭祖百忌, 纳音, 六曜 and 物候. Indexes (liuyao, wuhou, animal ...)
 * point into the app's name arrays; lists joined with "#".
 */
public class AlmanacData extends HuangLi {
    public int solarYear;
    /** Calendar.MONTH (0 = January). */
    public int solarMonth;
    public int solarDay;
    /** Calendar.DAY_OF_WEEK (1 = Sunday). */
    public int week;
    public String weekCNStr = "";
    /** The weekday in English, e.g. Sunday. */
    public String weekENStr = "";
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public String lunarYearStr = "";
    public String lunarMonthStr = "";
    public String lunarDayStr = "";
    public String lunarDateStr = "";

    /** e.g. 正月初一. */
    public String getLunarMonthDay() {
        return lunarMonthStr + lunarDayStr;
    }
    public int cyclicalYear;
    public int cyclicalMonth;
    public int cyclicalTime;
    public String cyclicalYearStr = "";
    public String cyclicalMonthStr = "";
    public String cyclicalDayStr = "";
    /** The twelve hours' pillars, joined with "#". */
    public String cyclicalTimeStr = "";
    public int animal;
    public String animalStr = "";
    /** The clashing animal of the day. */
    public int animalzc;
    public String animalzcStr = "";
    /** 煞 direction index: 0 南, 1 东, 2 北, 3 西. */
    public int animalfw;
    /** e.g. 冲马(戊午)煞南. */
    public String animalcsnsStr = "";
    /** The age this lunar year (虚岁) of people born in the clashing pillar's year, e.g. 28. */
    public int animalns;
    /** 六合 and the two 三合 animals of the day. */
    public int[] luckyzodiac = new int[3];
    public int jieqi = -1;
    public String jieQiStr = "";
    /** On a solar-term day, the term and its moment, e.g. 立春(00:00); else empty. */
    public String jieQiTimeStr = "";
    /** The solar term whose period the day is in (on the term day too). */
    public String jieQiName = "";
    /** The dates of this month's 节 and 气. */
    public Calendar jieInMonth;
    public Calendar qiInMonth;
    public int jianChu;
    public String jianChuStr = "";
    public int huangdao;
    public String huangdaoStr = "";
    public boolean isHuangDao;
    public String nayinwuxingStr = "";
    public String tianGanWuXingStr = "";
    public String diZhiWuXingStr = "";
    public String pzGanLabel = "";
    public String pzGanDesc = "";
    public String pzZhiLabel = "";
    public String pzZhiDesc = "";
    public String pzJianchuLabel = "";
    public String pzJianchuDesc = "";
    public String xishenfwStr = "";
    public String caishenfwStr = "";
    public String fushenfwStr = "";
    public String guishenfwStr = "";
    public String yinguishenfwStr = "";
    public String shengmenfwStr = "";
    /** 六曜 index: (lunar month + lunar day) % 6. */
    public int liuyao;
    /** 物候 index 0..71 from 小寒's first pentad. */
    public int wuhou;
    public String wuhouStr = "";
    public int jinfujing;
    public int luHu;
    public int luJin;
    public String taishen = "";
    public String xingXiuStr = "";
    public String xingshenStr = "";
    public String yidata = "";
    public String jidata = "";
    public String jishen = "";
    public String xiongshen = "";
    public List<NewFeast> festivalList = new ArrayList<>();
    /** The twelve hours from 子: 1 for a 吉 (黄道) hour, 0 for 凶. */
    public int[] shichenxiongji = new int[12];
    /** The twelve hours' stems, branches and 吉/凶, each one character joined by spaces. */
    public SpannableString shichenGanStr = new SpannableString("");
    public SpannableString shichenZhiStr = new SpannableString("");
    public SpannableString shichenjixiongStr = new SpannableString("");
    /** The stem and branch of the hour the data was computed for. */
    public String shichenGan = "";
    public String shichenZhi = "";
    /** Day-type code from the holiday calendar (rest days are marked there); 0 when none is known. */
    public int caiTuId;

    /** The twelve periods' 吉/凶, stems and branches from 子, split out of the strings above. */
    public String[] getShiChenJiXiongArray() {
        return shichenjixiongStr.toString().split(" ");
    }

    public String[] getShiChenGanArray() {
        return shichenGanStr.toString().split(" ");
    }

    public String[] getShiChenZhiArray() {
        return shichenZhiStr.toString().split(" ");
    }
}
