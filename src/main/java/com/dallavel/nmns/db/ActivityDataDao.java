/*
 * Declares Room operations on the ActivityData table: replacing inserts, entity deletes matched by
 * primary key, delete-all and lookups by id.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dallavel.nmns.model.calendar_activity.ActivityData;

import java.util.List;

@Dao
public interface ActivityDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(ActivityData data);

    @Delete
    void deleteData(ActivityData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDatas(List<? extends ActivityData> datas);

    @Delete
    void deleteDatas(ActivityData data, ActivityData otherData);

    @Delete
    void deleteDatas(List<? extends ActivityData> data);

    @Query("DELETE FROM ActivityData")
    void deleteAll();

    /**
     * Returns null when no row has the given id.
     */
    @Query("select * from activitydata where id = :id")
    ActivityData loadData(String id);

    @Query("select * from activityData")
    List<ActivityData> loadAll();

    /**
     * Matches with LIKE against an int parameter and returns the number of rows deleted.
     */
    @Query("delete from activitydata where id like :id")
    int deleteDataById(int id);
}
