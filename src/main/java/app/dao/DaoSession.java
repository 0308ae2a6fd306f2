/*
 * Gives one session its own RiChengTempDao, built from a copy of the master's config with the
 * requested identity scope. It then registers that DAO for RiChengTempEntity so the session's
 * generic entity operations reach it.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.db.jishi.dao.RiChengTempDao;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import entity.RiChengTempEntity;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig riChengTempDaoConfig;

    private final RiChengTempDao riChengTempDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so initIdentityScope changes only this session's copy, leaving the shared config
        // in the master's map untouched.
        riChengTempDaoConfig = daoConfigMap.get(RiChengTempDao.class).clone();
        riChengTempDaoConfig.initIdentityScope(type);

        riChengTempDao = new RiChengTempDao(riChengTempDaoConfig, this);

        registerDao(RiChengTempEntity.class, riChengTempDao);
    }


    public RiChengTempDao getRiChengTempDao() {
        return riChengTempDao;
    }

}
