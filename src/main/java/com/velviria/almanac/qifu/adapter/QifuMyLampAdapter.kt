/*
 * Binds each of the user's lamps to a list row. convert matches the row's MyLampModel to a
 * LampModel by lamp_id to get a name and image. It turns end_time into whole days left and uses
 * that count to pick a lit, low-oil or extinguished look. Two back-light animations are loaded
 * once in init and shared by all rows. setNameList supplies per-position names, which are shown
 * only when that list's size matches the lamp list. Row clicks either open LampDetailActivity or
 * submit an offering through updateGp, which closes the host activity on success.
 */
package com.velviria.almanac.qifu.adapter

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.qifu.R
import callback.ResponseCallback
import http.HttpResponse
import imageloader.ImageLoader2
import galmerio.activity.LampDetailActivity
import galmerio.model.LampModel
import galmerio.model.MyLampModel
import galmerio.view.FloatingShapeEntity
import galmerio.view.ShapeEntity
import galmerio.view.ShapeFlowView
import pay.StatUtils

class QifuMyLampAdapter(
        private val activity: Activity,
        private var myLampModels: List<MyLampModel>?,
        private var lampModels: List<LampModel>
) :
        BaseQuickAdapter<MyLampModel, BaseViewHolder>(R.layout.qifu_my_lamp_item, myLampModels) {

    private var daxianList: List<String>? = null
    private var backAnimation1: Animation? = null
    private var backAnimation2: Animation? = null

    init {

        initAnimation()
    }

    private fun initAnimation() {
        backAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back2)
        backAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back4)
    }

    fun setMyLampModels(myLampModels: List<MyLampModel>?, lampModels: List<LampModel>) {
        this.myLampModels = myLampModels
        this.lampModels = lampModels
        setNewData(myLampModels)
    }

    fun setNameList(daxianList: List<String>?) {
        this.daxianList = daxianList
    }

    /**
     * Submits a "lamp" worship order for the item's lamp_id, list_id and end_time with the chosen
     * image and name; success sets result code 100 and finishes the activity, while failure only
     * shows a toast and keeps the screen open.
     */
    fun updateGp(imag: String, name: String, item: MyLampModel) {
        val lamp_id = item.lamp_id
        val list_id = item.list_id
        val end_time = item.end_time

        PrayApi.submitWorshipOrder(
                "lamp",
                lamp_id, list_id, name, imag, end_time,
                object : ResponseCallback<Any>() {
                    override fun onError(response: HttpResponse<Any>) {
                        super.onError(response)
                        PayToaster.show(activity, "供奉失敗，請更換貢品重新嘗試")
                    }

                    override fun onSuccess(response: HttpResponse<Any>) {
                        activity.setResult(100)
                        activity.finish()
                    }
                }
        )
    }

    override fun convert(
            helper: BaseViewHolder, item: MyLampModel) {
        helper.setText(R.id.qfmdMyLampItemYuanZhu, activity.getString(R.string.md_yuanzhu) + item.wish_bless)
        val leftTimeMS: Long
        // Whole days left: end_time is in seconds, so it is scaled to milliseconds, the current
        // time is subtracted, and the difference is divided down to days, rounding down; an end
        // 3.5 days away gives 3, and one passed less than a day ago gives -1.
        leftTimeMS = (item.end_time.toLong() * 1000L - System.currentTimeMillis()).floorDiv(1000L * 60 * 60 * 24)
        var lampName: String? = ""
        var imgUrl: String? = ""
        // The first entry with a non-null lamp_id equal to the item's supplies the name and image;
        // with no match, both stay empty strings.
        for (i in lampModels.indices) {

            if (lampModels[i].lamp_id != null && lampModels[i].lamp_id == item.lamp_id) {
                lampName = lampModels[i].name
                imgUrl = lampModels[i].image
                break
            }
        }
        helper.setText(R.id.qfmdMyLampItemLampName, lampName)//灯的名字

        val lamp_iv = helper.getView<ImageView>(R.id.qfmdMyLampItemLampView)//灯的image

        //背光1
        val izhuguang2 = helper.getView<ImageView>(R.id.qfmdMyLampBackLight1)
        //背光2
        val izhuguang4 = helper.getView<ImageView>(R.id.qfmdMyLampBackLight2)
        //灯芯
        val xin = helper.getView<ImageView>(R.id.qfmdMyLampXin)
        val bian = helper.getView<ImageView>(R.id.qfmdMyLampFrontLight)


        // More than 7 days counts as full, 0 to 7 as running low, and a negative count as out; for
        // example, 8 days takes this branch and 7 takes the next.
        if (leftTimeMS > 7) {//灯油充足
            val tip = activity.getString(R.string.qfmd_my_lamp_item_tip2, leftTimeMS)
            val lampItemStatusResId = activity.resources.getColor(R.color.my_lamp_item_status1)
            val lampItemNormalResId = mContext.resources.getColor(R.color.my_lamp_item_text)
            val spannableString = SpannableString(tip)
            // Colours the first two characters normal, everything up to the last character with
            // the status colour, and the last character normal again; the tip text must be at
            // least three characters long for these ranges.
            spannableString.setSpan(ForegroundColorSpan(lampItemNormalResId), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(lampItemStatusResId), 2, tip.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(lampItemNormalResId), tip.length - 1, tip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.qfmdMyLampItemLampStatus, spannableString)
        } else if (leftTimeMS >= 0) {//灯油快用完了
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip3, leftTimeMS))
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.resources.getColor(R.color.my_lamp_item_status1))
        } else {//灯已经灭了
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip4))
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.resources.getColor(R.color.my_lamp_item_status1))
        }
        val liZi = helper.getView<ShapeFlowView>(R.id.qfmdMyLampLiZi)
        // The lit look applies to any count from 0 up: lamp image, running back-light animations,
        // wick, front light and particles.
        if (leftTimeMS >= 0) {
            ImageLoader2.getInstance().displayImage(activity, imgUrl, lamp_iv, R.drawable.qifu_lamp_default)

            izhuguang2.startAnimation(backAnimation1)
            izhuguang4.startAnimation(backAnimation2)

            izhuguang2.visibility = View.VISIBLE
            izhuguang4.visibility = View.VISIBLE
            xin.visibility = View.VISIBLE
            bian.visibility = View.VISIBLE

            //粒子
            val lists = ArrayList<ShapeEntity>()
            //浮游小圆点
            for (i in 0..6) {
                // Seven particles (0..6 inclusive), each with a random first argument in [0, 13).
                val floatingShapeEntity = FloatingShapeEntity(Math.random() * 13, 0.5f, liZi)
                lists.add(floatingShapeEntity)
            }
            liZi.shapeEntity = lists
            liZi.startAnimation()
            liZi.visibility = View.VISIBLE

        } else {
            // Out lamps pass an empty URL with the grey default drawable and hide every glow view
            // and the particles.
            ImageLoader2.getInstance().displayImage(activity, "", lamp_iv, R.drawable.qifu_lamp_hui_default)
            izhuguang2.visibility = View.GONE
            izhuguang4.visibility = View.GONE
            liZi.visibility = View.GONE
            xin.visibility = View.GONE
            bian.visibility = View.GONE
        }

        // Logs a stat event, then opens LampDetailActivity for this lamp's lampId and listId.
        helper.getView<View>(R.id.qfmdMyLampItemAddLampDay).setOnClickListener {
            StatUtils.logStat(mContext, "明灯_灯_点灯_添加灯油：v1024_galmerio_tianjiadengyou")
            val intent = Intent(activity, LampDetailActivity::class.java)
            intent.putExtra("lampId", item.lamp_id)
            intent.putExtra("listId", item.list_id)
            activity.startActivity(intent)
        }

        //供奉神像
        val imgUrl2 = imgUrl
        val lampName2 = lampName

        helper.getView<View>(R.id.qfmdMyLampItemGongfeng).setOnClickListener {
            if (imgUrl2 != null && lampName2 != null) {
                updateGp(imgUrl2, lampName2, item)
            }
        }


        // Names are indexed by adapterPosition, so they apply only when the list holds exactly one
        // entry per lamp; an empty entry clears the field.
        if (daxianList != null && daxianList!!.size == myLampModels!!.size) {
            if (TextUtils.isEmpty(daxianList!![helper.adapterPosition])) {
                helper.setText(R.id.qfmdMyLampItemdaxian, "")
            } else {
                helper.setText(R.id.qfmdMyLampItemdaxian, "供奉神像：" + daxianList!![helper.adapterPosition])
            }
        }
    }

}
