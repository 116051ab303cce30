/*
 * Declares Room access to the TimeGuideFeedback table: an insert that replaces on conflict,
 * deletes by object, by cid or of all rows, and loads of the row with a given cid or of every row
 * as a list.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.guide.TimeGuideFeedback;

import java.util.List;

@Dao
public interface TimeGuideFeedbackDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(TimeGuideFeedback data);

    @Delete
    void deleteData(TimeGuideFeedback data);

    @Query("delete FROM timeguidefeedback where cid = :cid")
    void deleteByCid(String cid);

    @Query("DELETE FROM TimeGuideFeedback")
    void deleteAll();

    @Query("select * from timeguidefeedback where cid = :cid")
    TimeGuideFeedback loadData(String cid);

    @Query("select * from TimeGuideFeedback")
    List<TimeGuideFeedback> loadAllData();
}
