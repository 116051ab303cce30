/*
 * Room DAO for GeoFenceFeedback rows: replacing insert, entity delete, lookup by the boolean
 * result, and a delete of every row.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback;

@Dao
public interface GeoFenceFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertData(GeoFenceFeedback geoFenceFeedback);

    @Delete
    public void deleteData(GeoFenceFeedback geoFenceFeedback);

    /**
     * Returns null when no row has this result.
     */
    @Query("select * from geofencefeedback where result = :result")
    public GeoFenceFeedback loadData(boolean result);

    @Query("DELETE FROM GeoFenceFeedback")
    public void deleteAll();
}
