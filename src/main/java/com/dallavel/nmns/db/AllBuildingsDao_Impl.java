/*
 * Implements AllBuildingsDao on top of Room. The constructor builds reusable statement helpers,
 * each write method wraps its statement in a transaction, and loadData maps the first matching row
 * back to an AllBuildings object. The result and errorMessage fields are stored as TEXT columns,
 * while the buildings array is flattened to one string through TypeConverter on write and rebuilt
 * from it on read. Rows are matched on the result column for both deletion and lookup.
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

import com.dallavel.nmns.model.building.AllBuildings;

import java.util.Collections;
import java.util.List;

public final class AllBuildingsDao_Impl implements AllBuildingsDao {

    /**
     * This one converter instance serves arrayToString on insert and stringToBuildings on read, so
     * the two formats must stay compatible for a stored row to round-trip.
     */
    private final TypeConverter __typeConverter = new TypeConverter();


    private final EntityInsertionAdapter<AllBuildings> __insertionAdapterOfAllBuildings;

    private final EntityDeletionOrUpdateAdapter<AllBuildings> __deletionAdapterOfAllBuildings;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AllBuildingsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAllBuildings = new EntityInsertionAdapter<AllBuildings>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that conflicts with an existing row's key replaces
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `AllBuildings` (`result`,`errorMessage`,`buildings`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AllBuildings value) {
                // Null values are bound explicitly as SQL NULL, since bindString does not accept
                // null.
                if (value.getResult() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getResult());
                }
                if (value.getErrorMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getErrorMessage());
                }

                final String _tmp;
                _tmp = __typeConverter.arrayToString(value.getBuildings());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        // Only result is bound, so deleteData removes rows whose result equals the given object's
        // and ignores its other fields; a null result binds NULL, which matches no row.
        this.__deletionAdapterOfAllBuildings = new EntityDeletionOrUpdateAdapter<AllBuildings>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AllBuildings` WHERE `result` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AllBuildings value) {
                if (value.getResult() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getResult());
                }
            }
        };
        // Compiled once and shared; each caller acquires it and must release it afterwards so
        // later calls can reuse it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AllBuildings";
                return _query;
            }
        };
    }
    private final RoomDatabase __db;



    @Override
    public void insertData(AllBuildings data) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the transaction back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAllBuildings.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(AllBuildings data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAllBuildings.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it returns to the shared slot even when the delete fails.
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
    public AllBuildings loadData(String param) {
        final String _sql = "select * from allbuildings where result = ?";
        // Takes a pooled query with one argument slot; it is released in finally once the cursor
        // is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (param == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, param);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved before any row is read, so a missing column throws even
            // when the table is empty.
            final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "buildings");
            final AllBuildings _result;
            // Only the first row is used; with no matching row, or with a null param since result
            // = NULL is never true, the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new AllBuildings();
                final String _tmpResult;
                if (_cursor.isNull(_cursorIndexOfResult)) {
                    _tmpResult = null;
                } else {
                    _tmpResult = _cursor.getString(_cursorIndexOfResult);
                }
                _result.setResult(_tmpResult);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBuildings)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBuildings);
                }
                _result.setBuildings(__typeConverter.stringToBuildings(_tmp));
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
     * Returns an empty list, meaning the database builder need not supply any converter;
     * TypeConverter is instantiated inside this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
