/*
 * Hosts a single fragment screen: callers open it through the companion start method, which packs
 * four integers into the intent, and initView reads them back with defaults and hands them to the
 * fragment it places in the container.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainActivityBinding
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment

class ShengXiaoMainActivity : BaseActivity<ShengxiaoMainActivityBinding>() {
    companion object {
        fun start(context: Context, index: Int, type: Int, extra1: Int, extra2: Int) {
            val intent = Intent(context, ShengXiaoMainActivity::class.java)
            // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added;
            // without it, startActivity from such a context throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("TYPE", type)
            intent.putExtra("EXTRA1", extra1)
            intent.putExtra("EXTRA2", extra2)
            context.startActivity(intent)
        }
    }

    override fun initView(viewBinding: ShengxiaoMainActivityBinding) {
        viewBinding.titleBar.setBarTitle("生肖")
        viewBinding.titleBar.setLeftIconClick { finish() }

        // These keys must match those written in start; a missing key yields -1, or 0 for TYPE.
        val index = intent.getIntExtra("INDEX", -1)
        val type = intent.getIntExtra("TYPE", 0)
        val extra1 = intent.getIntExtra("EXTRA1", -1)
        val extra2 = intent.getIntExtra("EXTRA2", -1)

        // Replace swaps out any fragment already in flContainer; commitAllowingStateLoss does not
        // throw after state is saved, but the transaction may then be lost.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                ShengXiaoMainFragment.newInstance(index, type, extra1, extra2)
            )
            .commitAllowingStateLoss()
    }

    override fun initData(viewBinding: ShengxiaoMainActivityBinding) {
    }

    override fun initListener(viewBinding: ShengxiaoMainActivityBinding) {
    }

}
