package com.velviria.almanac.state

/** Where a page's loading stands. */
enum class LoadingState {
    LOADING, SUCCESS, ERROR
}
