/*
 * Implements OnboardFeedbackDao over the OnboardFeedback table with the same structure used for
 * the other feedback tables. The constructor builds three reusable statements: an
 * insert-or-replace covering cid, result, error_message and data, a delete matched on cid, and a
 * delete of all rows. Each write method runs its statement inside a transaction that commits only
 * on success. loadData binds one cId into a pooled query and converts the first row, if present,
 * into an OnboardFeedback. The data column is written through arrayToString and read through
 * stringToNewskDatas, the same read converter NewsFeedbackDao_Impl uses.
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

import com.dallavel.nmns.model.news_and_activity.OnboardFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OnboardFeedbackDao_Impl implements OnboardFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OnboardFeedback> __insertionAdapterOfOnboardFeedback;

  private final EntityDeletionOrUpdateAdapter<OnboardFeedback> __deletionAdapterOfOnboardFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Used both when binding data for insert and when rebuilding it in loadData, so both directions
   * must agree on the text format.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  public OnboardFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnboardFeedback = new EntityInsertionAdapter<OnboardFeedback>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 match the column list in order; an insert that clashes with an
        // existing unique or primary key replaces that row instead of throwing.
        return "INSERT OR REPLACE INTO `OnboardFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnboardFeedback value) {
        // The null checks bind SQL NULL for missing fields instead of calling bindString with
        // null.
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
        // The converter runs before the null check, so column 4 is NULL exactly when arrayToString
        // returns null.
        _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfOnboardFeedback = new EntityDeletionOrUpdateAdapter<OnboardFeedback>(__db) {
      @Override
      public String createQuery() {
        // Deletion looks only at cid, so any object with the right cid removes the row; with a
        // null cid nothing matches.
        return "DELETE FROM `OnboardFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnboardFeedback value) {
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
        final String _query = "DELETE FROM OnboardFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final OnboardFeedback survey) {
    // Room rejects this blocking call when the thread is in a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnboardFeedback.insert(survey);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final OnboardFeedback survey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOnboardFeedback.handle(survey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire before and release after the transaction, in finally, so the shared compiled DELETE
    // is returned for reuse even when execution fails.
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
  public OnboardFeedback loadData(final String cId) {
    // The cId placeholder is compared with the cid column; SQLite treats the two spellings as the
    // same column.
    final String _sql = "select * from OnboardFeedback where cId = ?";
    // Taken from the query pool with one argument slot and returned in the finally block.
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
      // Indexes are resolved once by column name; a missing column throws before any value is
      // read.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final OnboardFeedback _result;
      // At most one object is built from the first row; an empty result, including one from a null
      // cId, returns null.
      if(_cursor.moveToFirst()) {
        _result = new OnboardFeedback();
        final String _tmpCid;
        // Each column is checked for NULL first so nulls reach the setters unchanged.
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
        // The data text, which may be null, is parsed by stringToNewskDatas, so empty or missing
        // data is handled by that converter.
        _result.setData(__typeConverter.stringToNewskDatas(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor first keeps the pooled query from being handed out again while its
      // cursor is open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty, since this class holds its own TypeConverter and needs none supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
