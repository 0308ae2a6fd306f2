/*
 * Holds one nullable JSONObject in a mutable field, which stays null until assigned.
 */
package app.json

import org.json.JSONObject

class AdJsonHolder {
    var jsonObject: JSONObject? = null
}
