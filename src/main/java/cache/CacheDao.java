/*
 * Stores cache entries in a "cache" table through one shared instance, using CacheEntity's static
 * helpers to map each entry to and from database rows. Lookups and saves are keyed by the entry's
 * key column.
 */
package cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.cache.CacheEntity;

import java.util.List;

public class CacheDao extends BaseDao<CacheEntity<?>> {

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final CacheDao INSTANCE = new CacheDao();
    }

    public static CacheDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CacheDao() {
        super(new DatabaseHelper());
    }

    @Override
    public String getTableName() {
        return "cache";
    }


    @Override
    public ContentValues toContentValues(CacheEntity<?> value) {
        return CacheEntity.getContentValues(value);
    }

    /**
     * A null key returns null without querying. Otherwise the key is bound to the placeholder, and
     * the first matching row is returned, or null when there is none.
     */
    public CacheEntity<?> findByKey(String key) {
        if (key == null) {
            return null;
        }
        List<CacheEntity<?>> list = query("key=?", new String[]{key});
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public CacheEntity<?> parseCursor(Cursor cursor) {
        return CacheEntity.parseCursorToBean(cursor);
    }

    public boolean existsByKey(String key) {
        if (key == null) {
            return false;
        }
        return delete("key=?", new String[]{key});
    }

    /**
     * Sets the key on the given entity before handing it to replace, then returns that same
     * object.
     */
    public <T> CacheEntity<T> saveWithKey(String key, CacheEntity<T> cacheEntity) {
        cacheEntity.setKey(key);
        replace(cacheEntity);
        return cacheEntity;
    }
}
