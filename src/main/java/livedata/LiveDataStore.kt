package livedata

import androidx.lifecycle.MutableLiveData

/**
 * App-wide live values by key (e.g. "advert_unlock", "luopan_unlock"): the same key always gives
 * the same LiveData, so a screen observes what the order sync posts.
 */
class LiveDataStore private constructor() {
    private val values = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getLiveData(key: String): MutableLiveData<T> =
        values.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>

    companion object {
        private val INSTANCE = LiveDataStore()

        @JvmStatic
        fun getInstance(): LiveDataStore = INSTANCE
    }
}
