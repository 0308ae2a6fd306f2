/*
 * Receives the reply to the score-add PUT sent by UserScoreActivity.checkResult: success reloads
 * user info and shows a toast, error shows a failure toast, and finish hides the loading dialog
 * shown before the request.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.widget.Toast

import com.velviria.almanac.qifu.R

import com.lzy.okgo.callback.StringCallback

import http.HttpResponse

class ScoreRequestCallback(private val activity: UserScoreActivity) : StringCallback() {

    override fun onFinish() {
        super.onFinish()
        // Each callback stops here when the activity is gone or finishing, so no dialog or toast
        // is touched on a closed window.
        if (activity.getActivity() == null || activity.getActivity().isFinishing) {
            return
        }

        activity.showDialog(false)
    }

    override fun onSuccess(response: HttpResponse<String>) {
        if (activity.getActivity() == null || activity.getActivity().isFinishing) {
            return
        }
        activity.initData()

        Toast.makeText(activity.getActivity(), activity.getString(R.string.lingji_add_score_success), Toast.LENGTH_LONG).show()
    }

    override fun onError(response: HttpResponse<String>) {
        super.onError(response)
        if (activity.getActivity() == null || activity.getActivity().isFinishing) {
            return
        }

        Toast.makeText(activity, "充值失败，请联系客服", Toast.LENGTH_SHORT).show()
    }

}
