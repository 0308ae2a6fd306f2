/*
 * Shows a pull-to-refresh list where ParentData, RecordModel and FateParentLockBean items each get
 * their own holder through one RAdapter. The view model is handed to the layout binding as vm.
 * Every trigger leads to mViewModel.readData(): first setup, pull to refresh, two local broadcast
 * actions and any change of RecordManager's current record. The receiver made in initView is kept
 * so onDestroy can unregister it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.ext.registerLocalBroadcast
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateActivityParentBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.parent.ParentChildHolder
import com.velviria.almanac.fate.holder.parent.ParentFatherHolder
import com.velviria.almanac.fate.holder.parent.ParentMotherHolder
import com.velviria.almanac.fate.viewModel.FateParentViewModel
import oms.mmc.fast.multitype.RAdapter
import parentholder.FateLockHolder
import parentholder.UnknownParentHolder
import app.vip.RecordManager

class ParentActivity : BaseActivity<FateActivityParentBinding>() {

    private val mViewModel by viewModels<FateParentViewModel>()
    /**
     * Holds the receiver returned by registerLocalBroadcast. It is null until initView runs, and
     * onDestroy passes it to unregisterLocalBroadcast.
     */
    private var mBro: BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(mBro)
    }

    // 适配器
    private val mAdapter = RAdapter()

    override fun initData(viewBinding: FateActivityParentBinding) {
        mViewModel.readData()
    }

    override fun initListener(viewBinding: FateActivityParentBinding) {
        viewBinding.vSmartRefresh.setOnRefreshListener {
            mViewModel.readData()
            // The refresh indicator closes right after readData is called; nothing here waits for
            // a later result.
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityParentBinding) {
        viewBinding.vm = mViewModel

        // Either broadcast action, the success action or the default-user change, makes the view
        // model read its data again; the intent contents are ignored.
        mBro = registerLocalBroadcast(
            listOf(
                "com.velviria.almanac.fate.success",
                "com.velviria.user_lib.defaultUserChange"
            )
        ) { _, _ ->
            mViewModel.readData()
        }

        // With this activity as owner, every new current record re-reads the parent data.
        RecordManager.instance.currentRecord.observe(this) {
            mViewModel.readData()
        }

        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        mAdapter.apply {
            // The linker picks a holder by adapter position, not by item content: position 2 gets
            // the father holder, 3 the mother, 4 the child, and any other position, including 0
            // and 1, gets UnknownParentHolder. The ParentData items must therefore sit at those
            // exact list slots.
            register(ParentData::class)
                .to(
                    UnknownParentHolder(),
                    ParentFatherHolder(),
                    ParentMotherHolder(),
                    ParentChildHolder()
                )
                .withKotlinClassLinker { position, _ ->
                    when (position) {
                        2 -> ParentFatherHolder::class
                        3 -> ParentMotherHolder::class
                        4 -> ParentChildHolder::class
                        else -> UnknownParentHolder::class
                    }
                }
            // RecordModel and FateParentLockBean map one-to-one to a single holder each, with no
            // position logic.
            register(RecordModel::class.java, UserInfoHolder())
            register(FateParentLockBean::class.java, FateLockHolder())
        }
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

}
