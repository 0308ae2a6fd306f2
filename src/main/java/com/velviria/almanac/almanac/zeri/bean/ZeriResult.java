package com.velviria.almanac.almanac.zeri.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The zeri service's answer: the good days it found.
 */
public class ZeriResult implements Serializable {
    public Dates dates;

    public static class Dates implements Serializable {
        public List<ResultData.Item> list;
    }
}
