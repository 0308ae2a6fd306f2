/*
 * Owns the one database handle behind the card cache and passes the DAO's query, insert and update
 * calls through to it. getInstance must come first: the database is opened, and on a new file the
 * table is made, inside that first call.
 */
package dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.db.dingyue.dao.DyCacheDao;

import dbentity.DyCache;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

/** The card data cache table in its own database ("dingyue.db"), one per process. */
public final class DyCacheManager {
    private static DyCacheManager instance;
    private final DyCacheDao dao;

    private DyCacheManager(Context context) {
        // The helper keeps the application context, so the instance that lives for the whole
        // process holds on to no screen.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), "dingyue.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DyCacheDao.createTable(db, true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the writable database here runs onCreate on a new file, and does so on the
        // caller's thread.
        dao = new DyCacheDao(new DaoConfig(helper.getWritableDatabase(), DyCacheDao.class));
    }

    public static synchronized DyCacheManager getInstance(Context context) {
        if (instance == null) instance = new DyCacheManager(context);
        return instance;
    }

    public QueryBuilder<DyCache> queryBuilder() {
        return dao.queryBuilder();
    }

    public long insert(DyCache cache) {
        return dao.insert(cache);
    }

    public void update(DyCache cache) {
        dao.update(cache);
    }
}
