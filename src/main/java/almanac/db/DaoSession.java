/*
 * Holds one DAO per table for a single session. The constructor clones each DAO's config from the
 * map DaoMaster built, gives the clone its own identity scope of the requested type, builds the
 * DAO on it and registers it under its entity class so the session's generic methods find the
 * right DAO. Only the BaseDataEntity DAO has a getter.
 */
package almanac.db;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.dao.BaseDataEntityDao;
import com.velviria.almanac.dao.MessageDao;
import com.velviria.almanac.dao.NoticeDao;
import com.velviria.almanac.dao.ScoreOrderDao;
import com.velviria.almanac.dao.WindowDao;

import de.greenrobot.dao.internal.DaoConfig;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {


    private final ScoreOrderDao scoreOrderDao;
    private final DaoConfig scoreOrderDaoConfig;

    private final BaseDataEntityDao baseDataEntityDao;
    private final DaoConfig baseDataEntityDaoConfig;

    private final NoticeDao noticeDao;
    private final DaoConfig noticeDaoConfig;

    private final WindowDao windowDao;
    private final DaoConfig windowDaoConfig;

    private final MessageDao messageDao;
    private final DaoConfig messageDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared config held by
        // DaoMaster and by other sessions; a DAO class missing from the map would throw a
        // NullPointerException here.
        scoreOrderDaoConfig = daoConfigMap.get(ScoreOrderDao.class).clone();
        scoreOrderDaoConfig.initIdentityScope(type);

        baseDataEntityDaoConfig = daoConfigMap.get(BaseDataEntityDao.class).clone();
        baseDataEntityDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        windowDaoConfig = daoConfigMap.get(WindowDao.class).clone();
        windowDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        scoreOrderDao = new ScoreOrderDao(scoreOrderDaoConfig, this);

        baseDataEntityDao = new BaseDataEntityDao(baseDataEntityDaoConfig, this);

        noticeDao = new NoticeDao(noticeDaoConfig, this);

        windowDao = new WindowDao(windowDaoConfig, this);

        messageDao = new MessageDao(messageDaoConfig, this);

        // Maps an entity class to its DAO, which AbstractDaoSession uses for insert, load and
        // delete calls that take an entity.
        registerDao(ScoreOrderEntity.class, scoreOrderDao);

        registerDao(BaseDataEntity.class, baseDataEntityDao);

        registerDao(NoticeEntity.class, noticeDao);

        registerDao(WindowEntity.class, windowDao);

        registerDao(MessageEntity.class, messageDao);

    }

    public BaseDataEntityDao getBaseDataEntityDao() {
        return baseDataEntityDao;
    }

}
