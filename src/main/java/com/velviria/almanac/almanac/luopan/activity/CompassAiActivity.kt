/*
 * Shows a read-only compass that turns with the device's orientation sensor, plus a list of parse
 * results for the chosen compass. The companion start opens it only with a non-empty JSON string,
 * which initViews turns into a Compass and passes to the view model before loading parse data.
 * Sensor callbacks send the heading to the view model and the compass view, and refresh four
 * direction labels. Compass-change and payment broadcasts keep the view model and the list up to
 * date.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.CompassParseData
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassAiBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassInfoBinding
import com.velviria.almanac.almanac.luopan.vm.CompassAiVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.system.ActivityPermissionLauncher
import kotlin.math.sin
import oms.mmc.fast.multitype.RAdapter
import module.router.ModuleRouter
import analytics.EventTracker
import app.vip.VipManager

class CompassAiActivity : BindingBaseUI<AlmanacActivityCompassAiBinding>() {

    private val viewModel by viewModels<CompassAiVm>()
    private val compassSensorManager: CompassSensorManager by lazy {
        CompassSensorManager(this)
    }

    private val permissionLauncher: ActivityPermissionLauncher by lazy {
        ActivityPermissionLauncher(this)
    }

    init {
        // Reading the lazy launcher inside onCreate forces it to be built then, before the layout
        // callback or the screenshot click first uses it.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // activity 创建时注册
                permissionLauncher
            }
        })
    }

    override fun initViews() {
        // 埋点 V213_luopan_ai
        EventTracker.onEvent(this, "V213_luopan_ai")
        viewBinding.vCompassView.apply {
            // The compass here only follows the sensor, so touch and pinch handling are both
            // turned off.
            setIsNeedHandleTouchEvent(false)
            setIsNeedHandleScaleEvent(false)
            openBaseLine = true
        }
        val compassView: View = viewBinding.vCompassView
        compassView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 罗盘布局完成后检查权限
                compassView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewModel.checkPermissions(permissionLauncher)
            }
        })
        viewModel.currentCompassBitmap.observe(this) {
            viewBinding.vCompassView.setCompassBitmap(
                it,
                R.drawable.default_image_circle,
                false
            )
            // The scale is 0.75 × 1.7 = 1.275, applied again each time a new bitmap arrives,
            // because setting a bitmap may reset it.
            viewBinding.vCompassView.setCompassScale(0.75f * 1.7f)
        }
        BroadcastManager.apply {
            registerCompassChangeBroadcast(this@CompassAiActivity) {
                viewModel.onPickerCompassChange(it)
            }
            registerPayBroadcast(this@CompassAiActivity) {
                // Only payments whose module name is "vip" trigger a refresh. Rebinding every row
                // makes CompassParseBinder recompute each row's lock state.
                if (it.payModule?.name == "vip") {
                    // 购买 vip，刷新列表
                    viewBinding.adapter?.apply {
                        notifyItemRangeChanged(0, itemCount)
                    }
                }
            }
        }
        compassSensorManager.setOnSensorChangedListener { degree, pitch, roll ->
            val degParameter = doubleArrayOf(
                sin(Math.toRadians(roll.toDouble())),
                sin(Math.toRadians(pitch.toDouble()))
            )
            viewModel.onDegreeChange(degree)
            viewBinding.vCompassView.updateDirection(degree, degParameter)
            // 更新下那四个方向的值
            viewBinding.tvChaoXiang.text = viewModel.getDirectionText(degree, 0)
            viewBinding.tvZuoXiang.text = viewModel.getDirectionText(degree, 1)
            viewBinding.tvGuaXiang.text = viewModel.getDirectionText(degree, 2)
            viewBinding.tvBaGua.text = viewModel.getDirectionText(degree, 3)
        }
        // 解析 Intent 传入的罗盘数据
        intent.getStringExtra("Data")?.takeIf { it.isNotEmpty() }?.let {
            // Malformed JSON is caught and gives null. In that case nothing is sent to the view
            // model and no parse data is loaded.
            val compass = try {
                val typeToken = object : TypeToken<Compass>() {
                }.type
                Gson().fromJson<Compass>(it, typeToken)
            } catch (e: Exception) {
                null
            }
            if (compass != null) {
                // The compass is set before parse data is loaded, so the load works on this
                // compass and not the previous one.
                viewModel.onPickerCompassChange(compass)
                viewModel.loadCompassParseData()
            }
        }
    }

    override fun initBinding(binding: AlmanacActivityCompassAiBinding) {
        binding.vm = viewModel
        val rAdapter = RAdapter()
        rAdapter.register(CompassParseData::class.java, CompassParseBinder())
        binding.adapter = rAdapter
        binding.titleBar.setLeftIconClick {
            finish()
        }
        // 点击更换罗盘
        binding.vCompassChange.setOnClick {
            CompassSkinActivity.start(it.context)
        }
        // 点击罗盘截屏
        binding.vCompassScreenshot.setOnClick {
            viewModel.savePicture(permissionLauncher, binding.stateView)
        }
    }

    private inner class CompassParseBinder : ItemBinder<CompassParseData, AlmanacItemCompassInfoBinding>() {
        override fun onBindViewHolder(
            binding: AlmanacItemCompassInfoBinding,
            item: CompassParseData,
            holder: RecyclerHolder
        ) {
            binding.data = item
            // A row is unlocked when its isVip is anything other than 1, or when the user is a
            // VIP. For example, isVip = 1 for a non-VIP user shows the lock, and tapping it opens
            // the VIP intro.
            binding.isVip = item.isVip != 1 || VipManager.isVip
            binding.btnLock.setOnClick { view ->
                ModuleRouter.openVipIntro(view.context)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemCompassInfoBinding {
            // Passing false leaves the RecyclerView to attach the row itself.
            return AlmanacItemCompassInfoBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        fun start(context: Context, data: String?) {
            // A null or empty string launches nothing, which matches the non-empty check in
            // initViews.
            if (data.isNullOrEmpty()) {
                return
            }
            context.startActivity(
                Intent(context, CompassAiActivity::class.java)
                    .apply {
                        putExtra("Data", data)
                    }
            )
        }
    }

}
