/*
 * Declares Room access to ExhhallFeedback rows looked up by cid: insert-or-replace, delete by
 * entity, single load and clearing the table.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.guide.ExhhallFeedback;

@Dao
public interface ExhhallFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(ExhhallFeedback item);

    @Delete
    void deleteData(ExhhallFeedback item);

    @Query("select * from exhhallfeedback where cid = :cid")
    ExhhallFeedback loadData(String cid);

    @Query("DELETE FROM ExhhallFeedback")
    void deleteAll();
}
