/*
 * Stores SerializableCookie rows in a "cookie" table through one lazily created instance. init
 * must run before the first getInstance, because the private constructor builds its DatabaseHelper
 * from the static context that init stored.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lzy.okgo.cookie.SerializableCookie;

public class CookieDao extends BaseDao<SerializableCookie> {

    private static volatile CookieDao instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps two threads from both constructing one.
     */
    public static CookieDao getInstance() {
        if (instance == null) {
            synchronized (CookieDao.class) {
                if (instance == null) {
                    instance = new CookieDao();
                }
            }
        }
        return instance;
    }

    private static Context context;
    /**
     * Calls made after the instance exists change the stored context but not the helper already
     * built.
     */
    public static void init(Context context){
        CookieDao.context = context;
    }

    private CookieDao() {
        super(new DatabaseHelper(context));
    }

    @Override
    public String getTableName() {
        return "cookie";
    }



    @Override
    public ContentValues toContentValues(SerializableCookie value) {
        return SerializableCookie.getContentValues(value);
    }

    @Override
    public SerializableCookie parseCursor(Cursor cursor) {
        return SerializableCookie.parseCursorToBean(cursor);
    }
}
