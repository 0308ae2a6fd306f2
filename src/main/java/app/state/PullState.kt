/*
 * Mutable screen state for a load. It starts in LOADING with content shown, no retry or empty
 * view, and code 1004.
 */
package app.state

import com.velviria.almanac.state.LoadingState

class PullState {
    var showContent: Boolean = true
    var showRetry: Boolean = false
    var state: LoadingState = LoadingState.LOADING
    /** The same state under the name the fate screens read. */
    val loadingState: LoadingState get() = state
    var message: String? = null
    var errorCode: Int = 1004
    var showEmpty: Boolean = false
}
