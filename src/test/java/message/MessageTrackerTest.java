/*
 * Robolectric test that MessageTracker.dispatch stores messages which MessageStore.loadMessages
 * returns newest first. Two dispatches in a row get ids 1 and 2 in dispatch order. The message's
 * extra and its date survive storage, and a positive creation time is set.
 */
package message;

import android.content.Context;

import com.velviria.almanac.settings.bean.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A dispatched message lands first in the user's message list, numbered and dated. */
@RunWith(RobolectricTestRunner.class)
public class MessageTrackerTest {

    @Test
    public void dispatchedMessagesAreListedNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        MessageItem first = new MessageItem();
        first.setTitle("first");
        MessageTracker.dispatch(first, context);
        MessageItem second = new MessageItem();
        second.setTitle("second");
        // Only the second message carries an extra, so the date read from element 0 also confirms
        // the list order.
        second.setExtra(new MessageItem.MessageExtra(7, "2024-05-01"));
        MessageTracker.dispatch(second, context);

        List<MessageItem> list = MessageStore.loadMessages(context, null);
        assertEquals(2, list.size());
        assertEquals("second", list.get(0).getTitle());
        assertEquals(2, list.get(0).getId());
        assertEquals(1, list.get(1).getId());
        assertEquals("2024-05-01", list.get(0).getExtra().getDate());
        assertTrue(list.get(0).getCreate_at() > 0);
    }
}
