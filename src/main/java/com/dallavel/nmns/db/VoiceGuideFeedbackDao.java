/*
 * Declares the reads and writes for stored voice guide feedback, each matched by cid or spanning
 * the whole table.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.guide.VoiceGuideFeedback;

import java.util.List;

/**
 * Room access object for VoiceGuideFeedback rows keyed by cid; Room generates the implementation
 * from these declarations.
 */
@Dao
public interface VoiceGuideFeedbackDao {
    /**
     * An existing row with the same key is overwritten in full rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(VoiceGuideFeedback data);

    @Delete
    void deleteData(VoiceGuideFeedback data);

    @Query("delete FROM voiceguidefeedback where cid = :cid")
    void deleteByCid(String cid);

    @Query("DELETE FROM VoiceGuideFeedback")
    void deleteAll();

    /**
     * Returns null when no row has this cid.
     */
    @Query("select * from voiceguidefeedback where cid = :cid")
    VoiceGuideFeedback loadData(String cid);

    @Query("select * from VoiceGuideFeedback")
    List<VoiceGuideFeedback> loadAllData();
}
