/*
 * Implements ExhhallFeedbackDao over the ExhhallFeedback table, with cid, result, error_message
 * and data columns. A TypeConverter instance turns the data field into a string for storage and
 * back into an object on load. Inserts and deletes each run inside their own transaction on the
 * shared RoomDatabase. The table-wide delete reuses a shared statement that is released after the
 * transaction ends, and loadData maps at most the first matching row.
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

import com.dallavel.nmns.model.guide.ExhhallFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExhhallFeedbackDao_Impl implements ExhhallFeedbackDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ExhhallFeedback> __insertionAdapterOfExhhallFeedback;

    private final EntityDeletionOrUpdateAdapter<ExhhallFeedback> __deletionAdapterOfExhhallFeedback;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // A single converter instance serves both the insert binder and loadData.
    private final TypeConverter __typeConverter = new TypeConverter();

    public ExhhallFeedbackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExhhallFeedback = new EntityInsertionAdapter<ExhhallFeedback>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: a conflicting existing row is deleted first, so inserting the
                // same cid twice leaves the later values in place.
                return "INSERT OR REPLACE INTO `ExhhallFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExhhallFeedback value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
                if (value.getResult() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResult());
                }
                if (value.getError_message() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getError_message());
                }
                // data goes through arrayToString first; a null result is stored as a NULL column.
                final String _tmp = __typeConverter.arrayToString(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__deletionAdapterOfExhhallFeedback = new EntityDeletionOrUpdateAdapter<ExhhallFeedback>(__db) {
            @Override
            public String createQuery() {
                // Binds only cid, so deletion ignores every other field of the passed item; a null
                // cid binds NULL and matches nothing.
                return "DELETE FROM `ExhhallFeedback` WHERE `cid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExhhallFeedback value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ExhhallFeedback";
                return _query;
            }
        };
    }

    @Override
    public void insertData(ExhhallFeedback item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert and the success flag share one transaction; if insert throws,
            // endTransaction rolls it back.
            __insertionAdapterOfExhhallFeedback.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(ExhhallFeedback item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfExhhallFeedback.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ExhhallFeedback loadData(String cid) {
        final String _sql = "select * from exhhallfeedback where cid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cid binds NULL, which never matches under =, so the method then returns null.
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final ExhhallFeedback _result;
            // Only the first row is mapped; with no match the result is null rather than an empty
            // object.
            if(_cursor.moveToFirst()) {
                _result = new ExhhallFeedback();
                if (_cursor.isNull(_cursorIndexOfCid)) {
                    _result.setCid(null);
                } else {
                    _result.setCid(_cursor.getString(_cursorIndexOfCid));
                }
                if (_cursor.isNull(_cursorIndexOfResult)) {
                    _result.setResult(null);
                } else {
                    _result.setResult(_cursor.getString(_cursorIndexOfResult));
                }
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _result.setError_message(null);
                } else {
                    _result.setError_message(_cursor.getString(_cursorIndexOfErrorMessage));
                }
                // NULL in the data column becomes a null string, which is still passed to
                // stringToExhhallData, and its return value is what setData receives.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _result.setData(__typeConverter.stringToExhhallData(_tmp));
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
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and handed back after it ends, even if the
        // delete throws.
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

    // Reports no converters that have to be supplied from outside this class.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
