package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens a god's introduction (请佛到家) page. */
object GodHelper {
    /** The introduction of the god godId (sent as its id text); an unknown god opens nothing. */
    @JvmStatic
    fun showGod(context: Context?, godId: Int) {
        context ?: return
        val god = GodDataManager.getGod(godId) ?: return
        val intent = Intent().setClassName(context, "mmc.fortunetelling.pray.qifutai.activity.GodIntroduceActivity")
            .putExtra("KEY_GOD", godId.toString())
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
