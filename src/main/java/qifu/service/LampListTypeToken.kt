/*
 * Gson type token for reading a List of MyLampModel.
 */
package qifu.service

import com.google.gson.reflect.TypeToken

import galmerio.model.MyLampModel

class LampListTypeToken : TypeToken<List<MyLampModel>>()
