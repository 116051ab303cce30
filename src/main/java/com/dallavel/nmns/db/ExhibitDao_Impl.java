/*
 * Stores and loads Exhibit records in the Exhibit table through the Room library, with three
 * operations: bulk upsert, delete everything, and read everything. Writes flow from an Exhibit's
 * getters into 49 positional parameters of one INSERT OR REPLACE statement. Reads flow back from a
 * SELECT * cursor into a fresh Exhibit through its setters, so the column list, the bind indexes
 * and the cursor column names must all agree. Two list-valued properties, ar_ids and guide, pass
 * through one shared TypeConverter instance in both directions. Every operation runs against the
 * RoomDatabase passed to the constructor, and each write runs inside its own transaction.
 */
package com.dallavel.nmns.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallavel.nmns.model.building.Exhibit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ExhibitDao with fixed SQL strings and Room's statement helpers; an instance holds no
 * row data, only helpers tied to one database.
 */
public final class ExhibitDao_Impl implements ExhibitDao {
  /**
   * Database that every query and transaction runs on; it is also handed to the insertion adapter
   * and the shared delete statement so they compile their SQL against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binding logic for one Exhibit; insert(list) reuses it for each
   * element of the list.
   */
  private final EntityInsertionAdapter<Exhibit> __insertionAdapterOfExhibit;

  /**
   * A single converter object is used by both bind and getAll, so a list flattened by
   * stringArrayToString or guiderArrayToString is read back by the matching stringTo method of the
   * same class.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Reusable DELETE statement; acquire and release must be paired so the compiled statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * No SQL is executed here; the helpers only keep the query text and a reference to the database.
   */
  public ExhibitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass: createQuery supplies the SQL, and bind fills its placeholders from one
    // entity each time a row is written.
    this.__insertionAdapterOfExhibit = new EntityInsertionAdapter<Exhibit>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes the insert an upsert: when a new row clashes with an existing
        // row on a primary key or unique constraint, SQLite removes the old row and writes this
        // one instead of failing. The 49 column names and the 49 question marks must stay equal in
        // number and in the same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `Exhibit` (`eId`,`floor_name`,`titleZh`,`contentZh`,`titleEn`,`contentEn`,`titleJp`,`contentJp`,`titleTwt`,`contentTwt`,`titleHak`,`contentHak`,`name`,`desc_zh`,`desc_en`,`desc_jp`,`desc_twt`,`desc_hak`,`image`,`audio`,`audio_en`,`audio_jp`,`audio_twt`,`audio_hak`,`video`,`video_en`,`video_jp`,`video_twt`,`video_hak`,`modelAndroid`,`modelIOS`,`tourTime`,`ar_id`,`ar_ids`,`arc_id`,`guide`,`eh_title_zh`,`eh_title_en`,`eh_title_jp`,`eh_title_twt`,`eh_title_hak`,`ea_title_zh`,`ea_title_en`,`ea_title_jp`,`ea_title_twt`,`ea_title_hak`,`poi_lat`,`poi_lng`,`poi_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 49 in column-list order: eId is 1, floor_name is 2, and so on up to
      // poi_id at 49. Nullable strings are checked first because a null must go through bindNull;
      // for example, an Exhibit whose titleEn is null binds NULL at index 5, and getAll later
      // reads that NULL back as null. Adding a column means inserting it into the query text and
      // shifting every later index by one.
      @Override
      public void bind(SupportSQLiteStatement stmt, Exhibit value) {
        // eId is bound directly with no null branch; the same holds for arc_id at index 35 and the
        // two coordinates at 47 and 48.
        stmt.bindLong(1, value.getEId());
        if (value.getFloor_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFloor_name());
        }
        if (value.getTitleZh() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleZh());
        }
        if (value.getContentZh() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentZh());
        }
        if (value.getTitleEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitleEn());
        }
        if (value.getContentEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentEn());
        }
        if (value.getTitleJp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitleJp());
        }
        if (value.getContentJp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContentJp());
        }
        if (value.getTitleTwt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitleTwt());
        }
        if (value.getContentTwt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentTwt());
        }
        if (value.getTitleHak() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitleHak());
        }
        if (value.getContentHak() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentHak());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getDesc_zh() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDesc_zh());
        }
        if (value.getDesc_en() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDesc_en());
        }
        if (value.getDesc_jp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDesc_jp());
        }
        if (value.getDesc_twt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDesc_twt());
        }
        if (value.getDesc_hak() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDesc_hak());
        }
        if (value.getImage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImage());
        }
        if (value.getAudio() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAudio());
        }
        if (value.getAudio_en() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAudio_en());
        }
        if (value.getAudio_jp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAudio_jp());
        }
        if (value.getAudio_twt() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAudio_twt());
        }
        if (value.getAudio_hak() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAudio_hak());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVideo());
        }
        if (value.getVideo_en() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVideo_en());
        }
        if (value.getVideo_jp() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getVideo_jp());
        }
        if (value.getVideo_twt() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getVideo_twt());
        }
        if (value.getVideo_hak() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getVideo_hak());
        }
        if (value.getModelAndroid() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getModelAndroid());
        }
        if (value.getModelIOS() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getModelIOS());
        }
        if (value.getTourTime() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTourTime());
        }
        if (value.getAr_id() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAr_id());
        }
        // ar_ids is flattened by the converter into one string before binding; a null result from
        // the converter is bound as NULL at index 34.
        final String _tmp = __typeConverter.stringArrayToString(value.getAr_ids());
        if (_tmp == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp);
        }
        // arc_id sits between the two converted values; its position 35 comes from the column
        // list, not from the order of the getters.
        stmt.bindLong(35, value.getArc_id());
        // guide is flattened the same way as ar_ids but with the guider converter; getAll must
        // apply stringToGuiderArray to column guide to undo it.
        final String _tmp_1 = __typeConverter.guiderArrayToString(value.getGuide());
        if (_tmp_1 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_1);
        }
        if (value.getEh_title_zh() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getEh_title_zh());
        }
        if (value.getEh_title_en() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEh_title_en());
        }
        if (value.getEh_title_jp() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getEh_title_jp());
        }
        if (value.getEh_title_twt() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getEh_title_twt());
        }
        if (value.getEh_title_hak() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEh_title_hak());
        }
        if (value.getEa_title_zh() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEa_title_zh());
        }
        if (value.getEa_title_en() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEa_title_en());
        }
        if (value.getEa_title_jp() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getEa_title_jp());
        }
        if (value.getEa_title_twt() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEa_title_twt());
        }
        if (value.getEa_title_hak() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getEa_title_hak());
        }
        // Latitude and longitude are bound with bindDouble and have no null branch, unlike the
        // string columns around them.
        stmt.bindDouble(47, value.getPoi_lat());
        stmt.bindDouble(48, value.getPoi_lng());
        // poi_id is parameter 49 and must stay last to match the last column named in the query.
        if (value.getPoi_id() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getPoi_id());
        }
      }
    };
    // Shared statement for deleteAll; unlike the insert adapter, it binds no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed; the table and its schema remain.
        final String _query = "DELETE FROM exhibit";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every Exhibit is upserted or, if any
   * insert throws, none of them are kept. An empty list commits an empty transaction and changes
   * nothing.
   */
  @Override
  public void insertAll(final List<? extends Exhibit> exhibits) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element in list order; with INSERT
      // OR REPLACE, two elements that share a key leave only the later one in the table.
      __insertionAdapterOfExhibit.insert(exhibits);
      // Marks the transaction for commit; this line is reached only when every insert returned
      // normally, otherwise endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not an exception occurred, ending the transaction so it is not left open
      // on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Empties the table inside its own transaction using the shared DELETE statement; deleting from
   * an already empty table succeeds and changes nothing.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in the finally block after the
    // transaction ends, including when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The single statement still runs in a transaction, so it commits as one unit and nests inside
    // any transaction the caller already opened on this thread.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but this method discards the
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction; skipping it would leave the shared statement checked
      // out, and later calls would have to compile a new one each time.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list of Exhibits, in whatever order SQLite returns them, since the
   * query has no ORDER BY. An empty table yields an empty list rather than null.
   */
  @Override
  public List<Exhibit> getAll() {
    final String _sql = "SELECT * FROM exhibit";
    // The second argument is the number of bind arguments, zero here because the SQL has no
    // placeholders; the query object comes from a shared pool and goes back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the caller's thread; false means the cursor is not copied into memory
    // first, and null means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the row-reading code does
      // not depend on the order in which SELECT * lists the table's columns. Each lookup throws if
      // the named column is absent, which happens when the table schema and these names drift
      // apart.
      final int _cursorIndexOfEId = CursorUtil.getColumnIndexOrThrow(_cursor, "eId");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_name");
      final int _cursorIndexOfTitleZh = CursorUtil.getColumnIndexOrThrow(_cursor, "titleZh");
      final int _cursorIndexOfContentZh = CursorUtil.getColumnIndexOrThrow(_cursor, "contentZh");
      final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEn");
      final int _cursorIndexOfContentEn = CursorUtil.getColumnIndexOrThrow(_cursor, "contentEn");
      final int _cursorIndexOfTitleJp = CursorUtil.getColumnIndexOrThrow(_cursor, "titleJp");
      final int _cursorIndexOfContentJp = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJp");
      final int _cursorIndexOfTitleTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "titleTwt");
      final int _cursorIndexOfContentTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTwt");
      final int _cursorIndexOfTitleHak = CursorUtil.getColumnIndexOrThrow(_cursor, "titleHak");
      final int _cursorIndexOfContentHak = CursorUtil.getColumnIndexOrThrow(_cursor, "contentHak");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescZh = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zh");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
      final int _cursorIndexOfDescJp = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_jp");
      final int _cursorIndexOfDescTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_twt");
      final int _cursorIndexOfDescHak = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_hak");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
      final int _cursorIndexOfAudioEn = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_en");
      final int _cursorIndexOfAudioJp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_jp");
      final int _cursorIndexOfAudioTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_twt");
      final int _cursorIndexOfAudioHak = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_hak");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfVideoEn = CursorUtil.getColumnIndexOrThrow(_cursor, "video_en");
      final int _cursorIndexOfVideoJp = CursorUtil.getColumnIndexOrThrow(_cursor, "video_jp");
      final int _cursorIndexOfVideoTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "video_twt");
      final int _cursorIndexOfVideoHak = CursorUtil.getColumnIndexOrThrow(_cursor, "video_hak");
      final int _cursorIndexOfModelAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelAndroid");
      final int _cursorIndexOfModelIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "modelIOS");
      final int _cursorIndexOfTourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tourTime");
      final int _cursorIndexOfArId = CursorUtil.getColumnIndexOrThrow(_cursor, "ar_id");
      final int _cursorIndexOfArIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ar_ids");
      final int _cursorIndexOfArcId = CursorUtil.getColumnIndexOrThrow(_cursor, "arc_id");
      final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
      final int _cursorIndexOfEhTitleZh = CursorUtil.getColumnIndexOrThrow(_cursor, "eh_title_zh");
      final int _cursorIndexOfEhTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "eh_title_en");
      final int _cursorIndexOfEhTitleJp = CursorUtil.getColumnIndexOrThrow(_cursor, "eh_title_jp");
      final int _cursorIndexOfEhTitleTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "eh_title_twt");
      final int _cursorIndexOfEhTitleHak = CursorUtil.getColumnIndexOrThrow(_cursor, "eh_title_hak");
      final int _cursorIndexOfEaTitleZh = CursorUtil.getColumnIndexOrThrow(_cursor, "ea_title_zh");
      final int _cursorIndexOfEaTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "ea_title_en");
      final int _cursorIndexOfEaTitleJp = CursorUtil.getColumnIndexOrThrow(_cursor, "ea_title_jp");
      final int _cursorIndexOfEaTitleTwt = CursorUtil.getColumnIndexOrThrow(_cursor, "ea_title_twt");
      final int _cursorIndexOfEaTitleHak = CursorUtil.getColumnIndexOrThrow(_cursor, "ea_title_hak");
      final int _cursorIndexOfPoiLat = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_lat");
      final int _cursorIndexOfPoiLng = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_lng");
      final int _cursorIndexOfPoiId = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_id");
      // The capacity is set to the row count, so the list does not need to grow while it fills.
      final List<Exhibit> _result = new ArrayList<Exhibit>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so an empty
      // cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        final Exhibit _item;
        // Each row builds a fresh Exhibit through the no-argument constructor and then sets its
        // fields one column at a time.
        _item = new Exhibit();
        final int _tmpEId;
        // Read without a NULL check: on Android's SQLite cursor a NULL integer reads as 0, so a
        // row with a NULL eId gives an Exhibit with eId 0; arc_id behaves the same way.
        _tmpEId = _cursor.getInt(_cursorIndexOfEId);
        _item.setEId(_tmpEId);
        final String _tmpFloor_name;
        // String columns are tested with isNull first so that a NULL column becomes a Java null;
        // every nullable string column below follows this same pattern.
        if (_cursor.isNull(_cursorIndexOfFloorName)) {
          _tmpFloor_name = null;
        } else {
          _tmpFloor_name = _cursor.getString(_cursorIndexOfFloorName);
        }
        _item.setFloor_name(_tmpFloor_name);
        final String _tmpTitleZh;
        if (_cursor.isNull(_cursorIndexOfTitleZh)) {
          _tmpTitleZh = null;
        } else {
          _tmpTitleZh = _cursor.getString(_cursorIndexOfTitleZh);
        }
        _item.setTitleZh(_tmpTitleZh);
        final String _tmpContentZh;
        if (_cursor.isNull(_cursorIndexOfContentZh)) {
          _tmpContentZh = null;
        } else {
          _tmpContentZh = _cursor.getString(_cursorIndexOfContentZh);
        }
        _item.setContentZh(_tmpContentZh);
        final String _tmpTitleEn;
        if (_cursor.isNull(_cursorIndexOfTitleEn)) {
          _tmpTitleEn = null;
        } else {
          _tmpTitleEn = _cursor.getString(_cursorIndexOfTitleEn);
        }
        _item.setTitleEn(_tmpTitleEn);
        final String _tmpContentEn;
        if (_cursor.isNull(_cursorIndexOfContentEn)) {
          _tmpContentEn = null;
        } else {
          _tmpContentEn = _cursor.getString(_cursorIndexOfContentEn);
        }
        _item.setContentEn(_tmpContentEn);
        final String _tmpTitleJp;
        if (_cursor.isNull(_cursorIndexOfTitleJp)) {
          _tmpTitleJp = null;
        } else {
          _tmpTitleJp = _cursor.getString(_cursorIndexOfTitleJp);
        }
        _item.setTitleJp(_tmpTitleJp);
        final String _tmpContentJp;
        if (_cursor.isNull(_cursorIndexOfContentJp)) {
          _tmpContentJp = null;
        } else {
          _tmpContentJp = _cursor.getString(_cursorIndexOfContentJp);
        }
        _item.setContentJp(_tmpContentJp);
        final String _tmpTitleTwt;
        if (_cursor.isNull(_cursorIndexOfTitleTwt)) {
          _tmpTitleTwt = null;
        } else {
          _tmpTitleTwt = _cursor.getString(_cursorIndexOfTitleTwt);
        }
        _item.setTitleTwt(_tmpTitleTwt);
        final String _tmpContentTwt;
        if (_cursor.isNull(_cursorIndexOfContentTwt)) {
          _tmpContentTwt = null;
        } else {
          _tmpContentTwt = _cursor.getString(_cursorIndexOfContentTwt);
        }
        _item.setContentTwt(_tmpContentTwt);
        final String _tmpTitleHak;
        if (_cursor.isNull(_cursorIndexOfTitleHak)) {
          _tmpTitleHak = null;
        } else {
          _tmpTitleHak = _cursor.getString(_cursorIndexOfTitleHak);
        }
        _item.setTitleHak(_tmpTitleHak);
        final String _tmpContentHak;
        if (_cursor.isNull(_cursorIndexOfContentHak)) {
          _tmpContentHak = null;
        } else {
          _tmpContentHak = _cursor.getString(_cursorIndexOfContentHak);
        }
        _item.setContentHak(_tmpContentHak);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDesc_zh;
        if (_cursor.isNull(_cursorIndexOfDescZh)) {
          _tmpDesc_zh = null;
        } else {
          _tmpDesc_zh = _cursor.getString(_cursorIndexOfDescZh);
        }
        _item.setDesc_zh(_tmpDesc_zh);
        final String _tmpDesc_en;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDesc_en = null;
        } else {
          _tmpDesc_en = _cursor.getString(_cursorIndexOfDescEn);
        }
        _item.setDesc_en(_tmpDesc_en);
        final String _tmpDesc_jp;
        if (_cursor.isNull(_cursorIndexOfDescJp)) {
          _tmpDesc_jp = null;
        } else {
          _tmpDesc_jp = _cursor.getString(_cursorIndexOfDescJp);
        }
        _item.setDesc_jp(_tmpDesc_jp);
        final String _tmpDesc_twt;
        if (_cursor.isNull(_cursorIndexOfDescTwt)) {
          _tmpDesc_twt = null;
        } else {
          _tmpDesc_twt = _cursor.getString(_cursorIndexOfDescTwt);
        }
        _item.setDesc_twt(_tmpDesc_twt);
        final String _tmpDesc_hak;
        if (_cursor.isNull(_cursorIndexOfDescHak)) {
          _tmpDesc_hak = null;
        } else {
          _tmpDesc_hak = _cursor.getString(_cursorIndexOfDescHak);
        }
        _item.setDesc_hak(_tmpDesc_hak);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        final String _tmpAudio;
        if (_cursor.isNull(_cursorIndexOfAudio)) {
          _tmpAudio = null;
        } else {
          _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
        }
        _item.setAudio(_tmpAudio);
        final String _tmpAudio_en;
        if (_cursor.isNull(_cursorIndexOfAudioEn)) {
          _tmpAudio_en = null;
        } else {
          _tmpAudio_en = _cursor.getString(_cursorIndexOfAudioEn);
        }
        _item.setAudio_en(_tmpAudio_en);
        final String _tmpAudio_jp;
        if (_cursor.isNull(_cursorIndexOfAudioJp)) {
          _tmpAudio_jp = null;
        } else {
          _tmpAudio_jp = _cursor.getString(_cursorIndexOfAudioJp);
        }
        _item.setAudio_jp(_tmpAudio_jp);
        final String _tmpAudio_twt;
        if (_cursor.isNull(_cursorIndexOfAudioTwt)) {
          _tmpAudio_twt = null;
        } else {
          _tmpAudio_twt = _cursor.getString(_cursorIndexOfAudioTwt);
        }
        _item.setAudio_twt(_tmpAudio_twt);
        final String _tmpAudio_hak;
        if (_cursor.isNull(_cursorIndexOfAudioHak)) {
          _tmpAudio_hak = null;
        } else {
          _tmpAudio_hak = _cursor.getString(_cursorIndexOfAudioHak);
        }
        _item.setAudio_hak(_tmpAudio_hak);
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        _item.setVideo(_tmpVideo);
        final String _tmpVideo_en;
        if (_cursor.isNull(_cursorIndexOfVideoEn)) {
          _tmpVideo_en = null;
        } else {
          _tmpVideo_en = _cursor.getString(_cursorIndexOfVideoEn);
        }
        _item.setVideo_en(_tmpVideo_en);
        final String _tmpVideo_jp;
        if (_cursor.isNull(_cursorIndexOfVideoJp)) {
          _tmpVideo_jp = null;
        } else {
          _tmpVideo_jp = _cursor.getString(_cursorIndexOfVideoJp);
        }
        _item.setVideo_jp(_tmpVideo_jp);
        final String _tmpVideo_twt;
        if (_cursor.isNull(_cursorIndexOfVideoTwt)) {
          _tmpVideo_twt = null;
        } else {
          _tmpVideo_twt = _cursor.getString(_cursorIndexOfVideoTwt);
        }
        _item.setVideo_twt(_tmpVideo_twt);
        final String _tmpVideo_hak;
        if (_cursor.isNull(_cursorIndexOfVideoHak)) {
          _tmpVideo_hak = null;
        } else {
          _tmpVideo_hak = _cursor.getString(_cursorIndexOfVideoHak);
        }
        _item.setVideo_hak(_tmpVideo_hak);
        final String _tmpModelAndroid;
        if (_cursor.isNull(_cursorIndexOfModelAndroid)) {
          _tmpModelAndroid = null;
        } else {
          _tmpModelAndroid = _cursor.getString(_cursorIndexOfModelAndroid);
        }
        _item.setModelAndroid(_tmpModelAndroid);
        final String _tmpModelIOS;
        if (_cursor.isNull(_cursorIndexOfModelIOS)) {
          _tmpModelIOS = null;
        } else {
          _tmpModelIOS = _cursor.getString(_cursorIndexOfModelIOS);
        }
        _item.setModelIOS(_tmpModelIOS);
        final String _tmpTourTime;
        if (_cursor.isNull(_cursorIndexOfTourTime)) {
          _tmpTourTime = null;
        } else {
          _tmpTourTime = _cursor.getString(_cursorIndexOfTourTime);
        }
        _item.setTourTime(_tmpTourTime);
        final String _tmpAr_id;
        if (_cursor.isNull(_cursorIndexOfArId)) {
          _tmpAr_id = null;
        } else {
          _tmpAr_id = _cursor.getString(_cursorIndexOfArId);
        }
        _item.setAr_id(_tmpAr_id);
        // The raw text of ar_ids is read first, possibly null, and then handed to the converter,
        // which rebuilds the list that bind flattened at index 34.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArIds);
        }
        _item.setAr_ids(__typeConverter.stringToStringArray(_tmp));
        final int _tmpArc_id;
        // arc_id is read with getInt, matching the bindLong used when writing; a value outside the
        // int range would not survive the round trip unchanged.
        _tmpArc_id = _cursor.getInt(_cursorIndexOfArcId);
        _item.setArc_id(_tmpArc_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGuide)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGuide);
        }
        // guide is rebuilt with the guider converter; a NULL column is passed to
        // stringToGuiderArray as null, and the property receives whatever that method returns for
        // null.
        _item.setGuide(__typeConverter.stringToGuiderArray(_tmp_1));
        final String _tmpEh_title_zh;
        if (_cursor.isNull(_cursorIndexOfEhTitleZh)) {
          _tmpEh_title_zh = null;
        } else {
          _tmpEh_title_zh = _cursor.getString(_cursorIndexOfEhTitleZh);
        }
        _item.setEh_title_zh(_tmpEh_title_zh);
        final String _tmpEh_title_en;
        if (_cursor.isNull(_cursorIndexOfEhTitleEn)) {
          _tmpEh_title_en = null;
        } else {
          _tmpEh_title_en = _cursor.getString(_cursorIndexOfEhTitleEn);
        }
        _item.setEh_title_en(_tmpEh_title_en);
        final String _tmpEh_title_jp;
        if (_cursor.isNull(_cursorIndexOfEhTitleJp)) {
          _tmpEh_title_jp = null;
        } else {
          _tmpEh_title_jp = _cursor.getString(_cursorIndexOfEhTitleJp);
        }
        _item.setEh_title_jp(_tmpEh_title_jp);
        final String _tmpEh_title_twt;
        if (_cursor.isNull(_cursorIndexOfEhTitleTwt)) {
          _tmpEh_title_twt = null;
        } else {
          _tmpEh_title_twt = _cursor.getString(_cursorIndexOfEhTitleTwt);
        }
        _item.setEh_title_twt(_tmpEh_title_twt);
        final String _tmpEh_title_hak;
        if (_cursor.isNull(_cursorIndexOfEhTitleHak)) {
          _tmpEh_title_hak = null;
        } else {
          _tmpEh_title_hak = _cursor.getString(_cursorIndexOfEhTitleHak);
        }
        _item.setEh_title_hak(_tmpEh_title_hak);
        final String _tmpEa_title_zh;
        if (_cursor.isNull(_cursorIndexOfEaTitleZh)) {
          _tmpEa_title_zh = null;
        } else {
          _tmpEa_title_zh = _cursor.getString(_cursorIndexOfEaTitleZh);
        }
        _item.setEa_title_zh(_tmpEa_title_zh);
        final String _tmpEa_title_en;
        if (_cursor.isNull(_cursorIndexOfEaTitleEn)) {
          _tmpEa_title_en = null;
        } else {
          _tmpEa_title_en = _cursor.getString(_cursorIndexOfEaTitleEn);
        }
        _item.setEa_title_en(_tmpEa_title_en);
        final String _tmpEa_title_jp;
        if (_cursor.isNull(_cursorIndexOfEaTitleJp)) {
          _tmpEa_title_jp = null;
        } else {
          _tmpEa_title_jp = _cursor.getString(_cursorIndexOfEaTitleJp);
        }
        _item.setEa_title_jp(_tmpEa_title_jp);
        final String _tmpEa_title_twt;
        if (_cursor.isNull(_cursorIndexOfEaTitleTwt)) {
          _tmpEa_title_twt = null;
        } else {
          _tmpEa_title_twt = _cursor.getString(_cursorIndexOfEaTitleTwt);
        }
        _item.setEa_title_twt(_tmpEa_title_twt);
        final String _tmpEa_title_hak;
        if (_cursor.isNull(_cursorIndexOfEaTitleHak)) {
          _tmpEa_title_hak = null;
        } else {
          _tmpEa_title_hak = _cursor.getString(_cursorIndexOfEaTitleHak);
        }
        _item.setEa_title_hak(_tmpEa_title_hak);
        final double _tmpPoi_lat;
        // Coordinates are read as doubles with no null check, so a NULL column yields 0.0.
        _tmpPoi_lat = _cursor.getDouble(_cursorIndexOfPoiLat);
        _item.setPoi_lat(_tmpPoi_lat);
        final double _tmpPoi_lng;
        _tmpPoi_lng = _cursor.getDouble(_cursorIndexOfPoiLng);
        _item.setPoi_lng(_tmpPoi_lng);
        final String _tmpPoi_id;
        if (_cursor.isNull(_cursorIndexOfPoiId)) {
          _tmpPoi_id = null;
        } else {
          _tmpPoi_id = _cursor.getString(_cursorIndexOfPoiId);
        }
        _item.setPoi_id(_tmpPoi_id);
        // Rows are appended in cursor order, so each list position matches the order in which the
        // query returned the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when a column lookup or
      // a setter throws.
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this point.
      _statement.release();
    }
  }

  /**
   * Lists converters that must be supplied from outside; the list is empty because TypeConverter
   * is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
