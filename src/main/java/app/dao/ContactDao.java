/*
 * Reads and writes contact rows in the shared contacts database through plain SQLite calls,
 * mapping each row to and from a ContactWrapper with query and toValues. Lookups build a WHERE
 * clause, either from an id or from greenDAO WhereCondition objects, and pass its values as bound
 * string arguments. Writes use replace keyed on the CONTACT_ID primary key. A single instance is
 * created lazily and shares its ContactDbHelper with OrderDao.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.WhereCondition;

/** Saved contacts, one row per contact id; saving a contact again replaces its row. */
public class ContactDao {
    /**
     * Only the first caller's context is used, and it goes to ContactDbHelper, which keeps the
     * application context instead.
     */
    private static ContactDao instance;
    private final ContactDbHelper helper;

    private ContactDao(Context context) {
        helper = ContactDbHelper.get(context);
    }

    public static synchronized ContactDao getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDao(context);
        }
        return instance;
    }

    /** The contact with this id, or null (also for a null id). */
    public ContactWrapper getContact(String id) {
        if (id == null) {
            return null;
        }
        List<ContactWrapper> list = query("CONTACT_ID=?", new String[]{id});
        // CONTACT_ID is the primary key, so at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ContactWrapper> getAllContacts() {
        return query(null, null);
    }

    /** The contacts matching all the conditions (ContactEntityDao.Properties.X.eq(...)). */
    public List<ContactWrapper> queryContacts(WhereCondition... conditions) {
        StringBuilder where = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (WhereCondition condition : conditions) {
            // Conditions are joined with AND; with no conditions the clause stays empty and the
            // query returns every contact, just like getAllContacts.
            if (where.length() > 0) {
                where.append(" AND ");
            }
            // appendTo writes the condition's SQL with the table name as the column prefix, and
            // appendValuesTo adds its values in the order of the placeholders, so the clause and
            // the arguments stay aligned.
            condition.appendTo(where, ContactEntityDao.TABLENAME);
            condition.appendValuesTo(values);
        }
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            // Bound arguments must be strings, so each value goes through String.valueOf; an
            // Integer 1 becomes "1".
            args[i] = String.valueOf(values.get(i));
        }
        // An empty clause or an empty argument array is passed as null, meaning no filter or no
        // arguments.
        return query(where.length() == 0 ? null : where.toString(), args.length == 0 ? null : args);
    }

    public void saveContact(ContactWrapper contact) {
        // replace removes any row with the same CONTACT_ID before inserting, so every column is
        // rewritten, including those the wrapper leaves null.
        helper.getWritableDatabase().replace(ContactEntityDao.TABLENAME, null, toValues(contact));
    }

    public void saveContacts(List<ContactWrapper> contacts) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The whole list is written in one transaction. If the loop throws, for example on a null
        // element, endTransaction runs without setTransactionSuccessful and none of the rows are
        // kept.
        db.beginTransaction();
        try {
            for (ContactWrapper contact : contacts) {
                db.replace(ContactEntityDao.TABLENAME, null, toValues(contact));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String id) {
        if (id != null) {
            helper.getWritableDatabase().delete(ContactEntityDao.TABLENAME, "CONTACT_ID=?", new String[]{id});
        }
    }

    /**
     * Empties only the contact table; the rows in ORDER_ENTITY stay.
     */
    public void clearAll() {
        helper.getWritableDatabase().delete(ContactEntityDao.TABLENAME, null, null);
    }

    private List<ContactWrapper> query(String where, String[] args) {
        List<ContactWrapper> result = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        try (Cursor c = helper.getReadableDatabase().query(ContactEntityDao.TABLENAME, null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                ContactWrapper w = new ContactWrapper();
                w.setContactId(c.getString(c.getColumnIndexOrThrow("CONTACT_ID")));
                w.setContact_digest(c.getString(c.getColumnIndexOrThrow("CONTACT_DIGEST")));
                w.setName(c.getString(c.getColumnIndexOrThrow("NAME")));
                w.setGender(c.getInt(c.getColumnIndexOrThrow("GENDER")));
                w.setBirthday(c.getString(c.getColumnIndexOrThrow("BIRTHDAY")));
                w.setCalendarType(c.getString(c.getColumnIndexOrThrow("CALENDAR_TYPE")));
                w.setDefaultHour(c.getString(c.getColumnIndexOrThrow("DEFAULT_HOUR")));
                w.setTimeZone(c.getInt(c.getColumnIndexOrThrow("TIME_ZONE")));
                // toValues stores the flag as 0 or 1, and any nonzero value reads back as true.
                w.setIsExample(c.getInt(c.getColumnIndexOrThrow("IS_EXAMPLE")) != 0);
                w.setAppId(c.getString(c.getColumnIndexOrThrow("APP_ID")));
                w.setExtra(c.getString(c.getColumnIndexOrThrow("EXTRA")));
                result.add(w);
            }
        }
        return result;
    }

    private static ContentValues toValues(ContactWrapper w) {
        ContentValues v = new ContentValues();
        v.put("CONTACT_ID", w.getContactId());
        v.put("CONTACT_DIGEST", w.getContact_digest());
        v.put("NAME", w.getName());
        v.put("GENDER", w.getGender());
        v.put("BIRTHDAY", w.getBirthday());
        v.put("CALENDAR_TYPE", w.getCalendarType());
        v.put("DEFAULT_HOUR", w.getDefaultHour());
        v.put("TIME_ZONE", w.getTimeZone());
        v.put("IS_EXAMPLE", w.getIsExample() ? 1 : 0);
        v.put("APP_ID", w.getAppId());
        v.put("EXTRA", w.getExtra());
        return v;
    }
}
