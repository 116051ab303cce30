/*
 * Stores and reads ActivityData rows with Room. insertData and insertDatas write through one
 * upsert statement, deleteData and deleteDatas remove by id, and deleteAll and deleteDataById run
 * shared precompiled statements. loadData and loadAll map rows back through readRow. Every method
 * first runs Room's suspending-transaction guard. Each shared statement is acquired before its
 * transaction and released only after endTransaction.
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

import com.dallavel.nmns.model.calendar_activity.ActivityData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the saved activities (the ActivityData table of AppDatabase_Impl), in the
 * form of the other generated DAOs: writes run in single transactions, values are bound as
 * parameters.
 */
public final class ActivityDataDao_Impl implements ActivityDataDao {
  /**
   * The database every statement and query below runs against; it is passed in by the caller and
   * never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows; built once here and reused by both insert methods.
   */
  private final EntityInsertionAdapter<ActivityData> __insertionAdapterOfActivityData;

  /**
   * Matches rows on the id column only; the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ActivityData> __deletionAdapterOfActivityData;

  /**
   * Compiled lazily by Room and shared between calls; acquire and release must always be paired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataById;

  public ActivityDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityData = new EntityInsertionAdapter<ActivityData>(__db) {
      @Override
      public String createQuery() {
        // On a conflict the stored row is replaced wholesale, so a field left null on the new
        // object overwrites the stored value with NULL. The 29 placeholders are numbered 1 to 29
        // in this column order, and bind must keep the same order.
        return "INSERT OR REPLACE INTO `ActivityData` (`id`,`category`,`title`,`keyword`,`content`,`url`,`start_date`,`begin_date`,`end_date`,`post_date`,`online`,`ontop`,`zone`,`location`,`session`,`target_visitor`,`stay_length`,`fee`,`contact_person`,`contact_tel`,`host`,`registration_status`,`img_url`,`related_file`,`updated`,`ap_id`,`timeStamp`,`isRead`,`creatAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityData value) {
        // Each text field that is null is bound as SQL NULL, because bindString does not accept
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getKeyword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKeyword());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getStart_date() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStart_date());
        }
        if (value.getBegin_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBegin_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        if (value.getPost_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPost_date());
        }
        if (value.getOnline() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOnline());
        }
        if (value.getOntop() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOntop());
        }
        if (value.getZone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZone());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation());
        }
        if (value.getSession() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSession());
        }
        if (value.getTarget_visitor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTarget_visitor());
        }
        if (value.getStay_length() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStay_length());
        }
        if (value.getFee() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFee());
        }
        if (value.getContact_person() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContact_person());
        }
        if (value.getContact_tel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContact_tel());
        }
        if (value.getHost() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHost());
        }
        if (value.getRegistration_status() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRegistration_status());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getImg_url());
        }
        if (value.getRelated_file() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRelated_file());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdated());
        }
        if (value.getAp_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAp_id());
        }
        // The last three columns are bound without a null check, unlike the text fields above.
        stmt.bindLong(27, value.getTimeStamp());
        // The flag is stored as 1 or 0; readRow turns any nonzero value back into true.
        stmt.bindLong(28, value.isRead() ? 1 : 0);
        stmt.bindLong(29, value.getCreatAt());
      }
    };
    this.__deletionAdapterOfActivityData = new EntityDeletionOrUpdateAdapter<ActivityData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ActivityData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityData value) {
        // A null id binds NULL, which `=` never matches, so deleting an object without an id
        // removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ActivityData";
      }
    };
    this.__preparedStmtOfDeleteDataById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares the bound integer as text. For example, binding 42 matches only a row
        // whose id is "42", since digits carry no wildcards.
        return "delete from activitydata where id like ?";
      }
    };
  }

  @Override
  public void insertData(final ActivityData data) {
    // This guard fails before any work when the call is made from inside a suspending Room
    // transaction in a way Room does not allow.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the insert does not throw; otherwise
      // endTransaction in finally rolls back.
      __insertionAdapterOfActivityData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDatas(final List<? extends ActivityData> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits or none of it does. For example, if the third of five items fails,
      // the first two are rolled back as well.
      __insertionAdapterOfActivityData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final ActivityData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows that handle returns is dropped here.
      __deletionAdapterOfActivityData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDatas(final ActivityData data, final ActivityData otherData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Both deletes commit together, and a failure on the second rolls back the first. Passing
      // the same object twice makes the second delete remove nothing.
      __deletionAdapterOfActivityData.handle(data);
      __deletionAdapterOfActivityData.handle(otherData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDatas(final List<? extends ActivityData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes item by item inside this single transaction, so an empty list commits nothing and
      // removes nothing.
      __deletionAdapterOfActivityData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and returned in finally, even when the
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

  @Override
  public int deleteDataById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataById.acquire();
    // The id is bound before the transaction starts and stays on the shared statement until
    // release.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // The count is captured here but reaches the caller only after endTransaction in finally has
      // committed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataById.release(_stmt);
    }
  }

  @Override
  public ActivityData loadData(final String id) {
    // The query comes from Room's pool and is released in finally. A null id binds NULL, which
    // matches nothing, so the method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from activitydata where id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read, and id is the column the delete adapter matches on. An empty
      // cursor gives null rather than an empty object.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      // The cursor is closed and the query released even when readRow throws on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityData> loadAll() {
    // There is no ORDER BY, so rows come in the order SQLite returns them. SQLite treats table
    // names case-insensitively, so activityData names the same table as ActivityData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from activityData", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<ActivityData> _result = new ArrayList<ActivityData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The row under the cursor, column by column. */
  private static ActivityData readRow(Cursor cursor) {
    // Column indexes are looked up by name on every call, so loadAll repeats all 29 lookups for
    // each row. A missing column throws IllegalArgumentException.
    final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int indexCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int indexKeyword = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
    final int indexContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    final int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int indexStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
    final int indexBeginDate = CursorUtil.getColumnIndexOrThrow(cursor, "begin_date");
    final int indexEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
    final int indexPostDate = CursorUtil.getColumnIndexOrThrow(cursor, "post_date");
    final int indexOnline = CursorUtil.getColumnIndexOrThrow(cursor, "online");
    final int indexOntop = CursorUtil.getColumnIndexOrThrow(cursor, "ontop");
    final int indexZone = CursorUtil.getColumnIndexOrThrow(cursor, "zone");
    final int indexLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
    final int indexSession = CursorUtil.getColumnIndexOrThrow(cursor, "session");
    final int indexTargetVisitor = CursorUtil.getColumnIndexOrThrow(cursor, "target_visitor");
    final int indexStayLength = CursorUtil.getColumnIndexOrThrow(cursor, "stay_length");
    final int indexFee = CursorUtil.getColumnIndexOrThrow(cursor, "fee");
    final int indexContactPerson = CursorUtil.getColumnIndexOrThrow(cursor, "contact_person");
    final int indexContactTel = CursorUtil.getColumnIndexOrThrow(cursor, "contact_tel");
    final int indexHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
    final int indexRegistrationStatus = CursorUtil.getColumnIndexOrThrow(cursor, "registration_status");
    final int indexImgUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img_url");
    final int indexRelatedFile = CursorUtil.getColumnIndexOrThrow(cursor, "related_file");
    final int indexUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
    final int indexApId = CursorUtil.getColumnIndexOrThrow(cursor, "ap_id");
    final int indexTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
    final int indexIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
    final int indexCreatAt = CursorUtil.getColumnIndexOrThrow(cursor, "creatAt");
    final ActivityData item = new ActivityData();
    // A NULL text column becomes null on the item instead of being read with getString.
    item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
    item.setCategory(cursor.isNull(indexCategory) ? null : cursor.getString(indexCategory));
    item.setTitle(cursor.isNull(indexTitle) ? null : cursor.getString(indexTitle));
    item.setKeyword(cursor.isNull(indexKeyword) ? null : cursor.getString(indexKeyword));
    item.setContent(cursor.isNull(indexContent) ? null : cursor.getString(indexContent));
    item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
    item.setStart_date(cursor.isNull(indexStartDate) ? null : cursor.getString(indexStartDate));
    item.setBegin_date(cursor.isNull(indexBeginDate) ? null : cursor.getString(indexBeginDate));
    item.setEnd_date(cursor.isNull(indexEndDate) ? null : cursor.getString(indexEndDate));
    item.setPost_date(cursor.isNull(indexPostDate) ? null : cursor.getString(indexPostDate));
    item.setOnline(cursor.isNull(indexOnline) ? null : cursor.getString(indexOnline));
    item.setOntop(cursor.isNull(indexOntop) ? null : cursor.getString(indexOntop));
    item.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
    item.setLocation(cursor.isNull(indexLocation) ? null : cursor.getString(indexLocation));
    item.setSession(cursor.isNull(indexSession) ? null : cursor.getString(indexSession));
    item.setTarget_visitor(cursor.isNull(indexTargetVisitor) ? null : cursor.getString(indexTargetVisitor));
    item.setStay_length(cursor.isNull(indexStayLength) ? null : cursor.getString(indexStayLength));
    item.setFee(cursor.isNull(indexFee) ? null : cursor.getString(indexFee));
    item.setContact_person(cursor.isNull(indexContactPerson) ? null : cursor.getString(indexContactPerson));
    item.setContact_tel(cursor.isNull(indexContactTel) ? null : cursor.getString(indexContactTel));
    item.setHost(cursor.isNull(indexHost) ? null : cursor.getString(indexHost));
    item.setRegistration_status(cursor.isNull(indexRegistrationStatus) ? null : cursor.getString(indexRegistrationStatus));
    item.setImg_url(cursor.isNull(indexImgUrl) ? null : cursor.getString(indexImgUrl));
    item.setRelated_file(cursor.isNull(indexRelatedFile) ? null : cursor.getString(indexRelatedFile));
    item.setUpdated(cursor.isNull(indexUpdated) ? null : cursor.getString(indexUpdated));
    item.setAp_id(cursor.isNull(indexApId) ? null : cursor.getString(indexApId));
    item.setTimeStamp(cursor.getLong(indexTimeStamp));
    // Any nonzero stored value reads as true; for example, a stored 1 gives true and a stored 0
    // gives false.
    item.setRead(cursor.getInt(indexIsRead) != 0);
    item.setCreatAt(cursor.getLong(indexCreatAt));
    return item;
  }

  /**
   * Every column is text, a long or the 1/0 flag, so Room needs no type converters for this table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
