/*
 * Adapts a two-argument result callback into a call to BuddhaVM.dealOfferSuccess, carrying three
 * score strings and the offered item captured at construction.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import kotlin.jvm.functions.Function2
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter

class DealClickCallback(
    private val vm: BuddhaVM,
    private val addAllScore: String?,
    private val finishOfferAddScore: String?,
    private val finishOfferAddPrizeScore: String?,
    private val item: BuddhaAdapter.BuddhaItem
) :
    Function2<Boolean, String?, Unit> {
    override fun invoke(isSuccess: Boolean, message: String?) {
        // Each score string goes through toIntOrNull and falls back to 0, so "15" gives 15 while
        // null or "abc" gives 0.
        val addAllScoreInt = addAllScore?.toIntOrNull() ?: 0
        val finishOfferAddScoreInt = finishOfferAddScore?.toIntOrNull() ?: 0
        val finishOfferAddPrizeScoreInt = finishOfferAddPrizeScore?.toIntOrNull() ?: 0
        // The flag passed here is always the literal true.
        vm.dealOfferSuccess(
            addAllScoreInt,
            finishOfferAddScoreInt,
            finishOfferAddPrizeScoreInt,
            true,
            item
        )
    }
}
