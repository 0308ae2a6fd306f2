/*
 * Shows one of five screen states (content, loading, error, empty, login) by toggling panels
 * inside one inflated layout. The constructor reads the styled attributes, inflates the layout and
 * adds it to this view, applies the background, then picks an initial state. Each show method
 * records the state in currentType and makes at most one panel visible under the shared container.
 * Text, icons and retry visibility change only when an argument is non-null, so earlier values
 * carry over into later calls. Retry clicks reach caller callbacks once bindClickListeners has
 * run.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velviria.almanac.base.R

class BaseLoadView : LinearLayout {

    /**
     * CONTENT hides every panel, including the container; each other value shows the container and
     * its own panel.
     */
    enum class Status {
        CONTENT, LOADING, ERROR, EMPTY, LOGIN
    }

    /**
     * Holds the BaseLoadViewType attribute, 1 to 5 in the constructor's when; the default 1 gives
     * the content state.
     */
    private var type: Int = 1
    private var bgDrawable: Drawable? = null
    private var layoutView: View? = null
    /**
     * Only the show methods change this, and only while layoutView is non-null.
     */
    var currentType: Status = Status.CONTENT
        private set

    /**
     * The attributes are read and recycled before inflation, so orientation and background are
     * known when the layout is added.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.BaseLoadView)
        type = ta.getInt(R.styleable.BaseLoadView_BaseLoadViewType, type)
        bgDrawable = ta.getDrawable(R.styleable.BaseLoadView_BaseLoadViewBg)
        val isHorizontal = ta.getBoolean(R.styleable.BaseLoadView_BaseLoadViewIsHorizontal, false)
        ta.recycle()

        orientation = if (isHorizontal) HORIZONTAL else VERTICAL

        // Inflated with attachToRoot false and then added explicitly, so the layout is added once
        // and layoutView holds its root.
        layoutView = LayoutInflater.from(context).inflate(R.layout.lj_service_layout_load, this, false)
        this@BaseLoadView.addView(layoutView)

        // This runs after addView, so the search from this view can reach vFlBaseParent.
        setBgDrawable(bgDrawable)
        // Initial state chosen by the BaseLoadViewType attribute
        if (!isInEditMode)
            // The when has no else. A type outside 1 to 5 calls no show method, so currentType
            // stays CONTENT and the panels keep their layout visibility.
            when (type) {
                1 -> showContent()
                2 -> showLoading()
                3 -> showError()
                4 -> showEmptyWithIconRes()
                5 -> showLogin()
            }
    }

    /**
     * This constructor reads no attributes and inflates nothing, so layoutView stays null and each
     * show method returns without change.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    private fun onEmptyRefreshClick(onClickEmptyRefresh: (View) -> Unit, view: View) {
        onClickEmptyRefresh(view)
    }

    private fun onErrorRetryClick(onClickErrorRetry: (View) -> Unit, view: View) {
        onClickErrorRetry(view)
    }

    /**
     * The login callback is optional; when it is null, a click on the login retry does nothing.
     */
    private fun onLoginRetryClick(onClickLoginRetry: ((View) -> Unit)?, view: View) {
        onClickLoginRetry?.invoke(view)
    }

    /** bindClickListeners under the names the shop screens use. */
    fun setOnClickListeners(
        onEmptyRefreshClick: (View) -> Unit,
        onErrorRetryClick: (View) -> Unit,
        onLoginRetryClick: ((View) -> Unit)? = null
    ) = bindClickListeners(onEmptyRefreshClick, onErrorRetryClick, onLoginRetryClick)

    /**
     * Setting the listeners again replaces the earlier ones. A view id missing from the layout is
     * skipped because of the null check.
     */
    fun bindClickListeners(
        onClickEmptyRefresh: (View) -> Unit,
        onClickErrorRetry: (View) -> Unit,
        onClickLoginRetry: ((View) -> Unit)? = null
    ) {
        findViewById<View>(R.id.vTvBaseEmptyRetry)?.setOnClickListener { onEmptyRefreshClick(onClickEmptyRefresh, it) }
        findViewById<View>(R.id.vTvBaseErrorRetry)?.setOnClickListener { onErrorRetryClick(onClickErrorRetry, it) }
        findViewById<View>(R.id.vTvBaseLoginRetry)?.setOnClickListener { onLoginRetryClick(onClickLoginRetry, it) }
    }

    fun showContent() {
        layoutView?.apply {
            currentType = Status.CONTENT
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE
        }
    }

    /**
     * Resolves iconRes to a drawable through ContextCompat; a null iconRes passes null, so the
     * empty icon stays as it was.
     */
    fun showEmptyWithIconRes(msg: String? = null, retry: String? = null, iconRes: Int? = null, hideRetry: Boolean? = null) {
        showEmpty(msg, retry, iconRes?.let { ContextCompat.getDrawable(context, it) }, hideRetry)
    }

    fun showEmpty(msg: String? = null, retry: String? = null, iconDrawable: Drawable? = null, hideRetry: Boolean? = null) {
        layoutView?.apply {
            currentType = Status.EMPTY
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE

            // A null msg, retry or icon keeps the earlier value. For example, showEmpty("No
            // items") followed by showEmpty() still shows "No items".
            msg?.apply { findViewById<TextView>(R.id.vTvBaseEmptyMsg)?.text = this }
            retry?.apply { findViewById<TextView>(R.id.vTvBaseEmptyRetry)?.text = this }
            iconDrawable?.apply { findViewById<ImageView>(R.id.vIvBaseEmpty)?.setImageDrawable(this) }
            // True hides the retry view and false shows it again; null leaves its visibility as
            // the last call set it.
            hideRetry?.apply {
                findViewById<TextView>(R.id.vTvBaseEmptyRetry)?.visibility = if (this) View.GONE else View.VISIBLE
            }
        }
    }

    fun showError(msg: String? = null, retry: String? = null, iconRes: Int? = null, hideRetry: Boolean? = null) {
        layoutView?.apply {
            currentType = Status.ERROR
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE

            msg?.apply { findViewById<TextView>(R.id.vTvBaseErrorMsg)?.text = this }
            retry?.apply { findViewById<TextView>(R.id.vTvBaseErrorRetry)?.text = this }
            // Unlike the empty state, the error icon is set from a resource id, not a drawable.
            iconRes?.apply { findViewById<ImageView>(R.id.vIvBaseError)?.setImageResource(this) }
            hideRetry?.apply {
                findViewById<TextView>(R.id.vTvBaseErrorRetry)?.visibility = if (this) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Only the message can be changed here; the loading panel has no retry or icon arguments.
     */
    fun showLoading(msg: String? = null) {
        layoutView?.apply {
            currentType = Status.LOADING
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE

            msg?.apply { findViewById<TextView>(R.id.vTvBaseLoadMsg)?.text = this }
        }
    }

    /**
     * Text, icon and retry visibility follow the same null-keeps-previous rule as showError.
     */
    fun showLogin(msg: String? = null, retry: String? = null, iconRes: Int? = null, hideRetry: Boolean? = null) {
        layoutView?.apply {
            currentType = Status.LOGIN
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.VISIBLE

            msg?.apply { findViewById<TextView>(R.id.vTvBaseLoginMsg)?.text = this }
            retry?.apply { findViewById<TextView>(R.id.vTvBaseLoginRetry)?.text = this }
            iconRes?.apply { findViewById<ImageView>(R.id.vIvBaseLogin)?.setImageResource(this) }
            hideRetry?.apply {
                findViewById<TextView>(R.id.vTvBaseLoginRetry)?.visibility = if (this) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Set background drawable for the state container; a null drawable is ignored.
     */
    fun setBgDrawable(drawable: Drawable?) {
        // A null drawable leaves both the stored bgDrawable and the container's current background
        // as they were.
        if (drawable != null) {
            bgDrawable = drawable
            findViewById<View>(R.id.vFlBaseParent)?.background = drawable
        }
    }
}
