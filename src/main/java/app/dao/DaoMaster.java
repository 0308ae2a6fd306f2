/*
 * Sets up the greenDAO master for schema version 1 with RiChengTempDao as its one registered DAO,
 * and creates DaoSession objects that share its database and DAO config map. DevOpenHelper creates
 * the tables when SQLite first creates the database.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.db.jishi.dao.RiChengTempDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RiChengTempDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Version 1 here matches the version DevOpenHelper passes to SQLiteOpenHelper.
        super(db, 1);
        registerDaoClass(RiChengTempDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Left abstract because SQLiteOpenHelper's onUpgrade is not implemented here, so each subclass
     * must supply it.
     */
    public static abstract class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }
}
