/*
 * Stores, removes and reads GetLinkFeedback rows through Room for the GetLinkFeedbackDao
 * interface. The constructor prepares three reusable statements once: an insert-or-replace that
 * writes all four columns, a delete matched on cid, and a table-wide delete. Each write method
 * then runs one of them inside its own transaction. loadData builds a pooled one-argument query on
 * cid and maps at most one row back into a new object. The data column passes through the shared
 * TypeConverter in both directions, held as text in the table and as the model's data value in
 * memory.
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

import com.dallavel.nmns.model.selections.GetLinkFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GetLinkFeedbackDao_Impl implements GetLinkFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GetLinkFeedback> __insertionAdapterOfGetLinkFeedback;

  private final EntityDeletionOrUpdateAdapter<GetLinkFeedback> __deletionAdapterOfGetLinkFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves both directions, so the text written by arrayToString is what
   * loadData later hands to stringToLinkDatas.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  public GetLinkFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGetLinkFeedback = new EntityInsertionAdapter<GetLinkFeedback>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing unique or primary key overwrite
        // that row instead of failing; placeholders 1 to 4 follow the column order bound below.
        return "INSERT OR REPLACE INTO `GetLinkFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetLinkFeedback value) {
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
        // data is converted to text first and the null check applies to the converted string, so a
        // null converter result is stored as NULL in column 4.
        _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfGetLinkFeedback = new EntityDeletionOrUpdateAdapter<GetLinkFeedback>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on cid alone, so the other fields of the passed object do not affect
        // which row goes; a null cid binds "cid = NULL", which is never true in SQL, so nothing is
        // removed.
        return "DELETE FROM `GetLinkFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetLinkFeedback value) {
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
        final String _query = "DELETE FROM GetLinkFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final GetLinkFeedback getLinkFeedback) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetLinkFeedback.insert(getLinkFeedback);
      // Only a transaction marked successful is committed by endTransaction; if insert throws,
      // this line is skipped and the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final GetLinkFeedback getLinkFeedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGetLinkFeedback.handle(getLinkFeedback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally after it
    // ends, so later deleteAll calls can reuse the same compiled statement instead of compiling a
    // new one.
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
  public GetLinkFeedback loadData(final String cid) {
    // Names are lower case here; SQLite matches identifiers without regard to case, so this still
    // reads the GetLinkFeedback table.
    final String _sql = "select * from getlinkfeedback where cid = ?";
    // The query object comes from a pool keyed by argument count, 1 here, and goes back to the
    // pool in the finally block.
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
      // Column positions are looked up by name once before reading; a missing column throws here
      // rather than yielding wrong values.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GetLinkFeedback _result;
      // Only the first matching row is read; with no match the method returns null, as for
      // loadData(null), since "cid = NULL" matches nothing.
      if(_cursor.moveToFirst()) {
        _result = new GetLinkFeedback();
        final String _tmpCid;
        // isNull is checked before getString so a NULL column stays null on the object.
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
        // The stored text goes to stringToLinkDatas even when it is null, so the converter decides
        // how a missing data column is represented.
        _result.setData(__typeConverter.stringToLinkDatas(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to the pool, so the pooled object
      // is not reused while the cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because this class creates its own TypeConverter and asks the database for none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
