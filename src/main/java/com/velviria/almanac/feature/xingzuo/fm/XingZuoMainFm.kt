/*
 * The horoscope page in XingZuoYunShiUI: asks XingZuoMainVm for today's reading of the sign of the
 * current archive's birthday, and reloads it when the page is shown again after the archive changed.
 */
package com.velviria.almanac.feature.xingzuo.fm

import androidx.fragment.app.viewModels
import app.vip.RecordManager
import com.velviria.almanac.feature.databinding.XingzuoFmMainBinding
import com.velviria.almanac.feature.xingzuo.vm.XingZuoMainVm
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class XingZuoMainFm : BaseBindingFragment<XingzuoFmMainBinding>() {

    private val mainVm by viewModels<XingZuoMainVm>()
    private var archive: Any? = null

    override fun initBinding(binding: XingzuoFmMainBinding) {
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun initViews() {
        archive = RecordManager.currentRecord.value
        mainVm.setSelectCalendar(Calendar.getInstance())
    }

    override fun onResume() {
        super.onResume()
        val current = RecordManager.currentRecord.value
        if (current !== archive) {
            archive = current
            mainVm.onArchivesChange()
        }
    }
}
