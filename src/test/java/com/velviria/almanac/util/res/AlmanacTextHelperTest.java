package com.velviria.almanac.util.res;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlmanacTextHelperTest {

    /** Zi and wu days put qinglong at shen, so the zi hour of a zi day is jinkui, a yellow-path hour. */
    @Test
    public void hourOfficerOnZiDay() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("金匮黄道", AlmanacTextHelper.getZhiriXingshenText(app, 0, 0));
        // the shen hour of a zi day is qinglong itself; a wu day (6) follows the same row
        assertEquals("青龙黄道", AlmanacTextHelper.getZhiriXingshenText(app, 6, 8));
        // chou days start qinglong at xu: the chou hour is zhuque, a black-path hour
        assertEquals("朱雀黑道", AlmanacTextHelper.getZhiriXingshenText(app, 13, 1));
    }
}
