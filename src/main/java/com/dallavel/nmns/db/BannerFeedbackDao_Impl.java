/*
 * Stores and reads BannerFeedback rows through Room. The constructor builds an insert adapter, a
 * delete-by-cid adapter and a shared DELETE-all statement once, and the DAO methods reuse them.
 * Plain text columns are bound and read directly. The data, notice and open fields pass through a
 * TypeConverter: arrayToString turns them into strings on write, and the matching stringTo methods
 * in loadData turn them back. Each write runs inside its own transaction, and every method first
 * asserts that it is not inside a suspending Room transaction.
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

import com.dallavel.nmns.model.news_and_activity.BannerFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerFeedbackDao_Impl implements BannerFeedbackDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a row that clashes with an existing key or unique value replaces the
  // stored row instead of raising a conflict error.
  private final EntityInsertionAdapter<BannerFeedback> __insertionAdapterOfBannerFeedback;

  // One converter instance per DAO, used by both the insert adapter and loadData, so each field
  // written by arrayToString is read back by its matching stringTo method.
  private final TypeConverter __typeConverter = new TypeConverter();

  // Matches rows on cid alone; the entity's other fields play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<BannerFeedback> __deletionAdapterOfBannerFeedback;

  // A reusable statement: it is acquired before running and released afterwards, so the compiled
  // query can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BannerFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerFeedback = new EntityInsertionAdapter<BannerFeedback>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerFeedback` (`cid`,`result`,`error_message`,`data`,`notice`,`open`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerFeedback value) {
        // A null getter value is bound as SQL NULL rather than passed to bindString, which does
        // not accept null. Positions 1 to 6 follow the column order of the INSERT query.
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
        // A null result from the converter is stored as NULL, and on read loadData passes that
        // null back into stringToBannerData.
        final String _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __typeConverter.arrayToString(value.getNotice());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __typeConverter.arrayToString(value.getOpen());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfBannerFeedback = new EntityDeletionOrUpdateAdapter<BannerFeedback>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BannerFeedback` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerFeedback value) {
        // With a null cid the WHERE clause becomes cid = NULL, which is never true in SQL, so
        // nothing is deleted.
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
        final String _query = "DELETE FROM BannerFeedback";
        return _query;
      }
    };
  }

  // Static accessor that hands out the given instance's private converter.
  public static TypeConverter getTypeConverter(BannerFeedbackDao_Impl bannerFeedbackDao_Impl) {
    return bannerFeedbackDao_Impl.__typeConverter;
  }

  // Returns an empty list, so no converter instances have to be supplied to this DAO;
  // __typeConverter comes from its own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertData(final BannerFeedback bannerFeedback) {
    // Fails fast when called inside a suspending Room transaction, where this blocking begin/end
    // pair must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBannerFeedback.insert(bannerFeedback);
      // If insert throws, this line is skipped and endTransaction in the finally block rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final BannerFeedback bannerFeedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of removed rows, which is dropped here; a cid that is not stored
      // simply deletes nothing.
      __deletionAdapterOfBannerFeedback.handle(bannerFeedback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned for reuse even if the delete throws.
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
  public BannerFeedback loadData(final String cid) {
    // cId and bannerfeedback still match the cid column and the BannerFeedback table because
    // SQLite identifiers are case-insensitive.
    final String _sql = "select * from bannerfeedback where cId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cid binds NULL, which matches no row, so the method then returns null.
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * column order does not matter; the lookup throws
      // if a column is missing.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notice");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final BannerFeedback _result;
      // Only the first row is read. If several rows match, the rest are ignored, and if none match
      // the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new BannerFeedback();
        final String _tmpCid;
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
        // The stored string is turned back into the data object; a NULL column hands null to
        // stringToBannerData.
        _result.setData(__typeConverter.stringToBannerData(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNotice);
        }
        _result.setNotice(__typeConverter.stringToNoticeData(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOpen)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOpen);
        }
        _result.setOpen(__typeConverter.stringToOpenTime(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to RoomSQLiteQuery's pool even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
