/*
 * Maps MessageEntity objects to the MESSAGE SQLite table, 13 columns keyed by an auto-incremented
 * Long _id, for greenDAO's AbstractDao. The table is created or dropped with the static methods.
 * bindValues fills an insert or update statement from an entity, while readEntity builds a new
 * entity or refills an existing one from a cursor row. The three places agree on one column order:
 * Properties ordinal n is column n in the CREATE TABLE, parameter n + 1 in bindValues and cursor
 * column offset + n when reading. updateKeyAfterInsert writes the new row id back into the entity
 * once the insert is done.
 */
package com.velviria.almanac.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almanac.db.MessageEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE" (greenDAO 2 style).
 */
public class MessageDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE";

    /** Properties of entity MessageEntity. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Id is the primary key and maps to the _id column; every other property is a nullable
         * wrapper type and may be absent in a stored row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property ActionContent = new Property(3, String.class, "actionContent", false, "ACTION_CONTENT");
        public final static Property FireDate = new Property(4, String.class, "fireDate", false, "FIRE_DATE");
        /**
         * FireDateWave is an Integer kept in an INTEGER column, while FireDate next to it is kept
         * as TEXT.
         */
        public final static Property FireDateWave = new Property(5, Integer.class, "fireDateWave", false, "FIRE_DATE_WAVE");
        public final static Property AlertBody = new Property(6, String.class, "alertBody", false, "ALERT_BODY");
        public final static Property Flag = new Property(7, Boolean.class, "flag", false, "FLAG");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON");
        public final static Property Img = new Property(9, String.class, "img", false, "IMG");
        /**
         * The Java names text1 and text2 map to columns TEXT_1 and TEXT_2, with an underscore
         * before the digit; queries written by column name must use those forms.
         */
        public final static Property Text1 = new Property(10, String.class, "text1", false, "TEXT_1");
        public final static Property Text2 = new Property(11, String.class, "text2", false, "TEXT_2");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A change to the columns here must be matched in Properties, bindValues and both
        // readEntity methods, since each of them relies on the same position for every column.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'ACTION' TEXT," + // 2: action
                "'ACTION_CONTENT' TEXT," + // 3: actionContent
                "'FIRE_DATE' TEXT," + // 4: fireDate
                "'FIRE_DATE_WAVE' INTEGER," + // 5: fireDateWave
                "'ALERT_BODY' TEXT," + // 6: alertBody
                "'FLAG' INTEGER," + // 7: flag
                "'ICON' TEXT," + // 8: icon
                "'IMG' TEXT," + // 9: img
                "'TEXT_1' TEXT," + // 10: text1
                "'TEXT_2' TEXT," + // 11: text2
                "'TITLE' TEXT);"); // 12: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Resets all 13 parameters so that a null field below leaves its parameter NULL instead of
        // reusing the value bound for a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is bound through bindLong, which widens it without loss; the same
            // holds for fireDateWave at parameter 6.
            stmt.bindLong(2, type);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
        String actionContent = entity.getActionContent();
        if (actionContent != null) {
            stmt.bindString(4, actionContent);
        }
        String fireDate = entity.getFireDate();
        if (fireDate != null) {
            stmt.bindString(5, fireDate);
        }
        Integer fireDateWave = entity.getFireDateWave();
        if (fireDateWave != null) {
            stmt.bindLong(6, fireDateWave);
        }
        String alertBody = entity.getAlertBody();
        if (alertBody != null) {
            stmt.bindString(7, alertBody);
        }
        Boolean flag = entity.getFlag();
        if (flag != null) {
            // Flag is stored as 1 or 0 because SQLite has no boolean column type; readEntity reads
            // any nonzero stored value back as true.
            stmt.bindLong(8, flag ? 1L : 0L);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
        String text1 = entity.getText1();
        if (text1 != null) {
            stmt.bindString(11, text1);
        }
        String text2 = entity.getText2();
        if (text2 != null) {
            stmt.bindString(12, text2);
        }
        String title = entity.getTitle();
        if (title != null) {
            // Title is ordinal 12, so it binds at parameter 13 and is read from offset + 12; the
            // parameter number is always one more than the ordinal.
            stmt.bindString(13, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field instead
        // of going through getInt, getLong or getString.
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0,
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Refills an entity already held instead of making a new one, using the same column
        // offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActionContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFireDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFireDateWave(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAlertBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlag(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setText1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setText2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The row id SQLite returns is the value of the INTEGER PRIMARY KEY _id, so it becomes the
        // entity's id and the key used for later calls on this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity, or one whose id was never set, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
