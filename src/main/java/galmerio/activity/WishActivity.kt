/*
 * Builds a small form in code: a title, a field for whom the wish blesses, a field for the wish
 * and a submit button. The form is sent through LampDetailApi.submitWish. submit checks the
 * blessing field and posts the form with the listId extra. On success the screen closes with its
 * result; on error it stays open with a toast. Subclasses change only the wish field's hint,
 * through wishHint.
 */
package galmerio.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import callback.StringResponseCallback
import com.velviria.almanac.qifu.R
import http.ErrorParser
import http.HttpResponse
import pay.LampDetailApi

/**
 * Makes the wish of a lit lamp (extra "listId"): whom it blesses and what is wished. On success
 * the lamp hall is told to reload (broadcast "qifumingdeng_update", carrying "needDaoLiang"
 * when given) and the screen ends with RESULT_OK.
 */
open class WishActivity : AppCompatActivity() {

    private lateinit var etBless: EditText
    private lateinit var etContent: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels, truncated; at density 3 this is 48.
        val pad = (16 * resources.displayMetrics.density).toInt()
        etBless = EditText(this).apply { setHint(R.string.lj_md_wish_bless_hint) }
        etContent = EditText(this).apply {
            setHint(wishHint())
            minLines = 3
        }
        val save = Button(this).apply {
            setText(R.string.lj_md_wish_submit)
            setOnClickListener { submit() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                setText(R.string.lj_md_wish_title)
                textSize = 18f
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, pad)
            })
            addView(etBless)
            addView(etContent)
            addView(save)
        })
    }

    /**
     * GongYiWishActivity overrides this to ask for a charity wish; by default the general wish
     * hint is shown.
     */
    protected open fun wishHint(): Int = R.string.lj_md_wish_content_hint

    private fun submit() {
        val bless = etBless.text.toString().trim()
        // An empty blessing stops the send, and the toast reuses the field's hint as its prompt.
        if (bless.isEmpty()) {
            Toast.makeText(this, R.string.lj_md_wish_bless_hint, Toast.LENGTH_SHORT).show()
            return
        }
        val listId = intent.getStringExtra("listId")
        // The birthday field carries the moment of sending in whole epoch seconds; for example,
        // 5,999 ms gives "5".
        val birthday = (System.currentTimeMillis() / 1000).toString()
        LampDetailApi.submitWish(listId, bless, birthday, etContent.text.toString().trim(), object : StringResponseCallback() {
            override fun onSuccess(response: HttpResponse<String>) {
                // needDaoLiang is always put, and is false when this screen was started without
                // it.
                sendBroadcast(Intent("qifumingdeng_update").putExtra("needDaoLiang", intent.getBooleanExtra("needDaoLiang", false)))
                setResult(Activity.RESULT_OK, Intent().putExtra("listId", listId))
                finish()
            }

            override fun onError(response: HttpResponse<String>?) {
                super.onError(response)
                // Falls back to the unlock-failure text when the error has no parsed message, and
                // the form stays open for another try.
                Toast.makeText(this@WishActivity, ErrorParser.parse(response)?.message ?: getString(R.string.lj_md_unlock_fail), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
