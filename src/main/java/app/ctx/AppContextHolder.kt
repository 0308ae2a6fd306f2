/*
 * Process-wide holder of a single Context that is assigned later; reading context before
 * assignment throws UninitializedPropertyAccessException.
 */
package app.ctx

import android.content.Context

class AppContextHolder{

    companion object{
        private val instance = AppContextHolder()

        @JvmStatic
        fun getInstance(): AppContextHolder {
            return instance
        }
    }

    lateinit var context : Context
}
