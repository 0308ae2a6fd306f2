/*
 * Maps BaseDataEntity objects to rows of the BASE_DATA_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the Long _id. createTable and dropTable manage the table itself.
 * bindValues writes an entity's fields into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into objects. One column order ties these together:
 * Properties ordinal n is table column n, statement parameter n + 1 and cursor column offset + n.
 * After an insert, updateKeyAfterInsert puts the new row id into the entity so later updates and
 * deletes can find it.
 */
package com.velviria.almanac.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almanac.db.BaseDataEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BASE_DATA_ENTITY" (greenDAO 2 style).
 */
public class BaseDataEntityDao extends AbstractDao<BaseDataEntity, Long> {

    public static final String TABLENAME = "BASE_DATA_ENTITY";

    /** Properties of entity BaseDataEntity. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Id is the only property marked as primary key, and its column is named _id rather than
         * ID, matching the table definition below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Enabled = new Property(3, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
    }

    public BaseDataEntityDao(DaoConfig config) {
        super(config);
    }

    public BaseDataEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'BASE_DATA_ENTITY'
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'BASE_DATA_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'ENABLED' INTEGER," + // 3: enabled
                "'EXTRA' TEXT);"); // 4: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BASE_DATA_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BaseDataEntity entity) {
        // Clearing first means a field left null below stays unbound and is written as NULL,
        // rather than keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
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
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // SQLite has no boolean column type, so Enabled is stored as INTEGER 1 or 0;
            // readEntity turns it back into true for any nonzero value.
            stmt.bindLong(4, enabled ? 1L : 0L);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is 0 for a plain query
        // on this table; a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BaseDataEntity readEntity(Cursor cursor, int offset) {
        BaseDataEntity entity = new BaseDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(BaseDataEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the _id value, so the returned
        // row id can be stored directly as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BaseDataEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
