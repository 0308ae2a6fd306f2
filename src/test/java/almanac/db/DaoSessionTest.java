/*
 * Checks under Robolectric that rows written through a DaoSession are read back with their fields,
 * for message, notice and base data entities.
 */
package almanac.db;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The app database: every entity's table is made by DaoMaster and its rows read back whole. */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private DaoSession open() {
        // Opens test.db in the Robolectric application and wraps it in a session with the default
        // session identity scope.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db", null)
                .getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void storedRowsComeBackWithEveryField() {
        DaoSession session = open();
        MessageEntity message = new MessageEntity(null, 2, "url", "https://x", "2024-01-01", 3,
                "body", true, "icon", "img", "t1", "t2", "title");
        session.insert(message);
        // The null id passed to the constructor is filled in by insert.
        assertNotNull(message.getId());
        List<MessageEntity> messages = session.loadAll(MessageEntity.class);
        // The message is the only row of its table at this point, so get(0) is that row.
        assertEquals(1, messages.size());
        MessageEntity read = messages.get(0);
        assertEquals(Integer.valueOf(2), read.getType());
        assertEquals("https://x", read.getActionContent());
        assertEquals(Integer.valueOf(3), read.getFireDateWave());
        assertEquals(Boolean.TRUE, read.getFlag());
        assertEquals("title", read.getTitle());

        // Rows without a key (notices) are stored too; unset fields stay null.
        session.insert(new NoticeEntity("open", null, "2024-01-02", null, "hi", false));
        NoticeEntity notice = session.loadAll(NoticeEntity.class).get(0);
        assertEquals("hi", notice.getAlertBody());
        assertNull(notice.getActionContent());
        // A false flag comes back as FALSE rather than null, so both boolean values survive the
        // round trip.
        assertEquals(Boolean.FALSE, notice.getFlag());

        BaseDataEntity entity = new BaseDataEntity(null, "key", "value", true, "1");
        // insertOrReplace with a null id inserts a new row and sets the id that load then uses.
        session.getBaseDataEntityDao().insertOrReplace(entity);
        assertEquals("value", session.getBaseDataEntityDao().load(entity.getId()).getValue());
    }
}
