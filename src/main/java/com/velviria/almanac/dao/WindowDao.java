/*
 * Maps WindowEntity objects to rows of the WINDOW SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's eleven fields into an
 * insert or update statement, and the two readEntity methods turn a cursor row back into an
 * entity. Column position is the shared contract: a field's ordinal in Properties, its place in
 * the CREATE TABLE list, its cursor offset and its bind index minus one must all agree. The table
 * has no primary key, so the key type is Void and readKey, updateKeyAfterInsert and getKey all
 * yield null.
 */
package com.velviria.almanac.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almanac.db.WindowEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WINDOW" (greenDAO 2 style).
 */
public class WindowDao extends AbstractDao<WindowEntity, Void> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal rather than reading the
     * constant, so both must change together.
     */
    public static final String TABLENAME = "WINDOW";

    /** Properties of entity WindowEntity. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset, e.g. Title's 10 is read at offset + 10 and bound at
         * index 11.
         */
        public final static Property Action = new Property(0, String.class, "action", false, "ACTION");
        public final static Property ActionContent = new Property(1, String.class, "actionContent", false, "ACTION_CONTENT");
        public final static Property FireDate = new Property(2, String.class, "fireDate", false, "FIRE_DATE");
        public final static Property FireDateWave = new Property(3, Integer.class, "fireDateWave", false, "FIRE_DATE_WAVE");
        public final static Property AlertBody = new Property(4, String.class, "alertBody", false, "ALERT_BODY");
        /**
         * A nullable Boolean kept in an INTEGER column as 1 or 0, so it has three states: true,
         * false and NULL.
         */
        public final static Property Flag = new Property(5, Boolean.class, "flag", false, "FLAG");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Img = new Property(7, String.class, "img", false, "IMG");
        public final static Property Text1 = new Property(8, String.class, "text1", false, "TEXT_1");
        public final static Property Text2 = new Property(9, String.class, "text2", false, "TEXT_2");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
    }

    public WindowDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant lets a greenDAO session create this DAO; both constructors only pass
     * through to AbstractDao.
     */
    public WindowDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'WINDOW' (" + //
                "'ACTION' TEXT," + // 0: action
                "'ACTION_CONTENT' TEXT," + // 1: actionContent
                "'FIRE_DATE' TEXT," + // 2: fireDate
                "'FIRE_DATE_WAVE' INTEGER," + // 3: fireDateWave
                "'ALERT_BODY' TEXT," + // 4: alertBody
                "'FLAG' INTEGER," + // 5: flag
                "'ICON' TEXT," + // 6: icon
                "'IMG' TEXT," + // 7: img
                "'TEXT_1' TEXT," + // 8: text1
                "'TEXT_2' TEXT," + // 9: text2
                "'TITLE' TEXT);"); // 10: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WINDOW'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WindowEntity entity) {
        // A compiled statement can be reused across entities, so bindings are cleared first;
        // otherwise a null field would keep the previous entity's value.
        stmt.clearBindings();
        String action = entity.getAction();
        // A null field is skipped and stays NULL from clearBindings; SQLite bind indices start at
        // 1, one above the field's ordinal.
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
            // The Integer is unboxed and widened to long, since SQLiteStatement binds only long
            // integers.
            stmt.bindLong(4, fireDateWave);
        }
        String alertBody = entity.getAlertBody();
        if (alertBody != null) {
            stmt.bindString(5, alertBody);
        }
        Boolean flag = entity.getFlag();
        if (flag != null) {
            // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(6, flag ? 1L : 0L);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }
        String text1 = entity.getText1();
        if (text1 != null) {
            stmt.bindString(9, text1);
        }
        String text2 = entity.getText2();
        if (text2 != null) {
            stmt.bindString(10, text2);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is no key to read.
        return null;
    }

    @Override
    public WindowEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset, where this entity's columns start in the
        // cursor (0 for a plain query on this table). The isNull checks keep SQL NULL as Java
        // null, e.g. a NULL FIRE_DATE_WAVE gives null rather than getInt's 0; the constructor
        // arguments must stay in ordinal order.
        WindowEntity entity = new WindowEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WindowEntity entity, int offset) {
        // Refreshes an existing entity in place with the same column order as the constructor
        // form; every field is overwritten, with null where the column is NULL.
        entity.setAction(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActionContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFireDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFireDateWave(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAlertBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setText2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * rowId is the SQLite rowid of the new row; the entity has no key field, so it is dropped.
     */
    @Override
    protected Void updateKeyAfterInsert(WindowEntity entity, long rowId) {
        // No primary key: nothing to set.
        return null;
    }

    /**
     * Always null, because rows of this table carry no key.
     */
    @Override
    public Void getKey(WindowEntity entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
