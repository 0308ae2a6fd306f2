package galmerio.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The detail of one of the user's lamps (extras "lampId" and "listId"): the lamp detail screen
 * opened at that lit copy.
 */
class LampDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SuperLampDetailActivity.start(this, intent.getStringExtra("lampId"), intent.getStringExtra("listId"), null)
        finish()
    }
}
