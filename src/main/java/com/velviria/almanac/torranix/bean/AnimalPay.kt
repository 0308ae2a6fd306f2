package com.velviria.almanac.torranix.bean

import java.io.Serializable

/**
 * An amount of an animal on sale and the pay product that buys it.
 */
data class AnimalPay(var animal_num: Int, var pay_id: String?) : Serializable
