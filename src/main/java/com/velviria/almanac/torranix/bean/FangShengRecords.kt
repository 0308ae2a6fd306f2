package com.velviria.almanac.torranix.bean

/**
 * One page of the user's releases (data) and how many of each animal were released (animals_count).
 */
data class FangShengRecords(var data: List<RecordBean>?, var animals_count: List<FangShengCount>?)
