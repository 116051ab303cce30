/*
 * Implements BytesDataDao against the BytesData table, whose rows pair a url with a string value.
 * The constructor builds one insert adapter, one delete-by-url adapter and two reusable shared
 * DELETE statements, all tied to the same RoomDatabase. Each write method wraps its work in a
 * transaction on that database. Each read method runs a pooled query and maps cursor rows back
 * into BytesData objects. Statements and queries are acquired before use and released in finally
 * blocks, so the pooled objects are handed back even when execution throws.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BytesDataDao_Impl implements BytesDataDao {
    private final RoomDatabase __db;

    // Inserts use INSERT OR IGNORE, so a row that collides with an existing key or unique
    // constraint is skipped, not overwritten; insertData and insertOrReplaceUsers both go through
    // this adapter.
    private final EntityInsertionAdapter<BytesData> __insertionAdapterOfBytesData;

    private final EntityDeletionOrUpdateAdapter<BytesData> __deletionAdapterOfBytesData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUsersByUrl;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BytesDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBytesData = new EntityInsertionAdapter<BytesData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `BytesData` (`url`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BytesData value) {
                // Parameter 1 is url and parameter 2 is value, matching the column order in
                // createQuery; a null field is bound as SQL NULL instead of going through
                // bindString.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        // Deletes by url alone, so the value field of the passed entity plays no part; a null url
        // binds NULL, and since NULL = NULL is never true in SQL, such an entity deletes nothing.
        this.__deletionAdapterOfBytesData = new EntityDeletionOrUpdateAdapter<BytesData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BytesData` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BytesData value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteUsersByUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from bytesdata where url like ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BytesData";
                return _query;
            }
        };
    }

    @Override
    public void insertData(BytesData user) {
        // Refuses a call made from inside a suspending transaction before opening a blocking one
        // on the same database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBytesData.insert(user);
            // endTransaction in the finally block commits only if this line was reached; an
            // exception from insert leaves the flag unset and the insert is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, so the compiled statement can be reused by later calls.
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
    public void insertOrReplaceUsers(BytesData... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities go in under one transaction; rows that conflict are ignored one by one
            // while the rest are still written, and an empty array commits an empty transaction.
            __insertionAdapterOfBytesData.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUser(BytesData user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBytesData.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUsers(BytesData user1, BytesData user2) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Both deletions share one transaction, so if the second one throws, the first is
            // rolled back too.
            __deletionAdapterOfBytesData.handle(user1);
            __deletionAdapterOfBytesData.handle(user2);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteUsersByUrl(String url) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsersByUrl.acquire();
        int _argIndex = 1;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, e.g. 3 when three urls match
            // the pattern; the finally block still ends the transaction and releases the statement
            // after the return value is computed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUsersByUrl.release(_stmt);
        }
    }

    @Override
    public BytesData loadData(String url) {
        final String _sql = "select * from bytesdata where url = ?";
        // Takes a pooled query sized for one bind argument; it goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url binds NULL, which never equals any row under =, so loadData(null) returns
        // null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read; a missing column
            // throws instead of reading the wrong slot.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final BytesData _result;
            // Only the first matching row is read; when no row matches, the method returns null,
            // not an empty object.
            if(_cursor.moveToFirst()) {
                _result = new BytesData();
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.setUrl(null);
                } else {
                    _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _result.setValue(null);
                } else {
                    _result.setValue(_cursor.getString(_cursorIndexOfValue));
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BytesData> loadAllBitmaps() {
        final String _sql = "select * from bytesdata";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            // getCount sizes the list up front; an empty table gives an empty list, never null.
            final List<BytesData> _result = new ArrayList<BytesData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BytesData _item;
                _item = new BytesData();
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.setUrl(null);
                } else {
                    _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _item.setValue(null);
                } else {
                    _item.setValue(_cursor.getString(_cursorIndexOfValue));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports no converters that have to be supplied from outside this class.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
