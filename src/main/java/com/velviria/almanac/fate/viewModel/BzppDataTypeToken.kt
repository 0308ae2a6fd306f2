/*
 * Subclassing TypeToken lets Gson target BzppData when parsing JSON.
 */
package com.velviria.almanac.fate.viewModel

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.fate.bean.BzppData

internal class BzppDataTypeToken : TypeToken<BzppData>()
