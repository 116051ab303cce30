/*
 * Room access to the exhibit table: a bulk insert that replaces rows on conflict, loading every
 * row, and clearing the table.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.building.Exhibit;

import java.util.List;

@Dao
public interface ExhibitDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<? extends Exhibit> exhibit);

    @Query("SELECT * FROM exhibit")
    List<Exhibit> getAll();

    @Query("DELETE FROM exhibit")
    void deleteAll();
}
