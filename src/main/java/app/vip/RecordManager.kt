/*
 * Keeps the record the app is working on in a LiveData. It starts from a JSON copy in
 * KeyValueStore or, when none is usable, from a built-in example record. setCurrentRecord replaces
 * it and by default rewrites that copy under the key loadCachedRecord reads, so the next start
 * resumes it. createRecord builds new records for that call, applyAttributes and extractExtend
 * unpack a record's attributes JSON, and hasBaziAccess combines the current record's services with
 * VipManager's subscription check.
 */
package app.vip

import androidx.lifecycle.MutableLiveData
import storage.KeyValueStore
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.expansion.formatTimestamp
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.user_lib.entity.RecordModuleExtend
import java.util.Calendar

object RecordManager {

    /** The manager itself, for callers that reach it as RecordManager.instance. */
    val instance: RecordManager get() = this

    /**
     * Read from storage once, when the object is first used; the alias properties and
     * getRecordLiveData below return this same instance.
     */
    val currentRecord: MutableLiveData<RecordModel> =
        MutableLiveData(loadCachedRecord() ?: createExampleRecord())

    val currentRecordLiveData: MutableLiveData<RecordModel> get() = currentRecord

    fun getRecordLiveData(): MutableLiveData<RecordModel> = currentRecord

    /**
     * Returns the record stored under CACHE_RECORD_MODEL, or the example record when nothing is
     * stored, the text is empty or Gson cannot parse it, so the result is never null despite its
     * nullable type.
     */
    fun loadCachedRecord(): RecordModel? {
        val cached = KeyValueStore.getString("CACHE_RECORD_MODEL")
        var record: RecordModel? = null
        if (cached != null && cached.isNotEmpty()) {
            try {
                record = Gson().fromJson(cached, object : TypeToken<RecordModel>() {}.type)
            } catch (_: Exception) {
            }
        }
        return record ?: createExampleRecord()
    }

    /**
     * Builds the demo record whose id "example" makes isExampleRecord and isExample true, and so
     * grants hasBaziAccess; its birthday is timestamp 0 formatted as yyyyMMddHHmmss.
     */
    fun createExampleRecord(): RecordModel {
        return RecordModel().apply {
            id = "example"
            isSolar = true
            isMale = true
            setDefaultHour(false)
            attributes = JsonObject()
            timezone = PayLauncher.currentTimezone()
            birthday = formatTimestamp(0, "yyyyMMddHHmmss")
            name = "示例用戶"
        }.apply {
            // Twenty services, each with only a name and empty params; none is named
            // bazi_jingsuan, so the example's bazi access comes from its id, not from this list.
            services = ResultModel<ServiceModel>().apply {
                list = arrayListOf(
                    ServiceModel().apply { name = "name"; params = JsonObject() },
                    ServiceModel().apply { name = "fortune"; params = JsonObject() },
                    ServiceModel().apply { name = "health"; params = JsonObject() },
                    ServiceModel().apply { name = "cause"; params = JsonObject() },
                    ServiceModel().apply { name = "master"; params = JsonObject() },
                    ServiceModel().apply { name = "elrevan_year"; params = JsonObject() },
                    ServiceModel().apply { name = "elrevan_month"; params = JsonObject() },
                    ServiceModel().apply { name = "bazi_month"; params = JsonObject() },
                    ServiceModel().apply { name = "bazi_year"; params = JsonObject() },
                    ServiceModel().apply { name = "ten_year_luck"; params = JsonObject() },
                    ServiceModel().apply { name = "ten_god_explain"; params = JsonObject() },
                    ServiceModel().apply { name = "constellation_explain"; params = JsonObject() },
                    ServiceModel().apply { name = "marriage_opportunity"; params = JsonObject() },
                    ServiceModel().apply { name = "love_opportunity"; params = JsonObject() },
                    ServiceModel().apply { name = "emotion_development"; params = JsonObject() },
                    ServiceModel().apply { name = "emotion_analysis"; params = JsonObject() },
                    ServiceModel().apply { name = "keep_health"; params = JsonObject() },
                    ServiceModel().apply { name = "career_analysis"; params = JsonObject() },
                    ServiceModel().apply { name = "investment_financing"; params = JsonObject() },
                    ServiceModel().apply { name = "fortune_analysis"; params = JsonObject() },
                )
            }
        }
    }

    /**
     * Builds a record from form input without making it current or storing it; pass it to
     * setCurrentRecord for that. It is always marked solar and gets an empty, non-null service
     * list.
     */
    fun createRecord(
        name: String,
        gender: String,
        calendar: Calendar,
        isDefaultHour: Boolean = false
    ): RecordModel {
        val record = RecordModel()
        record.name = name
        record.isSolar = true
        // Only the exact string "male" gives a male record; "Male", an empty string or any other
        // value yields female.
        record.isMale = gender == "male"
        record.attributes = JsonObject()
        record.setDefaultHour(isDefaultHour)
        record.timezone = PayLauncher.currentTimezone()
        // Only the Calendar's instant is used; the timezone field is filled separately by
        // PayLauncher.currentTimezone().
        record.birthday = PayLauncher.birthdayFromMillis(calendar.timeInMillis)
        record.services = ResultModel<ServiceModel>().apply {
            list = arrayListOf()
        }
        return record
    }

    /**
     * Checks in order: the example record always passes, then a bazi_jingsuan service on the
     * current record, then VipManager.hasShunliSubscription. The == true turns a missing record,
     * services or list into false.
     */
    fun hasBaziAccess(): Boolean {
        if (isExampleRecord()) return true
        val hasPurchased = currentRecord.value?.services?.list?.any { it.name == "bazi_jingsuan" } == true
        if (hasPurchased) return true
        return VipManager.hasShunliSubscription()
    }

    fun isExampleRecord(): Boolean = "example" == currentRecord.value?.id

    fun isExample(record: RecordModel?): Boolean = "example" == record?.id

    /**
     * Writes the JSON copy before publishing, so what observers receive matches what
     * loadCachedRecord returns on the next start; with persist false only the in-memory value
     * changes. Setting value must happen on the main thread.
     */
    fun setCurrentRecord(record: RecordModel, persist: Boolean = true) {
        if (persist) {
            KeyValueStore.putString("CACHE_RECORD_MODEL", record.serializableToJson())
        }
        currentRecord.value = record
    }

    /**
     * Copies attributes.list entries, objects with a string key and value, onto the record in
     * place and returns the same instance; null attributes, non-object entries and unknown keys
     * change nothing. A missing key or value, a list that is not an array, or a non-integer
     * timezone throws and ends the loop, keeping entries already applied. Example:
     * {"list":[{"key":"timezone","value":"8"}]} sets timezone to 8.
     */
    fun applyAttributes(record: RecordModel): RecordModel {
        val attrs = record.attributes ?: return record
        try {
            attrs.getAsJsonArray("list")?.forEach { element ->
                if (element.isJsonObject) {
                    val obj = element.asJsonObject
                    val key = obj["key"].asString
                    val value = obj["value"].asString
                    when (key) {
                        "name"               -> record.name = value
                        "gender"             -> record.setGender(value)
                        "relation"           -> record.setRelation(value)
                        "calendar_type"      -> record.setCalendarType(value)
                        "male_calendar_type" -> record.setMaleCalendarType(value)
                        "female_calendar_type" -> record.setFemaleCalendarType(value)
                        "family_name"        -> record.setFamilyName(value)
                        "given_name"         -> record.setGivenName(value)
                        "male_name"          -> record.setMaleName(value)
                        "female_name"        -> record.setFemaleName(value)
                        "birthday"           -> record.birthday = value
                        "male_birthday"      -> record.setMaleBirthday(value)
                        "female_birthday"    -> record.setFemaleBirthday(value)
                        "default_hour"       -> record.setDefaultHour(value)
                        "male_default_hour"  -> record.setMaleDefaultHour(value)
                        "female_default_hour" -> record.setFemaleDefaultHour(value)
                        "timezone"           -> record.timezone = value.toInt()
                        "male_timezone"      -> record.setMaleTimezone(value.toInt())
                        "female_timezone"    -> record.setFemaleTimezone(value.toInt())
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return record
    }

    /**
     * Returns null when there is no record or no attributes, and an empty RecordModuleExtend when
     * there is no extend entry. Number fields are read with asInt; father, mother, couple and
     * child keep their JSON text whether it is an array or an object. Any exception, such as a
     * relative given as a plain value, is caught and the partly filled result is returned.
     */
    fun extractExtend(record: RecordModel?): RecordModuleExtend? {
        val attrs = record?.attributes ?: return null
        val result = RecordModuleExtend()
        try {
            val extend = attrs.getAsJsonObject("extend") ?: return result
            extend.keySet()?.forEach { key ->
                val element = extend.get(key) ?: return@forEach
                when (key) {
                    "record_id" -> result.record_id = element.asInt
                    "child_num" -> result.child_num = element.asInt
                    "emotion"   -> result.emotion = element.asInt
                    "career"    -> result.career = element.asInt
                    "father" -> {
                        if (element is JsonArray) result.father = element.asJsonArray.toString()
                        else result.father = element.asJsonObject.toString()
                    }
                    "mother" -> {
                        if (element is JsonArray) result.mother = element.asJsonArray.toString()
                        else result.mother = element.asJsonObject.toString()
                    }
                    "couple" -> {
                        if (element is JsonArray) result.couple = element.asJsonArray.toString()
                        else result.couple = element.asJsonObject.toString()
                    }
                    "child" -> {
                        if (element is JsonArray) result.child = element.asJsonArray.toString()
                        else result.child = element.asJsonObject.toString()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }
}
