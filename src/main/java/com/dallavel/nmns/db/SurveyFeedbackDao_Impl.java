/*
 * Stores, deletes and reads SurveyFeedback rows in the SurveyFeedback table through a
 * RoomDatabase. The constructor prepares four reusable statements once: an insert-or-replace, a
 * delete matched on cid, a delete by cid and a delete of all rows. Each write method runs its
 * statement inside a transaction that is committed only if the statement does not throw. loadData
 * binds the cid to a pooled query, maps the first cursor row to a new object, and turns the data
 * text back into an array through the shared TypeConverter.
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

import com.dallavel.nmns.model.survey.SurveyFeedback;

import java.util.Collections;
import java.util.List;

public final class SurveyFeedbackDao_Impl implements SurveyFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SurveyFeedback> __insertionAdapterOfSurveyFeedback;

  /**
   * One converter instance serves both directions: arrayToString when binding the data column, and
   * stringToSurveyArray when reading it back.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  private final EntityDeletionOrUpdateAdapter<SurveyFeedback> __deletionAdapterOfSurveyFeedback;

  /**
   * Shared statements are reused between calls. Each acquire is paired with a release in a finally
   * block so the next caller can take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SurveyFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyFeedback = new EntityInsertionAdapter<SurveyFeedback>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a key or unique column is removed and this one is
        // written in its place, so inserting the same feedback twice leaves one row. The four
        // placeholders are filled in bind in column order, 1 to 4.
        return "INSERT OR REPLACE INTO `SurveyFeedback` (`cid`,`result`,`error_message`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SurveyFeedback value) {
        // Each nullable string is bound as SQL NULL when absent, so a missing value is stored as
        // NULL.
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
        // The whole Survey array becomes one text value. A null from the converter is written as
        // NULL.
        _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSurveyFeedback = new EntityDeletionOrUpdateAdapter<SurveyFeedback>(__db) {
      @Override
      public String createQuery() {
        // Only the cid is bound, so deleteData removes whichever row has that cid, whatever the
        // other fields of the passed object hold.
        return "DELETE FROM `SurveyFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SurveyFeedback value) {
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
        final String _query = "delete FROM surveyfeedback where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SurveyFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final SurveyFeedback data) {
    // Rejects a call made inside a suspending transaction before opening a blocking one. If insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveyFeedback.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final SurveyFeedback data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's cid and runs the delete. The count it returns is dropped, so a
      // cid with no row is simply a no-op.
      __deletionAdapterOfSurveyFeedback.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCid(final String cid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCid.acquire();
    // A null cid is bound as NULL. Because cid = NULL is never true in SQL, the delete then
    // removes no rows.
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
      // The statement is released after the transaction ends, including when the delete throws, so
      // the shared statement is not left held.
      __preparedStmtOfDeleteByCid.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as deleteByCid, with nothing to
    // bind. An empty table is left empty without error.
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
  public SurveyFeedback loadData(final String cid) {
    final String _sql = "select * from surveyfeedback where cid = ?";
    // Takes a pooled query sized for one argument. It goes back to the pool in the finally block,
    // along with the closed cursor.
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
      // Column positions are looked up by name once, and a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final SurveyFeedback _result;
      // Only the first matching row is mapped. With no match the method returns null, not an empty
      // object.
      if(_cursor.moveToFirst()) {
        _result = new SurveyFeedback();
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
        // The stored text is turned back into the surveys; a NULL column is passed to the
        // converter as null.
        com.dallavel.nmns.model.survey.Survey[] _tmpData;
        _tmpData = __typeConverter.stringToSurveyArray(_tmp);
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

  /**
   * Returns an empty list because the TypeConverter used here is built by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
