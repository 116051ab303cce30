/*
 * Declares Room operations on BannerFeedback rows: replacing insert, entity delete, delete-all and
 * lookup by cId.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.news_and_activity.BannerFeedback;

@Dao
public interface BannerFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(BannerFeedback data);

    @Delete
    void deleteData(BannerFeedback data);

    @Query("DELETE FROM BannerFeedback")
    void deleteAll();

    /**
     * Returns null when no row has the given cId.
     */
    @Query("select * from bannerfeedback where cId = :cId")
    BannerFeedback loadData(String cId);
}
