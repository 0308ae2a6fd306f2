package collect

import android.content.Context
import app.zeri.db.CollectDaoHolder
import com.google.gson.Gson
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.db.zeri.dao.CollectDao
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import entity.CollectEntity

/**
 * The saved date-picking results (zeri.db): each is a result day with the matter it was found for.
 */
class CollectManager private constructor(private val holder: CollectDaoHolder) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context): CollectManager = CollectManager(CollectDaoHolder.getInstance(context))
    }

    private val gson = Gson()

    /** Saves [item] as found for [type]. */
    fun collect(item: ResultData.Item, type: ZeriType) {
        item.zeriType = type
        holder.insert(CollectEntity(null, item.timeInMillis, type.isYi, gson.toJson(type), gson.toJson(item)))
    }

    /** The saved results of the day of [item], each with its matter. */
    fun getCollected(item: ResultData.Item): List<ResultData.Item> =
        holder.queryEq(CollectDao.Properties.Time, item.timeInMillis).map { toItem(it) }

    /** Every saved result, newest day first. */
    fun getAll(): List<CollectEntity> = holder.loadAll().sortedByDescending { it.time ?: 0L }

    fun delete(entity: CollectEntity) = holder.delete(entity)

    fun toItem(entity: CollectEntity): ResultData.Item =
        gson.fromJson(entity.data, ResultData.Item::class.java).apply {
            zeriType = gson.fromJson(entity.type, ZeriType::class.java)
        }
}
