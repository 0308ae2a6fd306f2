/*
 * Maps CollectEntity objects to the COLLECT table through greenDAO's AbstractDao, with an
 * autoincrement _id as the Long key. Each field keeps one position everywhere: id 0, time 1, isYi
 * 2, type 3, data 4 in Properties, the CREATE TABLE list and the cursor, and one more as its bind
 * index. bindValues writes an entity for insert or update, the readEntity pair builds or refreshes
 * one from a cursor row, and updateKeyAfterInsert stores the new row id in the entity.
 */
package com.velviria.almanac.db.zeri.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import entity.CollectEntity;

/**
 * DAO for table "COLLECT" (greenDAO 2 style).
 */
public class CollectDao extends AbstractDao<CollectEntity, Long> {

    public static final String TABLENAME = "COLLECT";

    /** Properties of entity CollectEntity. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        /**
         * A nullable Boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsYi = new Property(2, Boolean.class, "isYi", false, "IS_YI");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }

    public CollectDao(DaoConfig config) {
        super(config);
    }

    public CollectDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'COLLECT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TIME' INTEGER," + // 1: time
                "'IS_YI' INTEGER," + // 2: isYi
                "'TYPE' TEXT," + // 3: type
                "'DATA' TEXT);"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COLLECT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CollectEntity entity) {
        // Clearing first keeps a null field from carrying the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so AUTOINCREMENT issues a new, never reused id.
            stmt.bindLong(1, id);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
        Boolean isYi = entity.getIsYi();
        if (isYi != null) {
            // true is stored as 1 and false as 0; null stays NULL.
            stmt.bindLong(3, isYi ? 1L : 0L);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; isNull keeps NULL as null, and getShort != 0 turns 1
        // into true, 0 into false and any other non-zero value into true.
        return new CollectEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0,
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, CollectEntity entity, int offset) {
        // Refreshes an existing entity in place, overwriting every field, with null where a column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsYi(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(CollectEntity entity, long rowId) {
        // Stores the id SQLite issued, so the entity now matches its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectEntity entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
