/*
 * Declares Room operations on ApiVersionData rows: replacing insert, entity delete, delete-all,
 * and lookup or delete by cId.
 */
package com.dallavel.nmns.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ApiVersionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(ApiVersionData data);

    @Delete
    void deleteData(ApiVersionData data);

    @Query("DELETE FROM ApiVersionData")
    void deleteAll();

    /**
     * cId matches the cid column because SQLite column names are case-insensitive; returns null
     * when no row matches.
     */
    @Query("select * from apiversiondata where cId = :cId")
    ApiVersionData loadData(String cId);

    @Query("DELETE FROM apiversiondata where cId = :cId")
    void deleteDataByCid(String cId);
}
