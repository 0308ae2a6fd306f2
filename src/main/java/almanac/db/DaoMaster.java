/*
 * Entry point to the greenDAO schema for five tables. It creates or drops each table through that
 * DAO's static helpers, registers each DAO class so its config lands in daoConfigMap, and opens
 * DaoSession objects over one SQLiteDatabase. OpenHelper creates the tables on first open at
 * SCHEMA_VERSION; DevOpenHelper handles any version change by dropping and recreating every table,
 * so stored rows are lost on upgrade. Construct DaoMaster with an open database, then call
 * newSession to get DAO instances.
 */
package almanac.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.dao.BaseDataEntityDao;
import com.velviria.almanac.dao.MessageDao;
import com.velviria.almanac.dao.NoticeDao;
import com.velviria.almanac.dao.ScoreOrderDao;
import com.velviria.almanac.dao.WindowDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; raising it sends an existing
     * database through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 46;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ScoreOrderDao.createTable(db, ifNotExists);
        BaseDataEntityDao.createTable(db, ifNotExists);

        NoticeDao.createTable(db, ifNotExists);
        WindowDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
    }
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ScoreOrderDao.dropTable(db, ifExists);
        BaseDataEntityDao.dropTable(db, ifExists);

        NoticeDao.dropTable(db, ifExists);
        WindowDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);

    }
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passes false because on a fresh database no table can exist yet, so a plain CREATE
            // TABLE is used.
            createAllTables(db, false);
        }
    }
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder builder = new StringBuilder();
            builder.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // ifExists is true so a missing table doesn't stop the drop; onCreate then rebuilds
            // the empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScoreOrderDao.class);
        registerDaoClass(BaseDataEntityDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(WindowDao.class);
        registerDaoClass(MessageDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so repeated loads of one key within
        // that session return the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
