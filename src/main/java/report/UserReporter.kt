package report

import android.content.Context

/**
 * The user properties sent with the app's analytics reports (who the user is, whether VIP). No
 * analytics engine is served, so the properties are only kept for the reports made in this process.
 */
class UserReporter private constructor() {

    var userId: String? = null
        private set
    var isVip: Boolean = false
        private set

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setVip(vip: Boolean) {
        this.isVip = vip
    }

    companion object {
        private val INSTANCE = UserReporter()

        @JvmStatic
        fun getInstance(context: Context?): UserReporter = INSTANCE
    }
}
