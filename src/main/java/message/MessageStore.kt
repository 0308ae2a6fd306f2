/*
 * Stores each user's message list as one JSON string in a private preferences file, one key per
 * user id, and opens the message screen. loadMessages never throws for missing or bad data. Every
 * such case returns an empty mutable list, which callers can add to and pass back to saveMessages.
 */
package message

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.settings.bean.MessageItem

/**
 * Each user's message list, kept as JSON in private preferences under that user's id.
 */
object MessageStore {

    private const val PREFS = "alc_messages"

    @JvmStatic
    fun loadMessages(context: Context?, userId: String?): MutableList<MessageItem> {
        // A missing context, nothing stored, or JSON that fails to parse all return a fresh empty
        // list.
        context ?: return mutableListOf()
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key(userId), null)
        if (json.isNullOrBlank()) return mutableListOf()
        return try {
            Gson().fromJson<MutableList<MessageItem>>(json, object : TypeToken<MutableList<MessageItem>>() {}.type)
                ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /** Saves the list of the user whose id ModeUtil holds. */
    @JvmStatic
    fun saveMessages(context: Context?, messages: List<MessageItem>?) {
        context ?: return
        saveMessages(context, com.velviria.almanac.util.res.ModeUtil.getUserId(context), messages)
    }

    @JvmStatic
    fun saveMessages(context: Context, userId: String?, messages: List<MessageItem>?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(key(userId), Gson().toJson(messages ?: emptyList<MessageItem>()))
            .apply()
    }

    /** Opens the message list screen. */
    @JvmStatic
    fun open(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, "com.velviria.almanac.settings.activity.MessageActivity")
        // Starting an activity from a context that is not an Activity needs the new-task flag.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * A null id maps to the same key as an empty one, "messages_".
     */
    private fun key(userId: String?) = "messages_" + (userId ?: "")
}
