/*
 * Room access to ExhibitListFeedback rows, looked up by their boolean result column.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.ExhibitListFeedback;

@Dao
public interface ExhibitListFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(ExhibitListFeedback item);

    @Delete
    void deleteData(ExhibitListFeedback item);

    /**
     * Room stores booleans as integers, so true matches result = 1 and false matches result = 0.
     */
    @Query("select * from exhibitlistfeedback where result = :result")
    ExhibitListFeedback loadData(boolean result);

    @Query("DELETE FROM ExhibitListFeedback")
    void deleteAll();
}
