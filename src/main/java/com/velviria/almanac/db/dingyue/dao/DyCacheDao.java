/*
 * Stores DyCache records of key, value and time in the DY_CACHE table through greenDAO's
 * AbstractDao, with the numeric _id column as the entity's Long key. bindValues and both
 * readEntity methods map the four fields by position: id 0, key 1, value 2, time 3 at the cursor,
 * one higher as bind indices. On insert, a null id lets SQLite pick the rowid, and
 * updateKeyAfterInsert copies it back so the entity then carries its row's key.
 */
package com.velviria.almanac.db.dingyue.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import dbentity.DyCache;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DY_CACHE" (greenDAO 2 style): the card data cache.
 */
public class DyCacheDao extends AbstractDao<DyCache, Long> {

    public static final String TABLENAME = "DY_CACHE";

    /** Properties of entity DyCache. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Declared INTEGER PRIMARY KEY, _id is an alias for SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }

    public DyCacheDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite may reuse the id of the highest deleted row; KEY has no
        // UNIQUE constraint, so the table itself accepts two rows with the same key.
        db.execSQL("CREATE TABLE " + constraint + "'DY_CACHE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'TIME' INTEGER);"); // 3: time
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DyCache entity) {
        // Clearing first keeps a null field from inheriting the previous entity's binding on a
        // reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DyCache readEntity(Cursor cursor, int offset) {
        return new DyCache(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, DyCache entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DyCache entity, long rowId) {
        // Because _id aliases the rowid, rowId is exactly the new row's id, e.g. the first insert
        // into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DyCache entity) {
        // A null entity yields a null key rather than an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
