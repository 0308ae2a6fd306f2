package movement

import android.text.method.LinkMovementMethod

/** Hands taps on a TextView's text to the ClickableSpan under them. */
class ClickMovementMethod : LinkMovementMethod()
