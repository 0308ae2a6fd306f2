/*
 * Checks that CalendarCardInserter swaps the list's old CalendarCardBean entries for one remind
 * card at the first old card's index, and that it adds the subscription card right after that only
 * once the store package is installed.
 */
package ui.week;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.base.bean.CalendarCardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar's own cards: old cards make way for the remind card at the first old card's place, followed
 * (where Google Play can sell) by the subscription card.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCardInserterTest {

    /**
     * Starts from four items, "a", an old card, "b" and an old card, so each run checks removal,
     * the position of the new card and whether the plain items survive.
     */
    private static List<Object> insert(Application app) {
        List<Object> cards = new ArrayList<>(Arrays.asList("a", new CalendarCardBean(), "b", new CalendarCardBean()));
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5);
        new CalendarCardInserter().addCalendarCards(app, cards, new MultiTypeAdapter(), day);
        return cards;
    }

    @Test
    public void remindCardReplacesOldCardsAndSubscriptionFollowsWhereSold() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> cards = insert(app);
        // 4 items, minus the two old cards, plus the remind card, gives 3.
        assertEquals(3, cards.size());
        CalendarCardBean remind = (CalendarCardBean) cards.get(1);
        assertEquals(CalendarCardBean.REMIND, remind.getId());
        assertTrue(remind.isFirst());
        assertEquals("提醒", remind.getKindName());

        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        // Installing a package with this name in the shadow package manager is what makes the
        // store count as present for the second run.
        shadowOf(app.getPackageManager()).installPackage(play);
        cards = insert(app);
        // Now a, remind, subscription, b: the two new cards sit where the first old card was, and
        // "b" moves after them.
        assertEquals(Arrays.asList("a", cards.get(1), cards.get(2), "b"), cards);
        CalendarCardBean subscription = (CalendarCardBean) cards.get(2);
        assertEquals(CalendarCardBean.SUB, subscription.getId());
        assertEquals("订阅", subscription.getKindName());
    }
}
