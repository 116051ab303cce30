/*
 * Stores and reads TimeGuideFeedback rows for the Room database handed to the constructor, which
 * prepares every insert and delete statement up front. Writes bind the entity's fields in column
 * order and run inside a transaction that is marked successful only after the statement finishes.
 * Reads bind the cid, walk a cursor, copy each nullable column into a new TimeGuideFeedback and
 * turn the data text back into TimeGuide objects through this object's own TypeConverter. Cursors
 * and pooled statements are released in finally blocks, so a failing query still returns them.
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

import com.dallavel.nmns.model.guide.TimeGuideFeedback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generated Room access object for TimeGuideFeedback; writes run in single transactions, and a
 * null cid is bound as SQL NULL, which matches nothing.
 */
public final class TimeGuideFeedbackDao_Impl implements TimeGuideFeedbackDao {
  /**
   * The database every method runs against; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one TimeGuideFeedback into an INSERT OR REPLACE, so on a key or unique conflict the
   * stored row is replaced instead of the insert failing.
   */
  private final EntityInsertionAdapter<TimeGuideFeedback> __insertionAdapterOfTimeGuideFeedback;

  /**
   * A single converter instance is shared by the insert binding and both readers, so the data
   * column is written and read through the same pair of methods.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  private final EntityDeletionOrUpdateAdapter<TimeGuideFeedback> __deletionAdapterOfTimeGuideFeedback;

  /**
   * A reusable delete-by-cid statement; acquire must be paired with release, or later calls cannot
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimeGuideFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeGuideFeedback = new EntityInsertionAdapter<TimeGuideFeedback>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders are bound by position in bind below: 1 cid, 2 result, 3
        // error_message, 4 data.
        return "INSERT OR REPLACE INTO `TimeGuideFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeGuideFeedback value) {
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
        // The TimeGuide array is saved as a single text value through the converter; a null
        // result is written as NULL.
        final String _tmp;
        _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTimeGuideFeedback = new EntityDeletionOrUpdateAdapter<TimeGuideFeedback>(__db) {
      @Override
      public String createQuery() {
        // Only the cid is bound, so the delete matches on cid alone, whatever the entity's other
        // fields hold.
        return "DELETE FROM `TimeGuideFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeGuideFeedback value) {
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
        // SQLite table and column names are case-insensitive, so this lower-case form reaches the
        // same table as the other queries.
        final String _query = "delete FROM timeguidefeedback where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TimeGuideFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final TimeGuideFeedback data) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeGuideFeedback.insert(data);
      // Without this call, endTransaction rolls the insert back; it is reached only if insert did
      // not throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final TimeGuideFeedback data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows removed is not returned, so a cid that matches nothing passes silently.
      __deletionAdapterOfTimeGuideFeedback.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCid(final String cid) {
    __db.assertNotSuspendingTransaction();
    // The cid is bound before the transaction begins; the statement is released in finally even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCid.acquire();
    if (cid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, cid);
    }
    __db.beginTransaction();
    try {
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
      // Removes every row in one statement; on an empty table it changes nothing and does not
      // fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TimeGuideFeedback loadData(final String cid) {
    final String _sql = "select * from timeguidefeedback where cid = ?";
    // The 1 reserves one binding slot for the single placeholder; the query object comes from a
    // pool and goes back through release below.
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
      // Column positions are looked up by name once, before reading; a missing column throws
      // rather than reading the wrong one.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final TimeGuideFeedback _result;
      // Only the first matching row is read; with no match the method returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new TimeGuideFeedback();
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        // The data column is decoded into TimeGuide objects; a NULL column reaches the
        // converter as null.
        com.dallavel.nmns.model.guide.TimeGuide[] _tmpData;
        _tmpData = __typeConverter.stringToTimeGuideData(_tmp);
        _result.setData(_tmpData);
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
  public List<TimeGuideFeedback> loadAllData() {
    final String _sql = "select * from TimeGuideFeedback";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<TimeGuideFeedback> _result = new ArrayList<TimeGuideFeedback>(_cursor.getCount());
      // Each row gets its own TimeGuideFeedback, so the list entries share no state, filled the
      // same way as in loadData.
      while(_cursor.moveToNext()) {
        final TimeGuideFeedback _item;
        _item = new TimeGuideFeedback();
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _item.setCid(null);
        } else {
          _item.setCid(_cursor.getString(_cursorIndexOfCid));
        }
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _item.setResult(null);
        } else {
          _item.setResult(_cursor.getString(_cursorIndexOfResult));
        }
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _item.setError_message(null);
        } else {
          _item.setError_message(_cursor.getString(_cursorIndexOfErrorMessage));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        com.dallavel.nmns.model.guide.TimeGuide[] _tmpData;
        _tmpData = __typeConverter.stringToTimeGuideData(_tmp);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because this DAO builds its own TypeConverter instead of asking Room for one.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
