/*
 * Declares Room operations for BeaconDataFeedback: a replace-on-conflict insert, an entity delete,
 * a delete-all, and a load of one row whose result column equals the given flag.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.beacon.BeaconDataFeedback;

@Dao
public interface BeaconDataFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(BeaconDataFeedback data);

    @Delete
    void deleteData(BeaconDataFeedback data);

    @Query("DELETE FROM BeaconDataFeedback")
    void deleteAll();

    /**
     * The boolean is matched as 1 or 0, and only one row is returned.
     */
    @Query("select * from beacondatafeedback where result = :result")
    BeaconDataFeedback loadData(boolean result);
}
