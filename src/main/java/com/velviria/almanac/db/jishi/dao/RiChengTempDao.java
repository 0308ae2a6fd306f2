/*
 * Stores RiChengTempEntity rows whose only column is an autoincrement _id, through greenDAO's
 * AbstractDao. Inserting an entity with a null id makes SQLite issue the next id, which
 * updateKeyAfterInsert writes back into the entity. readKey and both readEntity methods read that
 * single column at the given cursor offset.
 */
package com.velviria.almanac.db.jishi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import entity.RiChengTempEntity;

/**
 * DAO for table "RI_CHENG_TEMP_ENTITY" (greenDAO 2 style, like BaseDataEntityDao).
 */
public class RiChengTempDao extends AbstractDao<RiChengTempEntity, Long> {

    public static final String TABLENAME = "RI_CHENG_TEMP_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public RiChengTempDao(DaoConfig config) {
        super(config);
    }

    public RiChengTempDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids rising and never reuses one, even after the highest row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "'RI_CHENG_TEMP_ENTITY' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RI_CHENG_TEMP_ENTITY'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RiChengTempEntity entity) {
        stmt.clearBindings();
        // The only value bound; a null id stays NULL so SQLite issues a new one, while an id
        // already in the table violates the primary key on a plain insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RiChengTempEntity readEntity(Cursor cursor, int offset) {
        return new RiChengTempEntity(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    public void readEntity(Cursor cursor, RiChengTempEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected Long updateKeyAfterInsert(RiChengTempEntity entity, long rowId) {
        // Writes the issued id into the entity so it can later be found by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RiChengTempEntity entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
