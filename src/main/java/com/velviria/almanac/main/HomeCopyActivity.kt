package com.velviria.almanac.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import callback.LifecycleListener
import com.velviria.almanac.main.dailog.ExitConfirmDialog
import com.velviria.almanac.main.databinding.MainActivityHomeBinding
import com.velviria.almanac.main.databinding.MainItemHomeTabBinding
import com.velviria.almanac.main.home.HomeTab
import com.velviria.almanac.main.home.HomeTabs
import com.velviria.almanac.main.vm.MainActivityVm
import java.util.Calendar

/**
 * The home shell: a content area that hosts one tab fragment at a time and a bottom bar of tabs.
 * Tab fragments are created once, on first selection, and then shown and hidden. The activity
 * scoped MainActivityVm is shared with the tab fragments (activityViewModels). Intents select a
 * tab through the presenter's HomeRouter ("action_tab_type", "ext_data"); Back asks before leaving.
 * The bottom bar fades as the huangli tab slides its page behind (LifecycleListener).
 */
open class HomeCopyActivity : AppCompatActivity(), MainView, LifecycleListener {

    protected lateinit var binding: MainActivityHomeBinding
    private var presenter: MainPresenter? = null

    val viewModel: MainActivityVm by ViewModelLazy(
        MainActivityVm::class,
        DefaultViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    /** The date the tabs show; "ext_data" sets it. */
    var currentTime: Calendar = Calendar.getInstance()

    /** Key of the selected tab. */
    var currentTab: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        for (tab in HomeTabs.all.filter { it.inBar }) addBarButton(tab)
        MainPresenterImpl(this, this)
        presenter?.initRouter()
        // A recreated screen keeps its tab; a new one opens the tab its intent names, else the
        // default.
        if (savedInstanceState != null) {
            selectTab(savedInstanceState.getString(KEY_TAB))
        } else {
            presenter?.routeFromIntent()
        }
        if (currentTab == null) selectTab(HomeTabs.DEFAULT)
        presenter?.clearVolleyCache()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ExitConfirmDialog(this@HomeCopyActivity).showWithAd(null)
            }
        })
    }

    override fun setPresenter(presenter: MainPresenter) {
        this.presenter = presenter
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        presenter?.routeFromIntent()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    /**
     * A tab starts some screens through this activity (the weather tab's city choice and city
     * manager); their results go on to the tab shown.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentTab?.let { supportFragmentManager.findFragmentByTag(it) }?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TAB, currentTab)
    }

    private fun addBarButton(tab: HomeTab) {
        val item = MainItemHomeTabBinding.inflate(layoutInflater, binding.homeBottomBar, false)
        item.homeTabText.setText(tab.title)
        item.homeTabText.setCompoundDrawablesWithIntrinsicBounds(0, tab.icon, 0, 0)
        item.root.tag = tab.key
        item.root.setOnClickListener { selectTab(tab.key) }
        binding.homeBottomBar.addView(item.root)
    }

    /**
     * Shows the tab with this key; an unknown key or null keeps the current tab. A tab whose
     * module gives no fragment shows an empty container.
     */
    fun selectTab(tab: String?) {
        val target = HomeTabs.find(tab) ?: return
        currentTab = target.key
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (other in HomeTabs.all) {
            if (other.key == target.key) continue
            fm.findFragmentByTag(other.key)?.let { transaction.hide(it) }
        }
        val shown = fm.findFragmentByTag(target.key)
        if (shown != null) {
            transaction.show(shown)
        } else {
            target.create(currentTime.timeInMillis)?.let { transaction.add(R.id.homeContent, it, target.key) }
        }
        transaction.commitNowAllowingStateLoss()
        for (i in 0 until binding.homeBottomBar.childCount) {
            val button: View = binding.homeBottomBar.getChildAt(i)
            button.isSelected = button.tag == target.key
        }
    }

    /** Shows [date] on the tab with this key. */
    fun selectTab(date: Calendar, tab: String?) {
        currentTime = date
        setTopbarDate(date)
        selectTab(tab)
    }

    /** The date shown at the top of the tabs; they observe it through MainActivityVm. */
    fun setTopbarDate(time: Calendar) {
        viewModel.dateObserver.value = time
    }

    fun hiddenBottomBar(hidden: Boolean) {
        binding.homeBottomBar.isVisible = !hidden
    }

    override fun onBottomBarAlphaChange(alpha: Float) {
        binding.homeBottomBar.alpha = alpha
    }

    companion object {
        private const val KEY_TAB = "home_tab"
    }
}
