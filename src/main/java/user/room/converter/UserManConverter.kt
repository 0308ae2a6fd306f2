/*
 * Room type converters that store a UserMan, or a list of them, as Gson JSON text and read them
 * back. A new Gson instance is built on each call.
 */
package user.room.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.user_lib.entity.UserMan

class UserManConverter {

    @TypeConverter
    fun parseUserMan(json: String?): UserMan? {
        val type = object : TypeToken<UserMan>() {}.type
        return Gson().fromJson(json, type)
    }

    @TypeConverter
    fun parseUserList(json: String?): List<UserMan>? {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds UserMan
        // items rather than maps.
        val type = object : TypeToken<List<UserMan>>() {}.type
        return Gson().fromJson(json, type)
    }

    @TypeConverter
    fun serializeUserList(value: List<UserMan>?): String? {
        // Gson writes a null list as the text null rather than returning null.
        return Gson().toJson(value)
    }

    @TypeConverter
    fun serializeUserMan(value: UserMan?): String? {
        return Gson().toJson(value)
    }

}
