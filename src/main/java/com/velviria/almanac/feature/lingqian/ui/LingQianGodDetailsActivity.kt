/*
 * Shows the detail screen for one type, taken from the KEY_TYPE extra, backed by
 * LingQianGodDetailsVm and a LingQianGodAdapter list. The view model loads data for that type, and
 * its mCurBean LiveData is the single selection state. Adapter clicks write to it, and its
 * observer highlights the item and scrolls the list to it. The shake button and the light image
 * start view-model animations. onNewIntent reloads the screen in place with a new type.
 */
package com.velviria.almanac.feature.lingqian.ui

import com.velviria.almanac.feature.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.LingqianUiGodDetailsBinding
import com.velviria.almanac.feature.lingqian.adapter.LingQianGodAdapter
import com.velviria.almanac.feature.lingqian.vm.LingQianGodDetailsVm
import kotlin.math.max

class LingQianGodDetailsActivity : FullUI() {

    lateinit var dataBinding: LingqianUiGodDetailsBinding
    private val godDetailsVm by viewModels<LingQianGodDetailsVm>()
    /**
     * Nullable, because the extra may be missing; it is passed unchanged to loadData and is
     * replaced in onNewIntent.
     */
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = LingqianUiGodDetailsBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        setNightStatus()

        type = intent.getStringExtra(KEY_TYPE)

        with(dataBinding) {
            // The binding needs a lifecycle owner before the layout's LiveData expressions will
            // observe and update.
            lifecycleOwner = this@LingQianGodDetailsActivity
            vm = godDetailsVm
            val godAdapter = LingQianGodAdapter()
            godsAdapter = godAdapter

            vTitleBar.setBarTitle(getString(R.string.lingqian_hall_title))
            vTitleBar.setRightMenu(getString(R.string.lingqian_my_save))
            vTitleBar.setLeftIconClick {
                finish()
            }
            vTitleBar.setRightMenuClick {
                MyLingQianActivity.start(it.context)
            }
            vLoadView.setOnRetryClickListener {
                // A retry shows loading with an empty message, then reloads the current type.
                vLoadView.showLoading("")
                godDetailsVm.loadData(type)
            }
            godDetailsVm.doLightAnim(ivLight)
            btnShake.setOnClick {
                godDetailsVm.doSignAnim(ivAnimQt, blockLingQian, blockShakeTips)
            }
            // The click only sets mCurBean, so the observer below handles highlighting for every
            // writer, not just clicks.
            godAdapter.setItemClick { data, position ->
                godDetailsVm.mCurBean.value = data
            }
            godDetailsVm.mCurBean.observe(this@LingQianGodDetailsActivity) {
                godAdapter.selectGod = it
                godAdapter.notifyDataSetChanged()
                // A negative index, such as -1, is clamped to 0, so the list scrolls to the top
                // instead of getting an invalid position.
                rvGods.scrollToPosition(max(0, godAdapter.indexOf(it)))
            }
        }
        // The first load runs only after the observer and listeners are wired.
        godDetailsVm.loadData(type)
    }

    /**
     * When an existing instance receives a new intent, it becomes the activity's intent (so a
     * recreation reads the same type), its type is re-read and a fresh load runs; a null intent
     * leaves type null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        type = intent?.getStringExtra(KEY_TYPE)
        dataBinding.vLoadView.showLoading("")
        godDetailsVm.loadData(type)
    }

    companion object {
        private const val KEY_TYPE = "TYPE"
        fun start(context: Context, type: String?) {
            val intent = Intent(context, LingQianGodDetailsActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
