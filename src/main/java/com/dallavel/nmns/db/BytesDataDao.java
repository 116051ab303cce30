/*
 * Declares Room access to BytesData rows, which are found by url: single and bulk inserts, deletes
 * by entity or by url pattern, and loads of one row or of the whole table.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BytesDataDao {
    /**
     * IGNORE keeps the stored row when a key clashes and silently drops the new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertData(BytesData data);

    /**
     * Uses REPLACE, so an existing row with the same key is overwritten by the new value.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceUsers(BytesData... bytes);

    @Delete
    void deleteUser(BytesData user);

    @Delete
    void deleteUsers(BytesData user1, BytesData user2);

    /**
     * Uses LIKE, so % and _ in targetUrl act as wildcards; returns the number of rows deleted.
     */
    @Query("delete from bytesdata where url like :targetUrl")
    int deleteUsersByUrl(String targetUrl);

    @Query("DELETE FROM BytesData")
    void deleteAll();

    /**
     * Exact url match, unlike the LIKE pattern in deleteUsersByUrl.
     */
    @Query("select * from bytesdata where url = :url")
    BytesData loadData(String url);

    /**
     * Loads every row in the table in one list.
     */
    @Query("select * from bytesdata")
    List<BytesData> loadAllBitmaps();

}
