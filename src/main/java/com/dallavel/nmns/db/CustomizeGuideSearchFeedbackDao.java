/*
 * Declares Room access to CustomizeGuideSearchFeedback rows keyed by cid: insert-or-replace,
 * delete by entity or by cid, single lookup and clearing the table.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;

@Dao
public interface CustomizeGuideSearchFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(CustomizeGuideSearchFeedback user);

    @Delete
    void deleteData(CustomizeGuideSearchFeedback user);

    /**
     * Returns null when no row has this cid.
     */
    @Query("select * from CustomizeGuideSearchFeedback where cid = :cid")
    CustomizeGuideSearchFeedback loadData(String cid);

    @Query("delete FROM customizeGuideSearchFeedback where cid = :cid")
    void deleteByCid(String cid);

    @Query("DELETE FROM CustomizeGuideSearchFeedback")
    void deleteAll();
}
