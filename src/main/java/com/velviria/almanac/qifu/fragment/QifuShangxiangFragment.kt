package com.velviria.almanac.qifu.fragment

import android.app.Activity
import callback.ResponseCallback
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.qifu.databinding.QifuFragmentShangxiangBinding
import http.HttpResponse

/**
 * The incense step of the qifu altar: a tap lights the incense at the server; once lit the host
 * screen ends with RESULT_OK, which moves the qifu guide on to its next step.
 */
class QifuShangxiangFragment : BaseFragment<QifuFragmentShangxiangBinding>() {

    override fun bindView(): QifuFragmentShangxiangBinding = QifuFragmentShangxiangBinding.inflate(layoutInflater)

    override fun initView() {
        viewBinding.root.setOnClickListener {
            PrayApi.litIncense(object : ResponseCallback<Any>() {
                override fun onError(response: HttpResponse<Any>) {
                    super.onError(response)
                    activity?.let { PayToaster.show(it, "上香失敗，請重新嘗試") }
                }

                override fun onSuccess(response: HttpResponse<Any>) {
                    activity?.apply {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            })
        }
    }
}
