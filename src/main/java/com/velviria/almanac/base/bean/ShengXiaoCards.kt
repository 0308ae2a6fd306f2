/*
 * The cards of the shengxiao tab's horizontal lists: a personality card (title and its details) and
 * a pairing-ranking card (type 0 male, 1 female; the animal and its first rows).
 */
package com.velviria.almanac.base.bean

class SelvoVikCard(val title: String?, val list: List<ShengXiaoYunShi.SelvoVikDetail>)

class PaiHangCard(val type: Int, val title: String?, val list: List<ShengXiaoYunShi.PaiHangDetail>)
