package online

/**
 * The Google-market build's online readings (professional readings page).
 */
class GmOnlineHelper private constructor() {
    companion object {
        private val instance = GmOnlineHelper()

        @JvmStatic
        fun getInstance(): GmOnlineHelper = instance
    }
}
