/*
 * Mutable record holder whose only default is buy_num, set to 0.
 */
package com.velviria.almanac.torranix.bean

/**
 * Every parameter except buy_num must be passed explicitly, even when null.
 */
data class RecordBean(var animal_id: Int?, var buy_num: Int = 0, var name: String?, var animal_img: String?, var created_at: String?)
