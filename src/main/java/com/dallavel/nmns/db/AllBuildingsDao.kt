package com.dallavel.nmns.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dallavel.nmns.model.building.AllBuildings

@Dao
interface AllBuildingsDao {
    /**
     * REPLACE means a row with an existing primary key is deleted and re-inserted rather than
     * rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(data: AllBuildings)


    /**
     * Room returns only one row here, so if several rows match, just one of them comes back; with
     * none (first run, or after deleteAll) it returns null.
     */
    @Query("select * from allbuildings where result = :result")
    fun loadData(result: String = "true") : AllBuildings?

    @Delete
    fun deleteData(data: AllBuildings)

    @Query("DELETE FROM AllBuildings")
    fun deleteAll()
}
