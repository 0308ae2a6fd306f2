/*
 * Turns a Parcelable or Serializable object into Gson JSON text, passing null through as null;
 * each call builds a fresh Gson.
 */
package com.velviria.almanac.expansion

import android.os.Parcelable
import com.google.gson.GsonBuilder
import java.io.Serializable

fun Parcelable?.toJson(): String? {
    if (this == null) {
        return null
    }
    return GsonBuilder().create().toJson(this)
}

fun Serializable?.toJson(): String? {
    if (this == null) {
        return null
    }
    return GsonBuilder().create().toJson(this)
}
