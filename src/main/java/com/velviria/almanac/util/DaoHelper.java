/*
 * Keeps one lazily built greenDAO master and session for the process and uses them to read and
 * write key/value rows of BaseDataEntity. getDaoSession builds the master on demand through
 * Utils.getContext(), so callers need not pass a context. queryValue, insertOrReplaceEntity and
 * saveKeyValue all go through that cached session. Rows are looked up by their key column, and
 * saveKeyValue writes only a key that has no non-empty stored value.
 */
package com.velviria.almanac.util;

import com.velviria.almanac.utils.Utils;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.dao.BaseDataEntityDao;

import almanac.db.BaseDataEntity;
import almanac.db.DaoMaster;
import almanac.db.DaoSession;

import de.greenrobot.dao.AbstractDao;

import java.util.Calendar;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

import oms.mmc.util.StringUtils;

public class DaoHelper {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * The first call opens the database named "oms.mmc.fortunetelling.dao" with the application
     * context, so no activity is held. Later calls return the cached master and ignore the context
     * passed in.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(
                    context.getApplicationContext(), "oms.mmc.fortunetelling.dao", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {

        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(Utils.getContext());
            }

            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 查询 Key 对应的值
     *
     * @param key key值
     * @return key对应value的值
     */
    public static String queryValue(String key) {
        QueryBuilder<BaseDataEntity> queryBuilder = DaoHelper.getDaoSession().getBaseDataEntityDao().queryBuilder();
        // limit(1) keeps only the first row with this key; when there is no such row the method
        // returns null.
        queryBuilder.where(BaseDataEntityDao.Properties.Key.eq(key)).limit(1);
        List<BaseDataEntity> results = queryBuilder.list();
        String value = null;
        if (results != null && !results.isEmpty()) {
            value = results.get(0).getValue();
        }
        return value;
    }

    public static long insertOrReplaceEntity(BaseDataEntity entity) {
        long result = -1L;

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        // Every write stamps extra with the current epoch milliseconds as a decimal string.
        entity.setExtra(String.valueOf(now));

        AbstractDao abstractDao = DaoHelper.getDaoSession().getBaseDataEntityDao();

        QueryBuilder<BaseDataEntity> queryBuilder = abstractDao.queryBuilder();
        queryBuilder.where(BaseDataEntityDao.Properties.Key.eq(entity.getKey())).limit(1);
        List<BaseDataEntity> results = queryBuilder.list();

        if (results == null || results.isEmpty()) {
            result = abstractDao.insertOrReplace(entity);
        } else {
            // Copying the id of the row that already holds this key makes insertOrReplace
            // overwrite that row instead of adding a second row with the same key. The value
            // returned is the row id from insertOrReplace.
            long curId = results.get(0).getId();
            entity.setId(curId);
            result = abstractDao.insertOrReplace(entity);
        }

        return result;
    }

    public static void saveKeyValue(String key, String value) {
        try {
            String extraValue = queryValue(key);
            String extraTps = extraValue;
            // A key that already has a non-empty value is left untouched, so the first non-empty
            // write wins; an empty or missing value lets the new one be stored. Any exception is
            // printed and swallowed, so callers get no sign of failure.
            if (!StringUtils.isNullOrEmpty(extraTps)) return;
            BaseDataEntity entity = new BaseDataEntity();
            entity.setKey(key);
            entity.setValue(value);
            entity.setEnabled(true);

            insertOrReplaceEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
