package host

/**
 * Keeps who wants the API host list. The list comes from the app's backend, which is not reached
 * here (ApiClient's setting names the one host), so no list is ever delivered.
 */
class HostListManager private constructor() {
    fun interface HostListListener {
        fun onResult(success: Boolean, data: Any?, msg: String?)
    }

    private var listener: HostListListener? = null

    fun setHostListListener(listener: HostListListener?) {
        this.listener = listener
    }

    companion object {
        private val instance = HostListManager()

        @JvmStatic
        fun getInstance(): HostListManager = instance
    }
}
