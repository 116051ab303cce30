/*
 * Declares the Room operations on the ThemeGuideFeedback table: an insert that replaces a clashing
 * row, deletes by object, by cid or of all rows, and reads of one row by cid or of every row.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.guide.ThemeGuideFeedback;

import java.util.List;

@Dao
public interface ThemeGuideFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(ThemeGuideFeedback data);

    @Delete
    void deleteData(ThemeGuideFeedback data);

    @Query("delete FROM themeguidefeedback where cid = :cid")
    void deleteByCid(String cid);

    @Query("DELETE FROM ThemeGuideFeedback")
    void deleteAll();

    @Query("select * from themeguidefeedback where cid = :cid")
    ThemeGuideFeedback loadData(String cid);

    @Query("select * from ThemeGuideFeedback")
    List<ThemeGuideFeedback> loadAllData();
}
