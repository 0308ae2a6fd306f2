package cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Rows of one table as objects: subclasses name the table and map a row to and from an object. */
public abstract class BaseDao<T> {
    protected final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public abstract String getTableName();

    public abstract ContentValues toContentValues(T value);

    public abstract T parseCursor(Cursor cursor);

    /** Inserts the row, replacing the one with the same key. */
    public synchronized boolean replace(T value) {
        if (value == null) return false;
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.replace(getTableName(), null, toContentValues(value)) != -1;
    }

    /** True when a row was deleted. */
    public synchronized boolean delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs) > 0;
    }

    public synchronized List<T> query(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(getTableName(), null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) list.add(parseCursor(cursor));
        }
        return list;
    }

    public List<T> queryAll() {
        return query(null, null);
    }
}
