/*
 * Stores and reads ExhibitListFeedback rows in Room's SQLite database. The constructor builds the
 * insert and delete adapters and a shared delete-all statement once. Each write then runs inside
 * its own transaction. loadData binds a boolean, runs a select and maps the first row back into an
 * entity. Booleans travel as 1 or 0. The data field passes through TypeConverter in both
 * directions, so its column holds a string or NULL.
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

import com.dallavel.nmns.model.ExhibitListFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExhibitListFeedbackDao_Impl implements ExhibitListFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExhibitListFeedback> __insertionAdapterOfExhibitListFeedback;

  private final EntityDeletionOrUpdateAdapter<ExhibitListFeedback> __deletionAdapterOfExhibitListFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both the insert binder and loadData, so data is written and read
  // back in the same string form.
  private final TypeConverter __typeConverter = new TypeConverter();

  public ExhibitListFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExhibitListFeedback = new EntityInsertionAdapter<ExhibitListFeedback>(__db) {
      @Override
      public String createQuery() {
        // The three placeholders map, in order, to result, error_message and data. OR REPLACE
        // makes a clash on the key overwrite the stored row instead of failing.
        return "INSERT OR REPLACE INTO `ExhibitListFeedback` (`result`,`error_message`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExhibitListFeedback value) {
        final int _tmp;
        // SQLite has no boolean type, so true binds 1 and false binds 0.
        _tmp = value.getResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getError_message() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getError_message());
        }
        // A null from the converter is bound as SQL NULL, not as a string.
        final String _tmp_1 = __typeConverter.arrayToString(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfExhibitListFeedback = new EntityDeletionOrUpdateAdapter<ExhibitListFeedback>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on result alone, so deleting an entity removes the stored row with the
        // same result whatever its message or data.
        return "DELETE FROM `ExhibitListFeedback` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExhibitListFeedback value) {
        final int _tmp;
        _tmp = value.getResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ExhibitListFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final ExhibitListFeedback exhibitCidListResponse) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExhibitListFeedback.insert(exhibitCidListResponse);
      // Without this mark, endTransaction in the finally block rolls the insert back, which is
      // also what happens when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final ExhibitListFeedback exhibitCidListResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExhibitListFeedback.handle(exhibitCidListResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete statement is borrowed here and handed back in the finally block, so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ExhibitListFeedback loadData(final boolean result) {
    final String _sql = "select * from exhibitlistfeedback where result = ?";
    // Pooled query with one argument slot, given back to the pool by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = result ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and a missing one throws, so renaming a column means
      // changing these strings too.
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final ExhibitListFeedback _result;
      // Only the first row is read, and an empty result returns null. For example, loadData(false)
      // returns null when only a row with result 1 is stored.
      if(_cursor.moveToFirst()) {
        _result = new ExhibitListFeedback();
        final boolean _tmpResult;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfResult);
        // Any nonzero integer reads as true: a stored 1 gives true and 0 gives false.
        _tmpResult = _tmp_1 != 0;
        _result.setResult(_tmpResult);
        final String _tmpError_message;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpError_message = null;
        } else {
          _tmpError_message = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result.setError_message(_tmpError_message);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(__typeConverter.stringToExhibitArray(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: this DAO needs no converters supplied from outside, because it builds its own
  // TypeConverter in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
