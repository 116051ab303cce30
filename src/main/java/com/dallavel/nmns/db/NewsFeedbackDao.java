/*
 * Declares how NewsFeedback records are written, removed, cleared and read back by cId through
 * Room; NewsFeedbackDao_Impl carries out each declaration with its own transaction or pooled
 * query.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.news_and_activity.NewsFeedback;

@Dao
public interface NewsFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(NewsFeedback field);

    @Delete
    void deleteData(NewsFeedback field);

    @Query("DELETE FROM NewsFeedback")
    void deleteAll();

    @Query("select * from newsfeedback where cId = :cId")
    NewsFeedback loadData(String cId);
}
