/*
 * Wraps a database with CollectDao, the one DAO of the zeri schema, so entity-level session calls
 * reach it.
 */
package zeri;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.db.zeri.dao.CollectDao;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import entity.CollectEntity;

/**
 * The zeri database's DAO, on its own cloned config.
 */
public class DaoSession extends AbstractDaoSession {

    private final CollectDao collectDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions made by the same
        // DaoMaster.
        DaoConfig collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);
        collectDao = new CollectDao(collectDaoConfig, this);
        // Maps CollectEntity to the DAO so that session calls given that entity class find it.
        registerDao(CollectEntity.class, collectDao);
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }
}
