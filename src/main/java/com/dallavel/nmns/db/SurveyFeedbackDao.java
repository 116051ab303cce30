/*
 * Declares Room access to SurveyFeedback rows keyed by cid: insert replacing any clashing row,
 * delete by entity or by cid alone, a full clear, and a single-row lookup.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.survey.SurveyFeedback;

@Dao
public interface SurveyFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(SurveyFeedback surveyFeedback);

    @Delete
    void deleteData(SurveyFeedback surveyFeedback);

    @Query("select * from surveyfeedback where cid = :cid")
    SurveyFeedback loadData(String cid);

    @Query("DELETE FROM SurveyFeedback")
    void deleteAll();

    /**
     * Removes rows without building a SurveyFeedback object; a null cid removes nothing.
     */
    @Query("delete FROM surveyfeedback where cid = :cid")
    void deleteByCid(String cid);

}
