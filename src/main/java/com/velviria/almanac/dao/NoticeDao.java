/*
 * Maps NoticeEntity objects to the NOTICE SQLite table for greenDAO's AbstractDao. Unlike the
 * other tables here it has no primary key, so the key type is Void. bindValues writes the six
 * fields into a statement, and the two readEntity methods read them back from a cursor. Both
 * follow the column order of the CREATE TABLE statement, so Properties ordinal n is parameter n +
 * 1 and cursor column offset + n. readKey, getKey and updateKeyAfterInsert all return null, so an
 * entity carries no identity and nothing is written back into it after an insert.
 */
package com.velviria.almanac.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almanac.db.NoticeEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTICE" (greenDAO 2 style).
 */
public class NoticeDao extends AbstractDao<NoticeEntity, Void> {

    public static final String TABLENAME = "NOTICE";

    /** Properties of entity NoticeEntity. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * No property is marked as the primary key, so Action is ordinal 0 and the first column of
         * the table.
         */
        public final static Property Action = new Property(0, String.class, "action", false, "ACTION");
        public final static Property ActionContent = new Property(1, String.class, "actionContent", false, "ACTION_CONTENT");
        public final static Property FireDate = new Property(2, String.class, "fireDate", false, "FIRE_DATE");
        public final static Property FireDateWave = new Property(3, Integer.class, "fireDateWave", false, "FIRE_DATE_WAVE");
        public final static Property AlertBody = new Property(4, String.class, "alertBody", false, "ALERT_BODY");
        public final static Property Flag = new Property(5, Boolean.class, "flag", false, "FLAG");
    }

    public NoticeDao(DaoConfig config) {
        super(config);
    }

    public NoticeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table declares no _id column; SQLite still keeps a hidden rowid for each row, but
        // this class never reads it.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE' (" + //
                "'ACTION' TEXT," + // 0: action
                "'ACTION_CONTENT' TEXT," + // 1: actionContent
                "'FIRE_DATE' TEXT," + // 2: fireDate
                "'FIRE_DATE_WAVE' INTEGER," + // 3: fireDateWave
                "'ALERT_BODY' TEXT," + // 4: alertBody
                "'FLAG' INTEGER);"); // 5: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeEntity entity) {
        // Clears the six parameters so that a null field stays NULL instead of keeping a value
        // bound earlier on the same statement.
        stmt.clearBindings();
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(1, action);
        }
        String actionContent = entity.getActionContent();
        if (actionContent != null) {
            stmt.bindString(2, actionContent);
        }
        String fireDate = entity.getFireDate();
        if (fireDate != null) {
            stmt.bindString(3, fireDate);
        }
        Integer fireDateWave = entity.getFireDateWave();
        if (fireDateWave != null) {
            stmt.bindLong(4, fireDateWave);
        }
        String alertBody = entity.getAlertBody();
        if (alertBody != null) {
            stmt.bindString(5, alertBody);
        }
        Boolean flag = entity.getFlag();
        if (flag != null) {
            // Flag is stored as INTEGER 1 or 0, and readEntity turns any nonzero stored value back
            // into true.
            stmt.bindLong(6, flag ? 1L : 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key.
        return null;
    }

    @Override
    public NoticeEntity readEntity(Cursor cursor, int offset) {
        NoticeEntity entity = new NoticeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeEntity entity, int offset) {
        // Columns start at offset + 0 with Action, not with an id column as in the keyed tables.
        entity.setAction(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActionContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFireDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFireDateWave(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAlertBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Void updateKeyAfterInsert(NoticeEntity entity, long rowId) {
        // No primary key: nothing to set.
        return null;
    }

    @Override
    public Void getKey(NoticeEntity entity) {
        // Every entity returns a null key, so two notices cannot be told apart by key, even when
        // their fields differ.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
