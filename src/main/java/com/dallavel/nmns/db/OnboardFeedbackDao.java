/*
 * Declares Room writes, deletes and a cId lookup for OnboardFeedback records;
 * OnboardFeedbackDao_Impl runs each write in its own transaction and maps the lookup's first row,
 * or returns null.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.news_and_activity.OnboardFeedback;

@Dao
public interface OnboardFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(OnboardFeedback survey);

    @Delete
    void deleteData(OnboardFeedback survey);

    @Query("DELETE FROM OnboardFeedback")
    void deleteAll();

    @Query("select * from OnboardFeedback where cId = :cId")
    OnboardFeedback loadData(String cId);
}
