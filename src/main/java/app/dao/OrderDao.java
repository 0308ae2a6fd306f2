/*
 * Stores and reads orders in the ORDER_ENTITY table of the shared contacts database, mapping each
 * row to an OrderWrapper. Every row is keyed by ORDER_KEY, built from the contact id, service and
 * order id. saveOrders tries an update first and inserts only when no row matched. getOrders
 * returns one contact's rows sorted by SQLite rowid.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

/** The orders (bought services) saved for each contact. */
public class OrderDao {
    private static OrderDao instance;
    private final ContactDbHelper helper;

    private OrderDao(Context context) {
        helper = ContactDbHelper.get(context);
    }

    public static synchronized OrderDao getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDao(context);
        }
        return instance;
    }

    /** The contact's orders in the order they were first saved; empty when it has none. */
    public List<OrderWrapper> getOrders(String contactId) {
        List<OrderWrapper> result = new ArrayList<>();
        // A null id returns the empty list without opening the database.
        if (contactId == null) {
            return result;
        }
        // Sorting by rowid gives first-save order, because saveOrders updates an existing row in
        // place and so keeps its rowid.
        try (Cursor c = helper.getReadableDatabase().query(ContactDbHelper.ORDER_TABLE, null, "CONTACT_ID=?",
                new String[]{contactId}, null, null, "rowid")) {
            while (c.moveToNext()) {
                OrderWrapper w = new OrderWrapper();
                w.setContactId(c.getString(c.getColumnIndexOrThrow("CONTACT_ID")));
                w.setContact_digest(c.getString(c.getColumnIndexOrThrow("CONTACT_DIGEST")));
                w.setOrderId(c.getString(c.getColumnIndexOrThrow("ORDER_ID")));
                w.setService(c.getString(c.getColumnIndexOrThrow("SERVICE")));
                w.setExtendInfo(c.getString(c.getColumnIndexOrThrow("EXTEND_INFO")));
                w.setAppId(c.getString(c.getColumnIndexOrThrow("APP_ID")));
                w.setExtra(c.getString(c.getColumnIndexOrThrow("EXTRA")));
                result.add(w);
            }
        }
        return result;
    }

    /** Saves each order; one saved before for the same contact, service and order id is replaced. */
    public void saveOrders(List<OrderWrapper> orders) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (OrderWrapper w : orders) {
                ContentValues v = new ContentValues();
                // The key joins the three fields with |, so contact c1, service s and order 42
                // give c1|s|42; a null part is written as the text null.
                v.put("ORDER_KEY", w.getContactId() + "|" + w.getService() + "|" + w.getOrderId());
                v.put("CONTACT_ID", w.getContactId());
                v.put("CONTACT_DIGEST", w.getContact_digest());
                v.put("ORDER_ID", w.getOrderId());
                v.put("SERVICE", w.getService());
                v.put("EXTEND_INFO", w.getExtendInfo());
                v.put("APP_ID", w.getAppId());
                v.put("EXTRA", w.getExtra());
                // Update first, so a matching row keeps its rowid and its place in getOrders;
                // replace runs only when no row was updated.
                if (db.update(ContactDbHelper.ORDER_TABLE, v, "ORDER_KEY=?",
                        new String[]{v.getAsString("ORDER_KEY")}) == 0) {
                    db.replace(ContactDbHelper.ORDER_TABLE, null, v);
                }
            }
            // The whole list commits together, so an exception in the loop leaves every order from
            // this call unsaved.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
