/*
 * Declares a binder for the huangli mode card accepting any item, plus a private nested binder for
 * ModeData picker items; neither adds members.
 */
package com.velviria.almanac.almanac.card.holder

import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacItemCardHuangliModeBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemModePickerCardBinding
import com.velviria.almanac.almanac.dialog.ModeData

class HuangliModeCardHolder : ItemBinder<Any, AlmanacItemCardHuangliModeBinding>() {

    private class ModePickerCardHolder : ItemBinder<ModeData, AlmanacItemModePickerCardBinding>()
}
