/*
 * Declares Room access to the poi table: lists sorted with the largest time_stamp first, single
 * rows found by id and optionally narrowed by c_id, and plain row writes.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface POIDao {

    @Query("SELECT * FROM poi ORDER BY time_stamp DESC")
    List<POI> getAll();

    @Query("SELECT * from poi WHERE c_id= :c_id AND id= :id")
    POI getItemByCidAndKey( String c_id, String id);

    @Query("SELECT * from poi WHERE id= :id")
    POI getItemByKey( String id);

    @Query("SELECT * FROM poi WHERE c_id= :c_id ORDER BY time_stamp DESC")
    List<POI> getAllByCid(String c_id);

    /**
     * With no conflict strategy, Room aborts and throws when the new row clashes with an existing
     * key.
     */
    @Insert
    void insert(POI poiItem);

    @Update
    void update(POI poiItem);

    @Delete
    void delete(POI poiItem);


}
