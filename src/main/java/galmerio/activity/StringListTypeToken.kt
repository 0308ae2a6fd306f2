/*
 * Supplies the ArrayList<String> type token used when parsing rule_config with Gson.
 */
package galmerio.activity

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>() {}
