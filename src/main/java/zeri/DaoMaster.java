/*
 * Defines the zeri database's schema, version 1 with CollectDao as its one DAO, and hands out
 * sessions over it.
 */
package zeri;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.db.zeri.dao.CollectDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The zeri database ("zeri.db"): the saved date-picking results.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists suits a database that may already hold the table; OpenHelper passes false
     * because onCreate runs only when the database is first created.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CollectDao.createTable(db, ifNotExists);
    }

    /**
     * Abstract, so subclasses must supply onUpgrade.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registering builds CollectDao's config in daoConfigMap, which each newSession copies
        // from.
        registerDaoClass(CollectDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
