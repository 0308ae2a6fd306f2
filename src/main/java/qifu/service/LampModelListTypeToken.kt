/*
 * Gson type token for reading the cached MutableList of MyLampModel.
 */
package qifu.service

import com.google.gson.reflect.TypeToken

import galmerio.model.MyLampModel

class LampModelListTypeToken : TypeToken<MutableList<MyLampModel>>()
