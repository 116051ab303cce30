/*
 * Room type converters that let entities keep arrays, JSON objects, maps, numbers, bitmaps and
 * byte arrays in text columns. Most methods parse a JSON string into a typed array with Gson, a
 * few write values back out as JSON, and the rest turn numbers into text and binary data into
 * Base64. Each call builds a new Gson instance, and the class has no fields, so nothing is kept
 * between conversions. Room picks a method by matching its parameter and return types to a field's
 * type.
 */
package com.dallavel.nmns.db

import android.graphics.Bitmap
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dallavel.nmns.model.beacon.AllBeaconData
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.Guider
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData
import com.dallavel.nmns.model.guide.CustomGuideCategory
import com.dallavel.nmns.model.guide.ExhhallData
import com.dallavel.nmns.model.guide.ThemeGuide
import com.dallavel.nmns.model.guide.TimeGuide
import com.dallavel.nmns.model.guide.VoiceGuide
import com.dallavel.nmns.model.news_and_activity.BannerData
import com.dallavel.nmns.model.news_and_activity.NewsData
import com.dallavel.nmns.model.news_and_activity.NoticeData
import com.dallavel.nmns.model.news_and_activity.OpenTime
import com.dallavel.nmns.model.selections.LinkData
import com.dallavel.nmns.model.survey.Survey

import java.io.ByteArrayOutputStream
import java.util.HashMap

class TypeConverter {

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToNewskDatas(json: String): Array<NewsData> {
		// Passing the array class gives Gson the element type at runtime, so the JSON must be an
		// array of objects; for example, a two-item JSON array gives a two-element array. Every
		// string-to-array converter below works the same way.
		return Gson().fromJson(json, Array<NewsData>::class.java)
	}


	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToNoticeData(json: String): Array<NoticeData> {
		return Gson().fromJson(json, Array<NoticeData>::class.java)
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text that is not a plain decimal int: "42"
	 * gives 42, but "4.2" or "" throws. toString(Int) below does the reverse.
	 */
	@androidx.room.TypeConverter
	fun toInt(text: String): Int = Integer.parseInt(text)

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToBannerData(json: String): Array<BannerData> {
		return Gson().fromJson(json, Array<BannerData>::class.java)
	}

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToIntArray(json: String): Array<Int> {
		// Elements come back boxed as Integer, so "[1,2,3]" gives three values. A JSON number with
		// a fraction, such as 1.5, fails to parse into Int.
		return Gson().fromJson(json, Array<Int>::class.java)
	}

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToStringArray(json: String): Array<String> {
		return Gson().fromJson(json, Array<String>::class.java)
	}


	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToBuildings(json: String): Array<Building> {
		return Gson().fromJson(json, Array<Building>::class.java)
	}
	@androidx.room.TypeConverter
	fun stringToGuiderArray(json: String): Array<Guider> {
		return Gson().fromJson(json, Array<Guider>::class.java)
	}

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToExhibitArray(data: String): Array<Exhibit> {
		return Gson().fromJson(data, Array<Exhibit>::class.java)
	}

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToBuildingFloorArray(data: String): Array<BuildingFloor> {
		return Gson().fromJson(data, Array<BuildingFloor>::class.java)
	}


	@androidx.room.TypeConverter
	fun stringToTimeGuideData(json: String): Array<TimeGuide> {
		return Gson().fromJson(json, Array<TimeGuide>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToThemeGuideData(json: String): Array<ThemeGuide> {
		return Gson().fromJson(json, Array<ThemeGuide>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToCustomGuideCategoryData(json: String): Array<CustomGuideCategory> {
		return Gson().fromJson(json, Array<CustomGuideCategory>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToVoiceGuideData(json: String): Array<VoiceGuide> {
		return Gson().fromJson(json, Array<VoiceGuide>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToExhhallData(json: String): Array<ExhhallData> {
		return Gson().fromJson(json, Array<ExhhallData>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToLinkDatas(json: String): Array<LinkData> {
		return Gson().fromJson(json, Array<LinkData>::class.java)
	}

	// Gson 구현
	@androidx.room.TypeConverter
	fun stringToOpenTime(json: String): Array<OpenTime> {
		return Gson().fromJson(json, Array<OpenTime>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToSurveyArray(json: String): Array<Survey> {
		return Gson().fromJson(json, Array<Survey>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToAllBeaconData(json: String): Array<AllBeaconData> {
		return Gson().fromJson(json, Array<AllBeaconData>::class.java)
	}

	@androidx.room.TypeConverter
	fun stringToAllGeoFenceData(json: String): Array<AllGeoFenceData> {
		return Gson().fromJson(json, Array<AllGeoFenceData>::class.java)
	}

	/**
	 * Together with jsonObjectToString, this lets any JSON round-trip through a column without a
	 * fixed model class.
	 */
	@androidx.room.TypeConverter
	fun stringToJsonObject(data: String): JsonObject {
		return Gson().fromJson(data, JsonObject::class.java)
	}

	@androidx.room.TypeConverter
	fun jsonObjectToString(data: JsonObject): String {
		return Gson().toJson(data)
	}

	@androidx.room.TypeConverter
	fun stringToHashMap(data: String): HashMap<String, Long> {
		// Type erasure means a plain class object cannot carry the String and Long type arguments,
		// so the TypeToken subclass supplies the full generic type. Values are read as Long, so
		// {"a":3} gives a map with "a" mapped to 3L.
		return Gson().fromJson(data, StringToHashMapTypeToken().type)
	}

	@androidx.room.TypeConverter
	fun mapToString(data: HashMap<String, Long>):String {
		return Gson().toJson(data)
	}

	@androidx.room.TypeConverter
	fun arrayToString(data: Array<Any>): String {
		// Gson serializes each element by its runtime class, so any array passed here becomes a
		// JSON array that the matching string-to-array method can read back.
		return Gson().toJson(data)
	}

	@androidx.room.TypeConverter
	fun stringArrayToString(data:Array<String>): String {
		return Gson().toJson(data)
	}

	@androidx.room.TypeConverter
	fun guiderArrayToString(data:Array<Guider>): String {
		return Gson().toJson(data)
	}

	@androidx.room.TypeConverter
	fun toString(value: Int): String = value.toString()


	// Bitmap is stored as a Base64-encoded PNG
	@androidx.room.TypeConverter
	fun toString(bitmap: Bitmap): String {
		val byteArrayOutputStream = ByteArrayOutputStream()
		// PNG is lossless, so the quality value 100 has no effect. The bytes are taken from the
		// stream only after compress has written them.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
		val byteArray = byteArrayOutputStream.toByteArray()
		// Base64.DEFAULT inserts line breaks into the output, so the stored text can span several
		// lines.
		val result = Base64.encodeToString(byteArray, Base64.DEFAULT)
		return result
	}

	@androidx.room.TypeConverter
	fun toString(data: ByteArray): String {
		// Uses the same Base64 encoding as the bitmap converter, applied to the raw bytes with no
		// compression step.
		val result = Base64.encodeToString(data, Base64.DEFAULT)
		return result
	}
}
