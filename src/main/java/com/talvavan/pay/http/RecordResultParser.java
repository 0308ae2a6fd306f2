/*
 * Parses a response into ResultModel<RecordModel> in two passes. Gson first builds the object
 * graph. Then each record's attributes object is scanned for a "list" array of key/value objects,
 * and each value is copied onto the matching typed setter of that record. The second pass runs
 * inside its own try, so a malformed attribute stops the filling but the Gson result is still
 * returned. The response is closed in every case.
 */
package com.talvavan.pay.http;

import com.velviria.almanac.util.res.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import java.lang.reflect.Type;
import java.util.List;

import callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RecordResultParser extends ResponseCallback<ResultModel<RecordModel>> {

	@Override
	public ResultModel<RecordModel> convertResponse(Response response) throws Throwable {
		ResponseBody body = response.body();
		if (body == null) return null;

		ResultModel<RecordModel> result = null;

		try {
			Gson gson = GsonUtils.getGson();
			JsonReader jsonReader = new JsonReader(body.charStream());
			// The anonymous TypeToken subclass keeps the RecordModel type argument at runtime; a
			// plain class literal would erase it.
			Type type = new TypeToken<ResultModel<RecordModel>>() {
			}.getType();
			//1.json转化为对象;
			result = gson.fromJson(jsonReader, type);
			try {
				// A null result, a null list or an empty list skips the second pass, and the
				// result is returned as Gson built it.
				if (null != result && null != result.getList() && !result.getList().isEmpty()) {

					List<RecordModel> list = result.getList();
					int size = list.size();

					RecordModel recordModel = null;
					JsonObject attributes = null;
					JsonArray jsonArray = null;

					for (int i = 0; i < size; i++) {
						recordModel = list.get(i);

						attributes = recordModel.getAttributes();

						if (null != attributes) {

							// getAsJsonArray casts the member, so a "list" that is present but not
							// an array throws; the inner catch swallows it, leaving this and later
							// records unfilled. A missing "list" gives null and is skipped.
							jsonArray = attributes.getAsJsonArray("list");

							if (null != jsonArray && jsonArray.size() > 0) {
								int index = 0;
								int capacity = jsonArray.size();

								while (index < capacity) {
									JsonElement jsonElement = jsonArray.get(index);
									// The index must be advanced here because the continue
									// bypasses the increment at the bottom of the loop.
									if (!jsonElement.isJsonObject()) {
										index++;
										continue;
									}
									// 只关注 Json Object
									JsonObject jsonObject = (JsonObject) jsonElement;
									// Each entry needs both "key" and "value". A missing member,
									// or a JSON null value, makes these calls throw and ends the
									// pass for all remaining entries and records.
									String key = jsonObject.get("key").getAsString();
									String value = jsonObject.get("value").getAsString();
									// Keys match exactly and case-sensitively, and unknown keys
									// are ignored. A repeated key overwrites the earlier value,
									// e.g. two "name" entries "A" then "B" leave "B".
									if ("name".equals(key)) {
										recordModel.setName(value);
									} else if ("family_name".equals(key)) {
										recordModel.setFamilyName(value);
									} else if ("given_name".equals(key)) {
										recordModel.setGivenName(value);
									} else if ("gender".equals(key)) {
										recordModel.setGender(value);
									} else if ("birthday".equals(key)) {
										recordModel.setBirthday(value);
									} else if ("calendar_type".equals(key)) {
										recordModel.setCalendarType(value);
									} else if ("timezone".equals(key)) {
										// parseInt turns "8" into 8 but throws on "8.0" or an
										// empty value, which stops the pass; the other timezone
										// keys behave the same way.
										recordModel.setTimezone(Integer.parseInt(value));

									} else if ("default_hour".equals(key)) {
										recordModel.setDefaultHour(value);
									} else if ("relation".equals(key)) {
										recordModel.setRelation(value);
									}

									//合婚
									else if ("male_name".equals(key)) {
										recordModel.setMaleName(value);
									} else if ("male_birthday".equals(key)) {
										recordModel.setMaleBirthday(value);
									} else if ("male_calendar_type".equals(key)) {
										recordModel.setMaleCalendarType(value);
									} else if ("male_default_hour".equals(key)) {
										recordModel.setMaleDefaultHour(value);
									} else if ("male_timezone".equals(key)) {
										recordModel.setMaleTimezone(Integer.parseInt(value));
									} else if ("female_name".equals(key)) {
										recordModel.setFemaleName(value);
									} else if ("female_birthday".equals(key)) {
										recordModel.setFemaleBirthday(value);
									} else if ("female_calendar_type".equals(key)) {
										recordModel.setFemaleCalendarType(value);
									} else if ("female_default_hour".equals(key)) {
										recordModel.setFemaleDefaultHour(value);
									} else if ("female_timezone".equals(key)) {
										recordModel.setFemaleTimezone(Integer.parseInt(value));
									}

									// 结义 name_a,gender_a,birthday_a,calendar_type_a,default_hour_a,timezone_a ;name_b,gender_b,birthday_b,calendar_type_b,default_hour_b,timezone_b
									else if ("name_a".equals(key)) {
										recordModel.setNameA(value);
									} else if ("gender_a".equals(key)) {
										recordModel.setGenderA(value);
									} else if ("birthday_a".equals(key)) {
										recordModel.setBirthdayA(value);
									} else if ("calendar_type_a".equals(key)) {
										recordModel.setCalendar_typeA(value);
									} else if ("default_hour_a".equals(key)) {
										recordModel.setDefault_hourA(value);
									} else if ("timezone_a".equals(key)) {
										recordModel.setTimezoneA(Integer.parseInt(value));
									} else if ("name_b".equals(key)) {
										recordModel.setNameB(value);
									} else if ("gender_b".equals(key)) {
										recordModel.setGenderB(value);
									} else if ("birthday_b".equals(key)) {
										recordModel.setBirthdayB(value);
									} else if ("calendar_type_b".equals(key)) {
										recordModel.setCalendar_typeB(value);
									} else if ("default_hour_b".equals(key)) {
										recordModel.setDefault_hourB(value);
									} else if ("timezone_b".equals(key)) {
										recordModel.setTimezoneB(Integer.parseInt(value));
									}

									index++;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// 解析属性出错时忽略，仍返回已解析的结果
			}
		} finally {
			response.close();
		}
		return result;
	}
}
