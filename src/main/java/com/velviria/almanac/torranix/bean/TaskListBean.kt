/*
 * Groups TaskBean items into three nullable, mutable lists: task, rank and welfare.
 */
package com.velviria.almanac.torranix.bean

data class TaskListBean(var task: List<TaskBean>?, var rank: List<TaskBean>?, var welfare: List<TaskBean>?)
