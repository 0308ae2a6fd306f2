/*
 * Supplies the God for a BuddhaItem by looking up item.godId in GodDataManager each time it is
 * invoked; the result may be null.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter.BuddhaItem
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.util.GodDataManager

internal class ShowBuddhaDetailDialogGod(private val item: BuddhaItem) : () -> God? {
    override fun invoke(): God? {
        return GodDataManager.findGod(item.godId)
    }
}
