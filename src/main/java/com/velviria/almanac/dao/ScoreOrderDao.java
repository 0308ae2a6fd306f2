/*
 * Maps ScoreOrderEntity objects to the SCORE_ORDER SQLite table for greenDAO's AbstractDao. The
 * table is keyed by an auto-incremented Long _id, and each row holds a user id, content, an order
 * id and a status. createTable and dropTable handle the table. bindValues writes an entity into a
 * statement and the two readEntity methods read one back, all in one column order where Properties
 * ordinal n is parameter n + 1 and cursor column offset + n. After an insert, updateKeyAfterInsert
 * stores the row id as the entity's id.
 */
package com.velviria.almanac.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almanac.db.ScoreOrderEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCORE_ORDER" (greenDAO 2 style).
 */
public class ScoreOrderDao extends AbstractDao<ScoreOrderEntity, Long> {

    public static final String TABLENAME = "SCORE_ORDER";

    /** Properties of entity ScoreOrderEntity. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId is a Long stored as INTEGER, while OrderId is a String stored as TEXT, so the two
         * ids are bound and read with different statement and cursor calls.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
    }

    public ScoreOrderDao(DaoConfig config) {
        super(config);
    }

    public ScoreOrderDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists false gives a plain CREATE TABLE, which fails when SCORE_ORDER already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SCORE_ORDER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'CONTENT' TEXT," + // 2: content
                "'ORDER_ID' TEXT," + // 3: orderId
                "'STATUS' INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCORE_ORDER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ScoreOrderEntity entity) {
        // Clearing first keeps a null field from inheriting the value bound for an earlier entity
        // on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            // Status is an Integer bound with bindLong at parameter 5 and read back with getInt
            // from offset + 4.
            stmt.bindLong(5, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScoreOrderEntity readEntity(Cursor cursor, int offset) {
        ScoreOrderEntity entity = new ScoreOrderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScoreOrderEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(ScoreOrderEntity entity, long rowId) {
        // The _id is an INTEGER PRIMARY KEY, so SQLite's row id is that column's value and can be
        // stored straight into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScoreOrderEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
