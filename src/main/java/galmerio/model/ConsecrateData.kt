/*
 * Serializable holder for one lamp's offering details: its ids, name, image, end time, fude count
 * and optional limited-time offering data.
 */
package galmerio.model

import java.io.Serializable

data class ConsecrateData(
    /**
     * listId
     */
    var listId: String? = null,
    /**
     * 结束时间
     */
    var end_time: String? = null,
    /**
     * 燈id
     */
    var lampId: String? = null,
    /**
     * 燈名
     */
    var lampName: String? = null,
    /**
     * 	燈图片
     */
    var lampImage: String? = null,

    /**
     * 轉幾次福德
     */
    var fudeNum: String? = null,

    // 限時供養
    var is_limit_offering: Boolean = false,
    var limit_offering_data: List<MyLampModel.OfferingDataBean>? = null,
) : Serializable
