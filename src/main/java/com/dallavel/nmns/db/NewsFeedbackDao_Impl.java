/*
 * Carries out NewsFeedbackDao against the NewsFeedback table in Room's SQLite database. Three
 * statements are prepared in the constructor and reused: an insert-or-replace of cid, result,
 * error_message and data, a delete keyed on cid, and a delete of every row. Writes wrap one of
 * these in a transaction that commits only when the statement finishes without throwing. A lookup
 * binds one cId into a pooled query and turns the first row, if any, into a NewsFeedback. The data
 * field is turned into text by the shared TypeConverter on the way in and parsed by
 * stringToNewskDatas on the way out.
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

import com.dallavel.nmns.model.news_and_activity.NewsFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NewsFeedbackDao_Impl implements NewsFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsFeedback> __insertionAdapterOfNewsFeedback;

  private final EntityDeletionOrUpdateAdapter<NewsFeedback> __deletionAdapterOfNewsFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by the insert binding and loadData, so the text arrayToString produces is the text
   * stringToNewskDatas must read back.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  public NewsFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsFeedback = new EntityInsertionAdapter<NewsFeedback>(__db) {
      @Override
      public String createQuery() {
        // When the new row clashes with an existing unique or primary key, SQLite drops the old
        // row and inserts this one, so insertData also updates.
        return "INSERT OR REPLACE INTO `NewsFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFeedback value) {
        // Every nullable field is bound as SQL NULL explicitly instead of being passed to
        // bindString.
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
        final String _tmp;
        // The null test applies to the converted string, not to getData, so the converter decides
        // when column 4 becomes NULL.
        _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNewsFeedback = new EntityDeletionOrUpdateAdapter<NewsFeedback>(__db) {
      @Override
      public String createQuery() {
        // Only cid identifies the row to delete; a null cid matches nothing, because SQL "= NULL"
        // is never true.
        return "DELETE FROM `NewsFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFeedback value) {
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
        final String _query = "DELETE FROM NewsFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final NewsFeedback field) {
    // Room rejects this blocking call when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsFeedback.insert(field);
      // Without this mark, endTransaction rolls back; a throwing insert skips it, so a failed
      // write leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final NewsFeedback field) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewsFeedback.handle(field);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // compiled DELETE is handed back for the next call even when the delete throws.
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
  public NewsFeedback loadData(final String cId) {
    // The parameter is named cId while the column is cid; SQLite compares these names
    // case-insensitively, as it does the lower-case table name.
    final String _sql = "select * from newsfeedback where cId = ?";
    // Pooled query with room for one argument; it is released only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name means the select * column order does not matter; an absent
      // column throws at once.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final NewsFeedback _result;
      // Rows after the first are ignored; no row gives null, which is also what a null cId yields.
      if(_cursor.moveToFirst()) {
        _result = new NewsFeedback();
        final String _tmpCid;
        // NULL columns are kept as null rather than read with getString.
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _result.setCid(_tmpCid);
        final String _tmpResult;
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
        // The raw text, possibly null, is parsed by stringToNewskDatas before being set, so a NULL
        // column's meaning depends on that converter.
        _result.setData(__typeConverter.stringToNewskDatas(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor first, then the pooled query, so the query object is not reused while its cursor is
      // still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter is requested from the database because this class builds its own TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
