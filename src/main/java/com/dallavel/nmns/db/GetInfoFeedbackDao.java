/*
 * Room DAO for GetInfoFeedback rows, whose result is a String. It offers a replacing insert,
 * entity delete, lookup by result and a delete of every row.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.homepage.GetInfoFeedback;

@Dao
public interface GetInfoFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertData(GetInfoFeedback getinfoFeedback);

    @Delete
    public void deleteData(GetInfoFeedback getinfoFeedback);

    /**
     * Returns null when nothing matches.
     */
    @Query("select * from getinfofeedback where result = :result")
    public GetInfoFeedback loadData(String result);

    @Query("DELETE FROM GetInfoFeedback")
    public void deleteAll();
}
