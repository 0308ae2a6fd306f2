package approute

import android.app.Activity
import android.content.Context
import android.content.Intent
import service.ServiceLocator

/** Opens the qifu pages other screens lead to (the lamp page, the offering shop). */
class AlcRouteManager private constructor() {

    /** The pages the qifu module offers. */
    class Provider {
        /** The lamp (galmerio) page; the qifu service opens it. */
        fun openLampPage(context: Context, lampId: String?) {
            ServiceLocator.getInstance().getQiFuService()?.openLampPage(context)
        }

        /** The offering shop (BuddhaPropShopActivity) at tab tabIndex. */
        fun openOfferShop(context: Context, tabIndex: Int) {
            val intent = Intent().setClassName(context, "mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopActivity")
                .putExtra("extra_key_tab_index", tabIndex)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val provider = Provider()

    fun getProvider(): Provider = provider

    companion object {
        private val INSTANCE = AlcRouteManager()

        @JvmStatic
        fun getInstance(): AlcRouteManager = INSTANCE
    }
}
