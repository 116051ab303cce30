/*
 * Implements CustomizeGuideSearchFeedbackDao over the CustomizeGuideSearchFeedback table, with
 * cid, result, error_message and data columns. The data field is a structured value that a
 * TypeConverter instance turns into a string on insert and back into an object on load. The
 * constructor prepares an insert-or-replace adapter, a delete-by-cid adapter and two shared DELETE
 * statements on one RoomDatabase. Write methods run inside a transaction and release any shared
 * statement afterwards, while loadData runs a pooled one-argument query and maps only the first
 * row.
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

import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomizeGuideSearchFeedbackDao_Impl implements CustomizeGuideSearchFeedbackDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CustomizeGuideSearchFeedback> __insertionAdapterOfCustomizeGuideSearchFeedback;

    private final EntityDeletionOrUpdateAdapter<CustomizeGuideSearchFeedback> __deletionAdapterOfCustomizeGuideSearchFeedback;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByCid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // One converter instance is created per DAO and shared by the insert binder and loadData.
    private final TypeConverter __typeConverter = new TypeConverter();

    public CustomizeGuideSearchFeedbackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomizeGuideSearchFeedback = new EntityInsertionAdapter<CustomizeGuideSearchFeedback>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: when a new row conflicts with an existing key, the old row is
                // deleted before the new one is written, so a second insertData with the same cid
                // keeps the newer values.
                return "INSERT OR REPLACE INTO `CustomizeGuideSearchFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomizeGuideSearchFeedback value) {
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
                // data is converted to text before binding; if the converter returns null, the
                // column is stored as NULL.
                final String _tmp = __typeConverter.arrayToString(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__deletionAdapterOfCustomizeGuideSearchFeedback = new EntityDeletionOrUpdateAdapter<CustomizeGuideSearchFeedback>(__db) {
            @Override
            public String createQuery() {
                // Only cid is bound, so deleteData removes the row with that cid whatever the
                // entity's other fields hold; a null cid matches no row.
                return "DELETE FROM `CustomizeGuideSearchFeedback` WHERE `cid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomizeGuideSearchFeedback value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
            }
        };
        this.__preparedStmtOfDeleteByCid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same SQL effect as the deletion adapter, but it takes a bare cid string instead
                // of an entity.
                final String _query = "delete FROM customizeGuideSearchFeedback where cid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CustomizeGuideSearchFeedback";
                return _query;
            }
        };
    }

    @Override
    public void insertData(CustomizeGuideSearchFeedback user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCustomizeGuideSearchFeedback.insert(user);
            // Reaching this line is what lets endTransaction commit; an exception from insert
            // leaves the transaction to roll back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(CustomizeGuideSearchFeedback user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCustomizeGuideSearchFeedback.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CustomizeGuideSearchFeedback loadData(String cid) {
        final String _sql = "select * from CustomizeGuideSearchFeedback where cid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cid binds NULL, which never equals any row under =, so the lookup then returns
        // null.
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes for all four columns are resolved by name before reading; a missing column
            // throws.
            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final CustomizeGuideSearchFeedback _result;
            if(_cursor.moveToFirst()) {
                _result = new CustomizeGuideSearchFeedback();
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
                // The raw data text, or null for a NULL column, is handed to the converter, and
                // whatever it returns is set on the entity.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _result.setData(__typeConverter.stringToCustomGuideCategoryData(_tmp));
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
    public void deleteByCid(String cid) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction, so the compiled
        // statement can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCid.acquire();
        int _argIndex = 1;
        if (cid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cid);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so deleting a cid that does not exist completes
            // silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCid.release(_stmt);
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

    // Reports no converters that have to be supplied from outside; the TypeConverter used here is
    // created by the class itself.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
