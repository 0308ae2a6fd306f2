package com.velviria.user_lib.entity

import java.io.Serializable

/**
 * The "extend" part of an archive record's attributes: the record id, counts, and the family
 * members (father, mother, couple, child) kept as their JSON text.
 */
class RecordModuleExtend : Serializable {
    var record_id: Int = 0
    var child_num: Int = 0
    var emotion: Int = 0
    var career: Int = 0
    var father: String? = null
    var mother: String? = null
    var couple: String? = null
    var child: String? = null
}
