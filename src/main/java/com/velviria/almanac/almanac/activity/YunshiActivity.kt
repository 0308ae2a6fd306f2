/*
 * Shows the fortune page by placing AlcYunshiFragment into the vFrameContent container. The base
 * class calls onCreateView to inflate the binding and set the content view. initView then hides
 * the action bar, and initData adds the fragment. Activity results are forwarded to that fragment
 * by hand.
 */
package com.velviria.almanac.almanac.activity

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.almanac.databinding.AlcActivityYunshiBinding
import com.velviria.almanac.almanac.fragment.AlcYunshiFragment
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import app.mvp.view.YunshiView

/**
 * 描 述: 运势页面
 */
class YunshiActivity : BaseSuperActivity(), YunshiView {

    private lateinit var mainBinding: AlcActivityYunshiBinding

    /**
     * Read while the activity is being constructed, so the same manager instance serves the later
     * transaction.
     */
    private val mFragmentManager: FragmentManager = supportFragmentManager
    /**
     * One fragment instance is made per activity, and the result forwarding below relies on it.
     */
    private val mFragment: AlcYunshiFragment = AlcYunshiFragment()

    override fun onCreateView() {
        mainBinding = AlcActivityYunshiBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    override fun initView() {
        supportActionBar?.hide()
    }

    override fun initListener() {
    }

    override fun initData() {
        // commitAllowingStateLoss lets the add go through even after state is saved, at the risk
        // of losing it on restore. The tag is whatever the fragment reports before it is added.
        if (mFragmentManager.findFragmentById(R.id.vFrameContent) == null) {
            mFragmentManager.beginTransaction()
                .add(R.id.vFrameContent, mFragment, mFragment.tag)
                .commitAllowingStateLoss()
        }
    }

    override fun getPresenterList(): MutableList<Any>? {
        return null
    }

    override fun isHideStatus(): Boolean {
        return true
    }

    override fun requestYunshiSuccess(pYunshiBeans: NewYunshiBean, pContacts: YunshiContacts) {

    }

    /**
     * Results are passed on to the hosted fragment so that requests it started through this
     * activity reach it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (mFragmentManager.findFragmentById(R.id.vFrameContent) ?: mFragment)
            .onActivityResult(requestCode, resultCode, data)
    }
}
