/*
 * Implements ApiVersionDao over Room. The constructor builds one insertion adapter, one deletion
 * adapter and two shared delete statements, every write runs inside a transaction, and loadData
 * maps the first matching row to an ApiVersionData. Each row holds a cid key and a versions map,
 * which TypeConverter stores as a single string and parses back into a HashMap on read.
 */
package com.dallavel.nmns.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ApiVersionDao_Impl implements ApiVersionDao {

    /**
     * mapToString on write and stringToHashMap on read must use matching formats for versions to
     * round-trip.
     */
    private final TypeConverter __typeConverter = new TypeConverter();


    private final EntityInsertionAdapter<ApiVersionData> __insertionAdapterOfApiVersionData;
    private final EntityDeletionOrUpdateAdapter<ApiVersionData> __deletionAdapterOfApiVersionData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDataByCid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ApiVersionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApiVersionData = new EntityInsertionAdapter<ApiVersionData>(__db) {
            @Override
            public String createQuery() {
                // An insert whose key conflicts with an existing row replaces that row, so
                // inserting the same cid twice keeps only the latest versions.
                return "INSERT OR REPLACE INTO `ApiVersionData` (`cid`,`versions`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApiVersionData value) {
                // Null values go through bindNull because bindString rejects null.
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }

                final String _tmp;
                // A null result from the converter is stored as NULL; on read, a NULL column is
                // passed to stringToHashMap as null.
                _tmp = __typeConverter.mapToString(value.getVersions());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__deletionAdapterOfApiVersionData = new EntityDeletionOrUpdateAdapter<ApiVersionData>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only on cid; the versions of the passed object are ignored.
                return "DELETE FROM `ApiVersionData` WHERE `cid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApiVersionData value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
            }
        };
        // Shared statements are compiled once; each call acquires one, binds its arguments and
        // releases it in finally.
        this.__preparedStmtOfDeleteDataByCid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM apiversiondata where cId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ApiVersionData";
                return _query;
            }
        };
    }

    private final RoomDatabase __db;

    @Override
    public void insertData(ApiVersionData data) {
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the change.
        __db.beginTransaction();
        try {
            __insertionAdapterOfApiVersionData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(ApiVersionData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfApiVersionData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDataByCid(String cid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByCid.acquire();
        int _argIndex = 1;
        // A null cid binds NULL, and since cId = NULL is never true in SQL, no row is deleted.
        if (cid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cid);
        }
        // Binding happens before the transaction starts; the statement is released only after
        // endTransaction, so it is returned even on failure.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDataByCid.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public ApiVersionData loadData(String cid) {
        final String _sql = "select * from apiversiondata where cId = ?";
        // Acquires a pooled query with one argument slot, which is released in finally after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up before any row is read, so a missing column throws even when
            // nothing matches.
            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            final int _cursorIndexOfVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "versions");
            final ApiVersionData _result;
            // Only the first row is read; no match, including any call with a null cid, yields
            // null.
            if (_cursor.moveToFirst()) {
                _result = new ApiVersionData();
                final String _tmpCid;
                if (_cursor.isNull(_cursorIndexOfCid)) {
                    _tmpCid = null;
                } else {
                    _tmpCid = _cursor.getString(_cursorIndexOfCid);
                }
                _result.setCid(_tmpCid);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfVersions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfVersions);
                }
                _result.setVersions(__typeConverter.stringToHashMap(_tmp));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No converters need to be supplied from outside, since TypeConverter is created in this
     * class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
