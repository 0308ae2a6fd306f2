/*
 * Opens the one SQLite file at version 1 and, on first open, creates two tables: the contact table
 * named by ContactEntityDao.TABLENAME, and ORDER_ENTITY. ContactDao and OrderDao both obtain the
 * single lazily built instance through get, which holds only the application context.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;

/** The database of saved contacts and the orders (services) each has bought. */
class ContactDbHelper extends SQLiteOpenHelper {
    static final String ORDER_TABLE = "ORDER_ENTITY";
    private static ContactDbHelper instance;

    static synchronized ContactDbHelper get(Context context) {
        if (instance == null) {
            instance = new ContactDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ContactDbHelper(Context context) {
        // onUpgrade does nothing, so raising this version number by itself leaves the existing
        // tables as they are.
        super(context, "elrevan_contacts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because CONTACT_ID is the primary key, ContactDao's replace calls keep exactly one row
        // per contact.
        db.execSQL("CREATE TABLE " + ContactEntityDao.TABLENAME + " (CONTACT_ID TEXT PRIMARY KEY, CONTACT_DIGEST TEXT,"
                + " NAME TEXT, GENDER INTEGER, BIRTHDAY TEXT, CALENDAR_TYPE TEXT, DEFAULT_HOUR TEXT, TIME_ZONE INTEGER,"
                + " IS_EXAMPLE INTEGER, APP_ID TEXT, EXTRA TEXT)");
        // One row per contact, service and order; saving the same order again replaces it.
        db.execSQL("CREATE TABLE " + ORDER_TABLE + " (ORDER_KEY TEXT PRIMARY KEY, CONTACT_ID TEXT, CONTACT_DIGEST TEXT,"
                + " ORDER_ID TEXT, SERVICE TEXT, EXTEND_INFO TEXT, APP_ID TEXT, EXTRA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
