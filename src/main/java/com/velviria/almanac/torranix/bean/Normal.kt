package com.velviria.almanac.torranix.bean

/**
 * One reward of a daily task (the normal or the vip list of Wealfare); its fields are not read.
 */
class Normal
