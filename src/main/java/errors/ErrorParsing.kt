package errors

import app.error.ErrorInfo
import app.error.parse

/** The app's error code and message for this failure (see app.error.parse). */
fun Throwable?.parseError(): ErrorInfo = parse(this)
