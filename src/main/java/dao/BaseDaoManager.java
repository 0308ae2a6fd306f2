package dao;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Holds one table's greenDAO DAO and the reads and writes its managers use.
 */
public class BaseDaoManager<T, K> {

    protected final AbstractDao<T, K> dao;

    public BaseDaoManager(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public long insert(T entity) {
        return dao.insert(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    /** The rows whose property equals value. */
    public List<T> queryEq(Property property, Object value) {
        return dao.queryBuilder().where(property.eq(value)).list();
    }
}
