/*
 * Declares the app's Room database over the listed entities and keeps one shared instance in the
 * companion. init must run before getDb returns anything but null, and destroyInstance closes that
 * instance and clears it so a later init builds a new one. insertData turns a Bitmap (as PNG) or
 * raw bytes into Base64 text and saves it as a BytesData row under a key. loadData reads that row
 * back through the same DAO. Each abstract accessor returns the DAO that Room generates for its
 * table.
 */
package com.dallavel.nmns.db

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.dallavel.nmns.homepage.GetInfoFeedback
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.beacon.BeaconDataFeedback
import com.dallavel.nmns.model.building.AllBuildings
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback
import com.dallavel.nmns.model.guide.ExhhallFeedback
import com.dallavel.nmns.model.guide.ThemeGuideFeedback
import com.dallavel.nmns.model.guide.TimeGuideFeedback
import com.dallavel.nmns.model.guide.VoiceGuideFeedback
import com.dallavel.nmns.model.news_and_activity.BannerFeedback
import com.dallavel.nmns.model.news_and_activity.NewsFeedback
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback
import com.dallavel.nmns.model.selections.GetLinkFeedback
import com.dallavel.nmns.model.survey.SurveyFeedback

import java.io.ByteArrayOutputStream

/**
 * Because the builder uses fallbackToDestructiveMigration, raising this version without a
 * migration drops and recreates every table, and all cached rows are lost.
 */
@Database(entities = [BytesData::class, AllBuildings::class, ActivityData::class, ApiVersionData::class, GetInfoFeedback::class, GetLinkFeedback::class,
    NewsFeedback::class, OnboardFeedback::class, BannerFeedback::class, ExhhallFeedback::class, GeoFenceFeedback::class,
    BeaconDataFeedback::class, SurveyFeedback::class, ThemeGuideFeedback::class, TimeGuideFeedback::class, CustomizeGuideSearchFeedback::class,
    VoiceGuideFeedback::class, ExhibitListFeedback::class, BuildingFloors::class, POI::class, Exhibit::class], version = 4)
@TypeConverters(TypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private const val DATABASE_NAME = "mydb"

        /**
         * The JvmName overrides stop the property's generated getter from clashing with the
         * explicit getDb() below, which would otherwise share the JVM name getDb.
         */
        @get:JvmName("getDbValue") @set:JvmName("setDbValue")
        var db: AppDatabase? = null

        /** The database as the Kotlin callers ask for it (AppDatabase.getDb()). */
        @JvmStatic
        fun getDb(): AppDatabase? = db

        fun destroyInstance(){
            // Closes the open database and clears the reference.
            db?.close()
            db = null
        }

        /**
         * The application context is used so that the long-lived instance does not keep a
         * reference to whatever context was passed in.
         */
        fun init(context : Context) {
            if (db == null) {
                db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().build()
            }
        }
    }

    /**
     * Null, or any value that is neither a ByteArray nor a Bitmap, returns without writing. A
     * Bitmap is compressed to PNG, and PNG ignores the quality value 100 because it is lossless.
     */
    fun insertData(key: String, bitmapOrBytes: Any?) {
        val bytes = when (bitmapOrBytes) {
            null -> return
            is ByteArray -> bitmapOrBytes
            is Bitmap -> {
                val baos = ByteArrayOutputStream()
                bitmapOrBytes.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val b = baos.toByteArray()
                baos.close()
                b
            }
            else -> return
        }
        // Flag 0 is Base64.DEFAULT, so the text gets a line break every 76 characters, and readers
        // must decode with a matching flag.
        val value = Base64.encodeToString(bytes, 0)
        val byte = BytesData()
        // The key becomes the primary key url, so each key maps to at most one row.
        byte.url = key
        byte.value = value
        bytesDataModel().insertData(byte)
    }

    /**
     * Returns the stored row with its value still Base64-encoded, so callers decode it themselves.
     */
    fun loadData(key: String): BytesData {
        return bytesDataModel().loadData(key)
    }




    abstract fun allbuildingsModel(): AllBuildingsDao

    abstract fun bytesDataModel(): BytesDataDao

    abstract fun activityDataModel(): ActivityDataDao

    abstract fun apiVersionDataModel(): ApiVersionDao

    abstract fun getInfoFeedbackModel(): GetInfoFeedbackDao
    abstract fun getLinkFeedbackModel(): GetLinkFeedbackDao
    abstract fun getNewsFeedbackModel(): NewsFeedbackDao
    abstract fun getOnboardFeedbackModel() : OnboardFeedbackDao
    abstract fun getBannerFeedbackModel() : BannerFeedbackDao
    abstract fun getExhhallFeedbackModel() : ExhhallFeedbackDao
    abstract fun getGeoFenceFeedbackModel() : GeoFenceFeedbackDao
    abstract fun getBeaconDataFeedBackModel() : BeaconDataFeedbackDao
    abstract fun getSurveyFeedbackModel() : SurveyFeedbackDao
    abstract fun getThemeGuideFeedbackModel() : ThemeGuideFeedbackDao
    abstract fun getTimeGuideFeedbackModel() : TimeGuideFeedbackDao
    abstract fun getCustomizeGuideSearchFeedbackModel() : CustomizeGuideSearchFeedbackDao
    abstract fun getVoiceGuideFeedbackModel() : VoiceGuideFeedbackDao
    abstract fun getExhibitListFeedbackModel() : ExhibitListFeedbackDao
    abstract fun getBuildingFloorsModel() : BuildingFloorsDao
    abstract fun getPOIModel() : POIDao
    abstract fun getExhibitModel() : ExhibitDao
}
