/*
 * Declares Room operations for BuildingFloors rows found by cid: a replace-on-conflict insert, a
 * delete by entity or by cid string, a delete-all, and a single-row load by cid.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.building.BuildingFloors;

@Dao
public interface BuildingFloorsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(BuildingFloors data);

    @Delete
    void deleteData(BuildingFloors data);

    /**
     * Needs only the cid string, not a whole entity, and has the same effect as deleteData
     * matching on cid.
     */
    @Query("Delete from BuildingFloors where cid = :cid")
    void deleteDataByCid(String cid);

    @Query("DELETE FROM BuildingFloors")
    void deleteAll();

    @Query("select * from BuildingFloors where cid = :cid")
    BuildingFloors loadData(String cid);
}
