/*
 * Lazily builds one DaoManager for CollectEntity rows keyed by Long. On the first call it opens a
 * writable database named zeri.db through the DaoMaster helper, creates a session from it, and
 * passes that session's CollectDao to the base manager.
 */
package app.zeri.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.db.zeri.dao.CollectDao;

import dao.BaseDaoManager;
import entity.CollectEntity;
import zeri.DaoMaster;

public class CollectDaoHolder extends BaseDaoManager<CollectEntity, Long> {

    /**
     * The field is volatile so a thread that sees a non-null instance also sees it fully
     * constructed.
     */
    private static volatile CollectDaoHolder instance;
    private static final int[] LOCK = new int[0];


    private CollectDaoHolder(CollectDao collectDao) {
        super(collectDao);
    }

    public static CollectDaoHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // The helper's onUpgrade is overridden with an empty body, so nothing runs
                    // when the schema version changes.
                    SQLiteDatabase db = new DaoMaster.OpenHelper(context, "zeri.db", null) {
                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                        }
                    }.getWritableDatabase();
                    // Opening the database inside the lock means concurrent first callers open the
                    // file and create the session only once.
                    CollectDao collectDao = new DaoMaster(db).newSession().getCollectDao();
                    instance = new CollectDaoHolder(collectDao);
                }
            }
        }
        return instance;
    }
}
