/*
 * Shows a three-column grid of luck pictures. initData binds the grid and asks the presenter for
 * the list, and the result comes back through requestMyLuckListSuccess. That method switches the
 * tip view between error, empty and hidden and hands the items to the adapter. Tapping an item
 * opens its image through showPicture. mainBinding is assigned in onCreateView and must exist
 * before initData or any callback uses it.
 */
package com.velviria.almanac.almanac.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.almanac.adapter.MyLuckPicRvAdapter
import com.velviria.almanac.almanac.databinding.ActivityMyLuckPicBinding
import com.velviria.almanac.almanac.presenter.MyLuckPicPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.base.bean.LuckListBean
import com.velviria.almanac.base.ext.showPicture
import app.mvp.view.LuckListView

class MyLuckPicActivity : BaseSuperActivity(), LuckListView {
    private val mPresenter by lazy {
        MyLuckPicPresenter()
    }
    private val mAdapter = MyLuckPicRvAdapter()

    /**
     * Returns the presenter to the base class as this screen's only presenter.
     */
    override fun getPresenterList(): MutableList<Any> {
        return mutableListOf(mPresenter)
    }

    override fun initData() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        mainBinding.vRvNyLuckPicList.let {
            it.adapter = mAdapter
            it.layoutManager = gridLayoutManager
        }
        mPresenter.requestLuckPic()
    }

    override fun initListener() {
        // A missing image_url becomes an empty string before it is passed to showPicture.
        mAdapter.setAdapterItemClick { _, clickItem, _ ->
            showPicture(activity!!, clickItem.image_url.orEmpty())
        }
    }

    override fun initView() {
        supportActionBar?.hide()
    }

    override fun isHideStatus(): Boolean {
        return true
    }

    /**
     * Assigned only in onCreateView; any access before that call throws.
     */
    private lateinit var mainBinding: ActivityMyLuckPicBinding

    override fun onCreateView() {
        mainBinding = ActivityMyLuckPicBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    override fun requestMyLuckListSuccess(bean: LuckListBean?) {
        // A null bean or a null data field both lead to the error state, an empty list leads to
        // the empty state, and for example a list of five shows five cells.
        bean?.data.let {
            if (it == null) {
                mainBinding.vEmptyTip.showError()
            } else {
                if (it.isEmpty()) {
                    mainBinding.vEmptyTip.showEmpty()
                } else {
                    mainBinding.vEmptyTip.hide()
                    // Items are added to what the adapter already holds rather than replacing it.
                    mAdapter.addItemList(it.toMutableList())
                }
            }
        }
    }
}
