package message

import android.content.Context
import android.util.Log
import com.velviria.almanac.settings.bean.MessageItem
import com.velviria.almanac.util.res.ModeUtil

/**
 * Delivers and records messages: dispatch adds a message to the current user's list (newest
 * first, with a new id and today's time unless set); trackMessage logs that one was opened.
 */
object MessageTracker {

    @JvmStatic
    fun dispatch(item: MessageItem, context: Context?) {
        context ?: return
        val userId = ModeUtil.getUserId(context)
        val list = MessageStore.loadMessages(context, userId)
        if (item.id == 0) item.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        if (item.create_at == 0L) item.create_at = System.currentTimeMillis()
        list.add(0, item)
        MessageStore.saveMessages(context, userId, list)
    }

    @JvmStatic
    fun trackMessage(item: MessageItem, context: Context?) {
        Log.d("MessageTracker", "open message " + item.id + ": " + item.title)
    }
}
