/*
 * Holds one nullable JSONObject in a mutable field, which stays null until assigned; json and
 * extendJson are the same field under the names the block code reads.
 */
package app.json

import org.json.JSONObject

class AdJsonHolder {
    var jsonObject: JSONObject? = null

    var json: JSONObject?
        get() = jsonObject
        set(value) {
            jsonObject = value
        }

    var extendJson: JSONObject?
        get() = jsonObject
        set(value) {
            jsonObject = value
        }
}
