/*
 * Room DAO for GetLinkFeedback rows: replacing insert, entity delete, lookup by cid and a delete
 * of every row.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.selections.GetLinkFeedback;

@Dao
public interface GetLinkFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertData(GetLinkFeedback getLinkFeedback);

    @Delete
    public void deleteData(GetLinkFeedback getLinkFeedback);

    /**
     * Returns null when no row has this cid.
     */
    @Query("select * from getlinkfeedback where cid = :cid")
    public GetLinkFeedback loadData(String cid);

    @Query("DELETE FROM GetLinkFeedback")
    public void deleteAll();
}
