package com.velviria.almanac.almanac;

import com.velviria.almanac.base.algorithmic.Ganzhi;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the huangli card modes and hour cards rest on. */
public class AlmanacModeTest {

    @Test
    public void storedModeComesBackAndUnknownFallsBackToTraditional() {
        for (AlmanacMode mode : new AlmanacMode[]{AlmanacMode.TraditionalMode.INSTANCE, AlmanacMode.BigMode.INSTANCE,
                AlmanacMode.DetailedMode.INSTANCE, AlmanacMode.QuickMode.INSTANCE}) {
            assertEquals(mode, AlmanacModeKtKt.findMode(mode.getCacheValue()));
        }
        assertNull(AlmanacModeKtKt.findMode("other"));
        assertEquals(AlmanacMode.TraditionalMode.INSTANCE, AlmanacModeKtKt.parseModeOrDefault(null));
        // only the month grid needs VIP as a whole
        assertTrue(AlmanacMode.QuickMode.INSTANCE.isVip());
        assertFalse(AlmanacMode.TraditionalMode.INSTANCE.isVip());
    }

    @Test
    public void hourPillarsFollowTheDayStem() {
        // 2024-02-10 is a 甲辰 day: its 子 hour is 甲子
        String[] jia = Ganzhi.getShichenNames(2024, Calendar.FEBRUARY, 10);
        assertEquals(12, jia.length);
        assertEquals("甲子", jia[0]);
        assertEquals("乙丑", jia[1]);
        assertEquals("乙亥", jia[11]);
        // the next day (乙巳) starts at 丙子
        assertArrayEquals(new String[]{"丙子", "丁丑"}, new String[]{
                Ganzhi.getShichenNames(2024, Calendar.FEBRUARY, 11)[0],
                Ganzhi.getShichenNames(2024, Calendar.FEBRUARY, 11)[1]});
    }
}
