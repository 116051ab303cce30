/*
 * Persists GetInfoFeedback rows through Room. Here result is a nullable String rather than a
 * boolean, so every bind and read of it has a null branch. Writes run in transactions using
 * adapters and a delete-all statement built once in the constructor. The data field is stored as
 * text: jsonObjectToString converts it on insert and stringToJsonObject converts it on load.
 * loadData returns the first matching row or null.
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

import com.dallavel.nmns.homepage.GetInfoFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GetInfoFeedbackDao_Impl implements GetInfoFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GetInfoFeedback> __insertionAdapterOfGetInfoFeedback;

  private final EntityDeletionOrUpdateAdapter<GetInfoFeedback> __deletionAdapterOfGetInfoFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The same converter instance handles the data field for inserts and for loadData.
  private final TypeConverter __typeConverter = new TypeConverter();

  public GetInfoFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGetInfoFeedback = new EntityInsertionAdapter<GetInfoFeedback>(__db) {
      @Override
      public String createQuery() {
        // Binds result, error_message and data in that order. OR REPLACE overwrites a row that
        // clashes on the key.
        return "INSERT OR REPLACE INTO `GetInfoFeedback` (`result`,`error_message`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetInfoFeedback value) {
        // A null result is stored as SQL NULL instead of a string.
        if (value.getResult() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResult());
        }
        if (value.getError_message() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getError_message());
        }
        // The converted JSON text is bound as NULL when the converter returns null.
        final String _tmp = __typeConverter.jsonObjectToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfGetInfoFeedback = new EntityDeletionOrUpdateAdapter<GetInfoFeedback>(__db) {
      @Override
      public String createQuery() {
        // Deletion is keyed on result. A null result binds NULL, and since SQL equality never
        // matches NULL, no row is deleted in that case.
        return "DELETE FROM `GetInfoFeedback` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetInfoFeedback value) {
        if (value.getResult() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResult());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GetInfoFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final GetInfoFeedback getinfoFeedback) {
    // Rejects blocking use from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetInfoFeedback.insert(getinfoFeedback);
      // If insert throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final GetInfoFeedback getinfoFeedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGetInfoFeedback.handle(getinfoFeedback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The one compiled delete-all statement is borrowed here and released in finally, so the next
    // call can reuse it.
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
  public GetInfoFeedback loadData(final String result) {
    final String _sql = "select * from getinfofeedback where result = ?";
    // One-argument pooled query, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, which "result = ?" never matches, so the method then returns null.
    if (result == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, result);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent from the result set.
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GetInfoFeedback _result;
      // An empty result set gives null; otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new GetInfoFeedback();
        final String _tmpResult;
        // Each column is checked for NULL before getString, so a stored NULL comes back as a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _result.setResult(_tmpResult);
        final String _tmpError_message;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpError_message = null;
        } else {
          _tmpError_message = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result.setError_message(_tmpError_message);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        // The stored text, or null, is handed to the converter to rebuild the data object.
        _result.setData(__typeConverter.stringToJsonObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the TypeConverter this DAO uses is created in its own field, not supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
