/*
 * Builds the SQLite layer behind AppDatabase on Room. createOpenHelper wraps a delegate that
 * creates, drops and checks 21 tables at schema version 4, then passes it to the configured
 * open-helper factory. When the file opens, RoomOpenHelper runs createAllTables for a new file;
 * otherwise it compares the stored identity hash and calls onValidateSchema, which rebuilds each
 * table's expected TableInfo and fails on the first mismatch. onOpen stores the open database and
 * starts the invalidation tracker, whose list from createInvalidationTracker names the same 21
 * tables. clearAllTables empties every table in one transaction and compacts the file, and each of
 * the 21 DAO getters builds its instance on the first call and returns that same instance
 * afterwards.
 */
package com.dallavel.nmns.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the DAO that bytesDataModel returns, null until the first call. It is volatile
  // because the getter reads it without the lock. Without volatile, a second thread could see a
  // non-null reference to an object whose constructor writes were not yet visible to it. The same
  // reasoning covers every DAO field below.
  private volatile BytesDataDao _bytesDataDao;

  // Set once by allbuildingsModel, whose lowercase spelling differs from this field's name, and
  // returned unchanged on every later call.
  private volatile AllBuildingsDao _allBuildingsDao;

  // Set once by activityDataModel. It stays null for the life of the database object if that
  // getter is never called.
  private volatile ActivityDataDao _activityDataDao;

  // Set by apiVersionDataModel. The getter, field and interface names do not line up, so search by
  // the type ApiVersionDao.
  private volatile ApiVersionDao _apiVersionDao;

  // Set by getInfoFeedbackModel on first use.
  private volatile GetInfoFeedbackDao _getInfoFeedbackDao;

  // Set by getBannerFeedbackModel on first use.
  private volatile BannerFeedbackDao _bannerFeedbackDao;

  // Set by getNewsFeedbackModel on first use.
  private volatile NewsFeedbackDao _newsFeedbackDao;

  // Set by getOnboardFeedbackModel on first use.
  private volatile OnboardFeedbackDao _onboardFeedbackDao;

  // Set by getLinkFeedbackModel. Its getter drops the leading "get" that the field and interface
  // names carry.
  private volatile GetLinkFeedbackDao _getLinkFeedbackDao;

  // Set by getExhhallFeedbackModel on first use. The doubled h is spelled the same way in the
  // table name.
  private volatile ExhhallFeedbackDao _exhhallFeedbackDao;

  // Set by getGeoFenceFeedbackModel on first use.
  private volatile GeoFenceFeedbackDao _geoFenceFeedbackDao;

  // Set by getBeaconDataFeedBackModel. Note the capital B in "FeedBack" in the getter name only.
  private volatile BeaconDataFeedbackDao _beaconDataFeedbackDao;

  // Set by getSurveyFeedbackModel on first use.
  private volatile SurveyFeedbackDao _surveyFeedbackDao;

  // Set by getThemeGuideFeedbackModel on first use.
  private volatile ThemeGuideFeedbackDao _themeGuideFeedbackDao;

  // Set by getTimeGuideFeedbackModel on first use.
  private volatile TimeGuideFeedbackDao _timeGuideFeedbackDao;

  // Set by getCustomizeGuideSearchFeedbackModel on first use.
  private volatile CustomizeGuideSearchFeedbackDao _customizeGuideSearchFeedbackDao;

  // Set by getVoiceGuideFeedbackModel on first use.
  private volatile VoiceGuideFeedbackDao _voiceGuideFeedbackDao;

  // Set by getExhibitListFeedbackModel on first use.
  private volatile ExhibitListFeedbackDao _exhibitListFeedbackDao;

  // Set by getBuildingFloorsModel on first use.
  private volatile BuildingFloorsDao _buildingFloorsDao;

  // Set by getPOIModel. The field keeps the odd lower-case prefix _pOIDao, so search by type
  // rather than by name.
  private volatile POIDao _pOIDao;

  // Set by getExhibitModel on first use.
  private volatile ExhibitDao _exhibitDao;

  // Room calls this with the builder's configuration to get the helper that owns the file. It only
  // wires the callbacks and does not open anything. createAllTables, onCreate, onValidateSchema
  // and onOpen therefore run later, on the first getWritableDatabase or getReadableDatabase call,
  // for example the one at the start of clearAllTables.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 4 passed to the delegate is the schema version RoomOpenHelper stores and compares.
    // Changing a table here without raising it leaves existing files at version 4 with the old
    // shape, and onValidateSchema then rejects them. Moving an older file up to 4 depends on
    // migrations or fallback settings held in config, because getAutoMigrations contributes none.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs only when the file is brand new, inside the helper's create step and before onCreate
      // forwards to user callbacks. Every statement uses IF NOT EXISTS, so a table already present
      // is kept as it is instead of raising an error. No table declares a foreign key or an index,
      // which matches the empty sets that onValidateSchema expects.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Rows are keyed by url, so each url holds at most one value, and value may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BytesData` (`url` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`url`))");
        // The result text is the primary key here, so the table can hold only one row per distinct
        // result string. For example, two responses that both carry the same result value cannot
        // coexist as separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AllBuildings` (`result` TEXT NOT NULL, `errorMessage` TEXT, `buildings` TEXT, PRIMARY KEY(`result`))");
        // Twenty-nine columns: the id text key, 25 nullable text columns, and three INTEGER NOT
        // NULL columns (timeStamp, isRead, creatAt) with no DEFAULT. An insert that leaves any of
        // those three unset fails the NOT NULL constraint. The columns must stay in step with the
        // 29 entries onValidateSchema builds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityData` (`id` TEXT NOT NULL, `category` TEXT, `title` TEXT, `keyword` TEXT, `content` TEXT, `url` TEXT, `start_date` TEXT, `begin_date` TEXT, `end_date` TEXT, `post_date` TEXT, `online` TEXT, `ontop` TEXT, `zone` TEXT, `location` TEXT, `session` TEXT, `target_visitor` TEXT, `stay_length` TEXT, `fee` TEXT, `contact_person` TEXT, `contact_tel` TEXT, `host` TEXT, `registration_status` TEXT, `img_url` TEXT, `related_file` TEXT, `updated` TEXT, `ap_id` TEXT, `timeStamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `creatAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only table whose non-key text column, versions, is also NOT NULL. A row therefore
        // needs both a cid and a versions string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ApiVersionData` (`cid` TEXT NOT NULL, `versions` TEXT NOT NULL, PRIMARY KEY(`cid`))");
        // Keyed by the result text, like AllBuildings, rather than by cid like most of the
        // feedback tables that follow.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GetInfoFeedback` (`result` TEXT NOT NULL, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`result`))");
        // The cid key with nullable result, error_message and data text. This four-column shape is
        // repeated exactly by NewsFeedback, OnboardFeedback, ExhhallFeedback, SurveyFeedback,
        // ThemeGuideFeedback, TimeGuideFeedback, CustomizeGuideSearchFeedback and
        // VoiceGuideFeedback.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GetLinkFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OnboardFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        // The same cid-keyed shape plus two extra nullable text columns, notice and open, giving
        // the six columns that onValidateSchema expects for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BannerFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, `notice` TEXT, `open` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExhhallFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        // The result column is an INTEGER primary key here, as it is in BeaconDataFeedback and
        // ExhibitListFeedback. Each distinct result number occupies at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeoFenceFeedback` (`result` INTEGER NOT NULL, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`result`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconDataFeedback` (`result` INTEGER NOT NULL, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`result`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SurveyFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeGuideFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimeGuideFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomizeGuideSearchFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceGuideFeedback` (`cid` TEXT NOT NULL, `result` TEXT, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        // The third table keyed by an INTEGER result. Its expected column in onValidateSchema must
        // therefore say "INTEGER", not "TEXT".
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExhibitListFeedback` (`result` INTEGER NOT NULL, `error_message` TEXT, `data` TEXT, PRIMARY KEY(`result`))");
        // Spells errorMessage in camelCase, like AllBuildings, while the other feedback tables use
        // error_message. The validation map and any query must use this exact spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BuildingFloors` (`cid` TEXT NOT NULL, `result` TEXT, `errorMessage` TEXT, `data` TEXT, PRIMARY KEY(`cid`))");
        // Twenty-seven columns. latitude and longitude are REAL NOT NULL, and isExhibit, pop and
        // time_stamp are INTEGER NOT NULL, while flags such as isEntrance, isDoor and
        // isVirtualSign are stored as nullable TEXT. The column named desc is an SQL keyword, so
        // it works only because every statement quotes it in backticks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `POI` (`id` TEXT NOT NULL, `name` TEXT, `name_en` TEXT, `name_jp` TEXT, `desc` TEXT, `descEn` TEXT, `descJp` TEXT, `type` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `isEntrance` TEXT, `isDoor` TEXT, `isExhibit` INTEGER NOT NULL, `exhibits` TEXT, `typeZh` TEXT, `category` TEXT, `category_en` TEXT, `category_jp` TEXT, `intoShow` TEXT, `isVirtualSign` TEXT, `distance` TEXT, `floorNum` TEXT, `floorNumber` TEXT, `eids` TEXT, `pop` INTEGER NOT NULL, `c_id` TEXT, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Forty-nine columns keyed by the integer eId. arc_id, poi_lat and poi_lng are the only
        // NOT NULL columns besides the key. The rest are nullable text, mostly repeated once per
        // language suffix.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Exhibit` (`eId` INTEGER NOT NULL, `floor_name` TEXT, `titleZh` TEXT, `contentZh` TEXT, `titleEn` TEXT, `contentEn` TEXT, `titleJp` TEXT, `contentJp` TEXT, `titleTwt` TEXT, `contentTwt` TEXT, `titleHak` TEXT, `contentHak` TEXT, `name` TEXT, `desc_zh` TEXT, `desc_en` TEXT, `desc_jp` TEXT, `desc_twt` TEXT, `desc_hak` TEXT, `image` TEXT, `audio` TEXT, `audio_en` TEXT, `audio_jp` TEXT, `audio_twt` TEXT, `audio_hak` TEXT, `video` TEXT, `video_en` TEXT, `video_jp` TEXT, `video_twt` TEXT, `video_hak` TEXT, `modelAndroid` TEXT, `modelIOS` TEXT, `tourTime` TEXT, `ar_id` TEXT, `ar_ids` TEXT, `arc_id` INTEGER NOT NULL, `guide` TEXT, `eh_title_zh` TEXT, `eh_title_en` TEXT, `eh_title_jp` TEXT, `eh_title_twt` TEXT, `eh_title_hak` TEXT, `ea_title_zh` TEXT, `ea_title_en` TEXT, `ea_title_jp` TEXT, `ea_title_twt` TEXT, `ea_title_hak` TEXT, `poi_lat` REAL NOT NULL, `poi_lng` REAL NOT NULL, `poi_id` TEXT, PRIMARY KEY(`eId`))");
        // The bookkeeping table that RoomOpenHelper reads on later opens. It lives outside the 21
        // entity tables and is not dropped by dropAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row uses a fixed id, so INSERT OR REPLACE always overwrites the single row instead
        // of adding another. The hash written here must equal the first string passed to the
        // RoomOpenHelper constructor. On a mismatch, Room refuses to open the file, so both copies
        // must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34e6aa9573339a6ef2ae3e4ff25b1a3e')");
      }

      // RoomOpenHelper calls this for a destructive migration, before createAllTables rebuilds the
      // schema. All 21 entity tables go, with their rows. Drop order does not matter because no
      // table references another. room_master_table survives, and createAllTables then overwrites
      // its hash row.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BytesData`");
        db.execSQL("DROP TABLE IF EXISTS `AllBuildings`");
        db.execSQL("DROP TABLE IF EXISTS `ActivityData`");
        db.execSQL("DROP TABLE IF EXISTS `ApiVersionData`");
        db.execSQL("DROP TABLE IF EXISTS `GetInfoFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `GetLinkFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `NewsFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `OnboardFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `BannerFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `ExhhallFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `GeoFenceFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `BeaconDataFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `SurveyFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `ThemeGuideFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `TimeGuideFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `CustomizeGuideSearchFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `VoiceGuideFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `ExhibitListFeedback`");
        db.execSQL("DROP TABLE IF EXISTS `BuildingFloors`");
        db.execSQL("DROP TABLE IF EXISTS `POI`");
        db.execSQL("DROP TABLE IF EXISTS `Exhibit`");
        // mCallbacks is null when the builder registered no callbacks, so the guard skips
        // notification entirely. Each callback hears onDestructiveMigration once, after the drops,
        // in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file only. It forwards the still-open database to each
      // registered callback in order, so callback code can seed rows into the fresh tables.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every successful open, after creation, migration or validation has finished.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The database handle is stored and change tracking is set up before any user callback
        // runs. Callback code that queries or writes through this database then finds both in
        // place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes the triggers Room keeps for full-text tables.
      // No table in this schema is a full-text table, which is also why onPostMigrate has nothing
      // to rebuild.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Checks the tables actually in the file against the shape this code expects. Each block
      // builds an expected TableInfo, reads the live one with TableInfo.read and compares them.
      // The first mismatch returns a failure naming the table, its entity class, and both
      // descriptions, and the tables after it are not checked. RoomOpenHelper turns a failure into
      // an exception, so the database does not open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Each Column takes the name, the type, whether it is NOT NULL, its position in the
        // primary key (1 for the sole key column, 0 otherwise), a default (always null here, since
        // no CREATE has DEFAULT), and its origin. For example, url is NOT NULL and the key, giving
        // true, 1, while value gives false, 0. The map's capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsBytesData = new HashMap<String, TableInfo.Column>(2);
        _columnsBytesData.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBytesData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets. An index added to the real table by hand would make
        // the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBytesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBytesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBytesData = new TableInfo("BytesData", _columnsBytesData, _foreignKeysBytesData, _indicesBytesData);
        // Reads the table's current columns, keys and indices from the open file. A table missing
        // from the file produces a description that does not equal the expected one.
        final TableInfo _existingBytesData = TableInfo.read(db, "BytesData");
        // Equality covers every column's name, type, nullability and key position, so changing any
        // one of them in createAllTables without mirroring it here fails every open.
        if (!_infoBytesData.equals(_existingBytesData)) {
          return new RoomOpenHelper.ValidationResult(false, "BytesData(com.dallavel.nmns.db.BytesData).\n"
                  + " Expected:\n" + _infoBytesData + "\n"
                  + " Found:\n" + _existingBytesData);
        }
        // Mirrors the AllBuildings table: result is NOT NULL and key position 1, and errorMessage
        // and buildings are nullable.
        final HashMap<String, TableInfo.Column> _columnsAllBuildings = new HashMap<String, TableInfo.Column>(3);
        _columnsAllBuildings.put("result", new TableInfo.Column("result", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllBuildings.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllBuildings.put("buildings", new TableInfo.Column("buildings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllBuildings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllBuildings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllBuildings = new TableInfo("AllBuildings", _columnsAllBuildings, _foreignKeysAllBuildings, _indicesAllBuildings);
        final TableInfo _existingAllBuildings = TableInfo.read(db, "AllBuildings");
        if (!_infoAllBuildings.equals(_existingAllBuildings)) {
          return new RoomOpenHelper.ValidationResult(false, "AllBuildings(com.dallavel.nmns.model.building.AllBuildings).\n"
                  + " Expected:\n" + _infoAllBuildings + "\n"
                  + " Found:\n" + _existingAllBuildings);
        }
        // Capacity 29 matches the 29 columns. timeStamp, isRead and creatAt are the only NOT NULL
        // non-key entries, each true with key position 0.
        final HashMap<String, TableInfo.Column> _columnsActivityData = new HashMap<String, TableInfo.Column>(29);
        _columnsActivityData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("begin_date", new TableInfo.Column("begin_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("post_date", new TableInfo.Column("post_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("online", new TableInfo.Column("online", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("ontop", new TableInfo.Column("ontop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("target_visitor", new TableInfo.Column("target_visitor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("stay_length", new TableInfo.Column("stay_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("fee", new TableInfo.Column("fee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("contact_person", new TableInfo.Column("contact_person", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("contact_tel", new TableInfo.Column("contact_tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("registration_status", new TableInfo.Column("registration_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("related_file", new TableInfo.Column("related_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("ap_id", new TableInfo.Column("ap_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityData.put("creatAt", new TableInfo.Column("creatAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityData = new TableInfo("ActivityData", _columnsActivityData, _foreignKeysActivityData, _indicesActivityData);
        final TableInfo _existingActivityData = TableInfo.read(db, "ActivityData");
        if (!_infoActivityData.equals(_existingActivityData)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityData(com.dallavel.nmns.model.calendar_activity.ActivityData).\n"
                  + " Expected:\n" + _infoActivityData + "\n"
                  + " Found:\n" + _existingActivityData);
        }
        // versions is true with key position 0: NOT NULL but not part of the key, matching its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsApiVersionData = new HashMap<String, TableInfo.Column>(2);
        _columnsApiVersionData.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiVersionData.put("versions", new TableInfo.Column("versions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiVersionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiVersionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiVersionData = new TableInfo("ApiVersionData", _columnsApiVersionData, _foreignKeysApiVersionData, _indicesApiVersionData);
        final TableInfo _existingApiVersionData = TableInfo.read(db, "ApiVersionData");
        if (!_infoApiVersionData.equals(_existingApiVersionData)) {
          return new RoomOpenHelper.ValidationResult(false, "ApiVersionData(com.dallavel.nmns.db.ApiVersionData).\n"
                  + " Expected:\n" + _infoApiVersionData + "\n"
                  + " Found:\n" + _existingApiVersionData);
        }
        // Unlike the cid-keyed tables below, the key here is result, typed TEXT.
        final HashMap<String, TableInfo.Column> _columnsGetInfoFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsGetInfoFeedback.put("result", new TableInfo.Column("result", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetInfoFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetInfoFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetInfoFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetInfoFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetInfoFeedback = new TableInfo("GetInfoFeedback", _columnsGetInfoFeedback, _foreignKeysGetInfoFeedback, _indicesGetInfoFeedback);
        final TableInfo _existingGetInfoFeedback = TableInfo.read(db, "GetInfoFeedback");
        if (!_infoGetInfoFeedback.equals(_existingGetInfoFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "GetInfoFeedback(com.dallavel.nmns.homepage.GetInfoFeedback).\n"
                  + " Expected:\n" + _infoGetInfoFeedback + "\n"
                  + " Found:\n" + _existingGetInfoFeedback);
        }
        // The first of the cid-keyed blocks. The News, Onboard, Exhhall, Survey, ThemeGuide,
        // TimeGuide, CustomizeGuideSearch and VoiceGuide blocks differ from it only in the table
        // and class names.
        final HashMap<String, TableInfo.Column> _columnsGetLinkFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsGetLinkFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetLinkFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetLinkFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetLinkFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetLinkFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetLinkFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetLinkFeedback = new TableInfo("GetLinkFeedback", _columnsGetLinkFeedback, _foreignKeysGetLinkFeedback, _indicesGetLinkFeedback);
        final TableInfo _existingGetLinkFeedback = TableInfo.read(db, "GetLinkFeedback");
        if (!_infoGetLinkFeedback.equals(_existingGetLinkFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "GetLinkFeedback(com.dallavel.nmns.model.selections.GetLinkFeedback).\n"
                  + " Expected:\n" + _infoGetLinkFeedback + "\n"
                  + " Found:\n" + _existingGetLinkFeedback);
        }
        // Same four columns as the GetLinkFeedback block, for the NewsFeedback table.
        final HashMap<String, TableInfo.Column> _columnsNewsFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsNewsFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsFeedback = new TableInfo("NewsFeedback", _columnsNewsFeedback, _foreignKeysNewsFeedback, _indicesNewsFeedback);
        final TableInfo _existingNewsFeedback = TableInfo.read(db, "NewsFeedback");
        if (!_infoNewsFeedback.equals(_existingNewsFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsFeedback(com.dallavel.nmns.model.news_and_activity.NewsFeedback).\n"
                  + " Expected:\n" + _infoNewsFeedback + "\n"
                  + " Found:\n" + _existingNewsFeedback);
        }
        // Same four columns again, checked against the OnboardFeedback table.
        final HashMap<String, TableInfo.Column> _columnsOnboardFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsOnboardFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnboardFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnboardFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnboardFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnboardFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnboardFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnboardFeedback = new TableInfo("OnboardFeedback", _columnsOnboardFeedback, _foreignKeysOnboardFeedback, _indicesOnboardFeedback);
        final TableInfo _existingOnboardFeedback = TableInfo.read(db, "OnboardFeedback");
        if (!_infoOnboardFeedback.equals(_existingOnboardFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "OnboardFeedback(com.dallavel.nmns.model.news_and_activity.OnboardFeedback).\n"
                  + " Expected:\n" + _infoOnboardFeedback + "\n"
                  + " Found:\n" + _existingOnboardFeedback);
        }
        // Six entries: the four cid-keyed columns plus notice and open, both nullable text.
        final HashMap<String, TableInfo.Column> _columnsBannerFeedback = new HashMap<String, TableInfo.Column>(6);
        _columnsBannerFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFeedback.put("notice", new TableInfo.Column("notice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFeedback.put("open", new TableInfo.Column("open", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerFeedback = new TableInfo("BannerFeedback", _columnsBannerFeedback, _foreignKeysBannerFeedback, _indicesBannerFeedback);
        final TableInfo _existingBannerFeedback = TableInfo.read(db, "BannerFeedback");
        if (!_infoBannerFeedback.equals(_existingBannerFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerFeedback(com.dallavel.nmns.model.news_and_activity.BannerFeedback).\n"
                  + " Expected:\n" + _infoBannerFeedback + "\n"
                  + " Found:\n" + _existingBannerFeedback);
        }
        // Four cid-keyed columns, checked against the ExhhallFeedback table.
        final HashMap<String, TableInfo.Column> _columnsExhhallFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsExhhallFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhhallFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhhallFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhhallFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExhhallFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExhhallFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExhhallFeedback = new TableInfo("ExhhallFeedback", _columnsExhhallFeedback, _foreignKeysExhhallFeedback, _indicesExhhallFeedback);
        final TableInfo _existingExhhallFeedback = TableInfo.read(db, "ExhhallFeedback");
        if (!_infoExhhallFeedback.equals(_existingExhhallFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "ExhhallFeedback(com.dallavel.nmns.model.guide.ExhhallFeedback).\n"
                  + " Expected:\n" + _infoExhhallFeedback + "\n"
                  + " Found:\n" + _existingExhhallFeedback);
        }
        // result is typed "INTEGER" and key position 1 here. Writing "TEXT" to match the cid-keyed
        // tables would make the check fail against the INTEGER column that createAllTables makes.
        final HashMap<String, TableInfo.Column> _columnsGeoFenceFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsGeoFenceFeedback.put("result", new TableInfo.Column("result", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeoFenceFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeoFenceFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeoFenceFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeoFenceFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeoFenceFeedback = new TableInfo("GeoFenceFeedback", _columnsGeoFenceFeedback, _foreignKeysGeoFenceFeedback, _indicesGeoFenceFeedback);
        final TableInfo _existingGeoFenceFeedback = TableInfo.read(db, "GeoFenceFeedback");
        if (!_infoGeoFenceFeedback.equals(_existingGeoFenceFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "GeoFenceFeedback(com.dallavel.nmns.model.geo_fence.GeoFenceFeedback).\n"
                  + " Expected:\n" + _infoGeoFenceFeedback + "\n"
                  + " Found:\n" + _existingGeoFenceFeedback);
        }
        // The same integer-keyed three-column shape as GeoFenceFeedback.
        final HashMap<String, TableInfo.Column> _columnsBeaconDataFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsBeaconDataFeedback.put("result", new TableInfo.Column("result", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconDataFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconDataFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconDataFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconDataFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconDataFeedback = new TableInfo("BeaconDataFeedback", _columnsBeaconDataFeedback, _foreignKeysBeaconDataFeedback, _indicesBeaconDataFeedback);
        final TableInfo _existingBeaconDataFeedback = TableInfo.read(db, "BeaconDataFeedback");
        if (!_infoBeaconDataFeedback.equals(_existingBeaconDataFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "BeaconDataFeedback(com.dallavel.nmns.model.beacon.BeaconDataFeedback).\n"
                  + " Expected:\n" + _infoBeaconDataFeedback + "\n"
                  + " Found:\n" + _existingBeaconDataFeedback);
        }
        // Four cid-keyed columns, checked against the SurveyFeedback table.
        final HashMap<String, TableInfo.Column> _columnsSurveyFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsSurveyFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveyFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveyFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveyFeedback = new TableInfo("SurveyFeedback", _columnsSurveyFeedback, _foreignKeysSurveyFeedback, _indicesSurveyFeedback);
        final TableInfo _existingSurveyFeedback = TableInfo.read(db, "SurveyFeedback");
        if (!_infoSurveyFeedback.equals(_existingSurveyFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "SurveyFeedback(com.dallavel.nmns.model.survey.SurveyFeedback).\n"
                  + " Expected:\n" + _infoSurveyFeedback + "\n"
                  + " Found:\n" + _existingSurveyFeedback);
        }
        // Four cid-keyed columns, checked against the ThemeGuideFeedback table.
        final HashMap<String, TableInfo.Column> _columnsThemeGuideFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsThemeGuideFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeGuideFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeGuideFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeGuideFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeGuideFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeGuideFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeGuideFeedback = new TableInfo("ThemeGuideFeedback", _columnsThemeGuideFeedback, _foreignKeysThemeGuideFeedback, _indicesThemeGuideFeedback);
        final TableInfo _existingThemeGuideFeedback = TableInfo.read(db, "ThemeGuideFeedback");
        if (!_infoThemeGuideFeedback.equals(_existingThemeGuideFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "ThemeGuideFeedback(com.dallavel.nmns.model.guide.ThemeGuideFeedback).\n"
                  + " Expected:\n" + _infoThemeGuideFeedback + "\n"
                  + " Found:\n" + _existingThemeGuideFeedback);
        }
        // Four cid-keyed columns, checked against the TimeGuideFeedback table.
        final HashMap<String, TableInfo.Column> _columnsTimeGuideFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsTimeGuideFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeGuideFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeGuideFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeGuideFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeGuideFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeGuideFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeGuideFeedback = new TableInfo("TimeGuideFeedback", _columnsTimeGuideFeedback, _foreignKeysTimeGuideFeedback, _indicesTimeGuideFeedback);
        final TableInfo _existingTimeGuideFeedback = TableInfo.read(db, "TimeGuideFeedback");
        if (!_infoTimeGuideFeedback.equals(_existingTimeGuideFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeGuideFeedback(com.dallavel.nmns.model.guide.TimeGuideFeedback).\n"
                  + " Expected:\n" + _infoTimeGuideFeedback + "\n"
                  + " Found:\n" + _existingTimeGuideFeedback);
        }
        // Four cid-keyed columns, checked against the CustomizeGuideSearchFeedback table.
        final HashMap<String, TableInfo.Column> _columnsCustomizeGuideSearchFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomizeGuideSearchFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomizeGuideSearchFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomizeGuideSearchFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomizeGuideSearchFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomizeGuideSearchFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomizeGuideSearchFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomizeGuideSearchFeedback = new TableInfo("CustomizeGuideSearchFeedback", _columnsCustomizeGuideSearchFeedback, _foreignKeysCustomizeGuideSearchFeedback, _indicesCustomizeGuideSearchFeedback);
        final TableInfo _existingCustomizeGuideSearchFeedback = TableInfo.read(db, "CustomizeGuideSearchFeedback");
        if (!_infoCustomizeGuideSearchFeedback.equals(_existingCustomizeGuideSearchFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomizeGuideSearchFeedback(com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback).\n"
                  + " Expected:\n" + _infoCustomizeGuideSearchFeedback + "\n"
                  + " Found:\n" + _existingCustomizeGuideSearchFeedback);
        }
        // Four cid-keyed columns, checked against the VoiceGuideFeedback table.
        final HashMap<String, TableInfo.Column> _columnsVoiceGuideFeedback = new HashMap<String, TableInfo.Column>(4);
        _columnsVoiceGuideFeedback.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceGuideFeedback.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceGuideFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceGuideFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceGuideFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceGuideFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceGuideFeedback = new TableInfo("VoiceGuideFeedback", _columnsVoiceGuideFeedback, _foreignKeysVoiceGuideFeedback, _indicesVoiceGuideFeedback);
        final TableInfo _existingVoiceGuideFeedback = TableInfo.read(db, "VoiceGuideFeedback");
        if (!_infoVoiceGuideFeedback.equals(_existingVoiceGuideFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "VoiceGuideFeedback(com.dallavel.nmns.model.guide.VoiceGuideFeedback).\n"
                  + " Expected:\n" + _infoVoiceGuideFeedback + "\n"
                  + " Found:\n" + _existingVoiceGuideFeedback);
        }
        // Last of the three integer-keyed tables. Its message names an entity class directly under
        // the model package rather than a subpackage.
        final HashMap<String, TableInfo.Column> _columnsExhibitListFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsExhibitListFeedback.put("result", new TableInfo.Column("result", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibitListFeedback.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibitListFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExhibitListFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExhibitListFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExhibitListFeedback = new TableInfo("ExhibitListFeedback", _columnsExhibitListFeedback, _foreignKeysExhibitListFeedback, _indicesExhibitListFeedback);
        final TableInfo _existingExhibitListFeedback = TableInfo.read(db, "ExhibitListFeedback");
        if (!_infoExhibitListFeedback.equals(_existingExhibitListFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "ExhibitListFeedback(com.dallavel.nmns.model.ExhibitListFeedback).\n"
                  + " Expected:\n" + _infoExhibitListFeedback + "\n"
                  + " Found:\n" + _existingExhibitListFeedback);
        }
        // Uses the camelCase errorMessage column name, exactly as createAllTables does for
        // BuildingFloors.
        final HashMap<String, TableInfo.Column> _columnsBuildingFloors = new HashMap<String, TableInfo.Column>(4);
        _columnsBuildingFloors.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingFloors.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingFloors.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingFloors.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingFloors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildingFloors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildingFloors = new TableInfo("BuildingFloors", _columnsBuildingFloors, _foreignKeysBuildingFloors, _indicesBuildingFloors);
        final TableInfo _existingBuildingFloors = TableInfo.read(db, "BuildingFloors");
        if (!_infoBuildingFloors.equals(_existingBuildingFloors)) {
          return new RoomOpenHelper.ValidationResult(false, "BuildingFloors(com.dallavel.nmns.model.building.BuildingFloors).\n"
                  + " Expected:\n" + _infoBuildingFloors + "\n"
                  + " Found:\n" + _existingBuildingFloors);
        }
        // Twenty-seven entries. The five NOT NULL non-key columns are latitude and longitude
        // (REAL) and isExhibit, pop and time_stamp (INTEGER).
        final HashMap<String, TableInfo.Column> _columnsPOI = new HashMap<String, TableInfo.Column>(27);
        _columnsPOI.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("name_jp", new TableInfo.Column("name_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("descEn", new TableInfo.Column("descEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("descJp", new TableInfo.Column("descJp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("isEntrance", new TableInfo.Column("isEntrance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("isDoor", new TableInfo.Column("isDoor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("isExhibit", new TableInfo.Column("isExhibit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("exhibits", new TableInfo.Column("exhibits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("typeZh", new TableInfo.Column("typeZh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("category_en", new TableInfo.Column("category_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("category_jp", new TableInfo.Column("category_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("intoShow", new TableInfo.Column("intoShow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("isVirtualSign", new TableInfo.Column("isVirtualSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("floorNum", new TableInfo.Column("floorNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("floorNumber", new TableInfo.Column("floorNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("eids", new TableInfo.Column("eids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("pop", new TableInfo.Column("pop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("c_id", new TableInfo.Column("c_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPOI.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPOI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPOI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPOI = new TableInfo("POI", _columnsPOI, _foreignKeysPOI, _indicesPOI);
        final TableInfo _existingPOI = TableInfo.read(db, "POI");
        if (!_infoPOI.equals(_existingPOI)) {
          return new RoomOpenHelper.ValidationResult(false, "POI(com.dallavel.nmns.db.POI).\n"
                  + " Expected:\n" + _infoPOI + "\n"
                  + " Found:\n" + _existingPOI);
        }
        // Forty-nine entries. eId is the INTEGER key, and arc_id, poi_lat and poi_lng are the only
        // other NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsExhibit = new HashMap<String, TableInfo.Column>(49);
        _columnsExhibit.put("eId", new TableInfo.Column("eId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("floor_name", new TableInfo.Column("floor_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("titleZh", new TableInfo.Column("titleZh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("contentZh", new TableInfo.Column("contentZh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("titleEn", new TableInfo.Column("titleEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("contentEn", new TableInfo.Column("contentEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("titleJp", new TableInfo.Column("titleJp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("contentJp", new TableInfo.Column("contentJp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("titleTwt", new TableInfo.Column("titleTwt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("contentTwt", new TableInfo.Column("contentTwt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("titleHak", new TableInfo.Column("titleHak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("contentHak", new TableInfo.Column("contentHak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("desc_zh", new TableInfo.Column("desc_zh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("desc_en", new TableInfo.Column("desc_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("desc_jp", new TableInfo.Column("desc_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("desc_twt", new TableInfo.Column("desc_twt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("desc_hak", new TableInfo.Column("desc_hak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("audio_en", new TableInfo.Column("audio_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("audio_jp", new TableInfo.Column("audio_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("audio_twt", new TableInfo.Column("audio_twt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("audio_hak", new TableInfo.Column("audio_hak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("video_en", new TableInfo.Column("video_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("video_jp", new TableInfo.Column("video_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("video_twt", new TableInfo.Column("video_twt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("video_hak", new TableInfo.Column("video_hak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("modelAndroid", new TableInfo.Column("modelAndroid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("modelIOS", new TableInfo.Column("modelIOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("tourTime", new TableInfo.Column("tourTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ar_id", new TableInfo.Column("ar_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ar_ids", new TableInfo.Column("ar_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("arc_id", new TableInfo.Column("arc_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("guide", new TableInfo.Column("guide", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("eh_title_zh", new TableInfo.Column("eh_title_zh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("eh_title_en", new TableInfo.Column("eh_title_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("eh_title_jp", new TableInfo.Column("eh_title_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("eh_title_twt", new TableInfo.Column("eh_title_twt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("eh_title_hak", new TableInfo.Column("eh_title_hak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ea_title_zh", new TableInfo.Column("ea_title_zh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ea_title_en", new TableInfo.Column("ea_title_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ea_title_jp", new TableInfo.Column("ea_title_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ea_title_twt", new TableInfo.Column("ea_title_twt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("ea_title_hak", new TableInfo.Column("ea_title_hak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("poi_lat", new TableInfo.Column("poi_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("poi_lng", new TableInfo.Column("poi_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExhibit.put("poi_id", new TableInfo.Column("poi_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExhibit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExhibit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExhibit = new TableInfo("Exhibit", _columnsExhibit, _foreignKeysExhibit, _indicesExhibit);
        final TableInfo _existingExhibit = TableInfo.read(db, "Exhibit");
        if (!_infoExhibit.equals(_existingExhibit)) {
          return new RoomOpenHelper.ValidationResult(false, "Exhibit(com.dallavel.nmns.model.building.Exhibit).\n"
                  + " Expected:\n" + _infoExhibit + "\n"
                  + " Found:\n" + _existingExhibit);
        }
        // Reached only when all 21 tables matched, so the result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34e6aa9573339a6ef2ae3e4ff25b1a3e", "a9fd2ca9b838e78648b7b0202f4ee3d1");
    // Combines the context, the file name and the callback above. A null name, as Room passes for
    // an in-memory database, gives an in-memory SQLite database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Uses whichever factory the builder placed in config. The returned helper opens the file
    // lazily, which runs the callback flow.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers which tables changed after a write.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is a full-text table with shadow tables, and the schema
    // defines no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all 21 tables by their exact SQL names. A table created in createAllTables but left
    // out here would change without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BytesData","AllBuildings","ActivityData","ApiVersionData","GetInfoFeedback","GetLinkFeedback","NewsFeedback","OnboardFeedback","BannerFeedback","ExhhallFeedback","GeoFenceFeedback","BeaconDataFeedback","SurveyFeedback","ThemeGuideFeedback","TimeGuideFeedback","CustomizeGuideSearchFeedback","VoiceGuideFeedback","ExhibitListFeedback","BuildingFloors","POI","Exhibit");
  }

  // Empties every entity table but keeps the schema, the version and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take long.
    super.assertNotMainThread();
    // Opens the file if it is not open yet, which may run the create or validate flow first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db directly, so the invalidation
      // tracker is synchronised and learns of the deletions when the transaction ends.
      super.beginTransaction();
      // A DELETE without WHERE removes every row. The order across tables does not matter because
      // no foreign keys link them.
      _db.execSQL("DELETE FROM `BytesData`");
      _db.execSQL("DELETE FROM `AllBuildings`");
      _db.execSQL("DELETE FROM `ActivityData`");
      _db.execSQL("DELETE FROM `ApiVersionData`");
      _db.execSQL("DELETE FROM `GetInfoFeedback`");
      _db.execSQL("DELETE FROM `GetLinkFeedback`");
      _db.execSQL("DELETE FROM `NewsFeedback`");
      _db.execSQL("DELETE FROM `OnboardFeedback`");
      _db.execSQL("DELETE FROM `BannerFeedback`");
      _db.execSQL("DELETE FROM `ExhhallFeedback`");
      _db.execSQL("DELETE FROM `GeoFenceFeedback`");
      _db.execSQL("DELETE FROM `BeaconDataFeedback`");
      _db.execSQL("DELETE FROM `SurveyFeedback`");
      _db.execSQL("DELETE FROM `ThemeGuideFeedback`");
      _db.execSQL("DELETE FROM `TimeGuideFeedback`");
      _db.execSQL("DELETE FROM `CustomizeGuideSearchFeedback`");
      _db.execSQL("DELETE FROM `VoiceGuideFeedback`");
      _db.execSQL("DELETE FROM `ExhibitListFeedback`");
      _db.execSQL("DELETE FROM `BuildingFloors`");
      _db.execSQL("DELETE FROM `POI`");
      _db.execSQL("DELETE FROM `Exhibit`");
      // Skipped if any DELETE throws. endTransaction then rolls everything back, and no table is
      // left half-emptied.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed. The checkpoint and VACUUM below run even
      // after a failed delete.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. For example, if clearAllTables runs inside an
      // outer transaction, endTransaction only closes the nested level, inTransaction stays true,
      // and VACUUM is skipped, while the deletes still commit with the outer transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares as required. The
  // base class checks these against the converters the builder supplied. All 21 DAO types appear,
  // in the same order as the fields.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BytesDataDao.class, BytesDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AllBuildingsDao.class, AllBuildingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityDataDao.class, ActivityDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiVersionDao.class, ApiVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GetInfoFeedbackDao.class, GetInfoFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerFeedbackDao.class, BannerFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsFeedbackDao.class, NewsFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnboardFeedbackDao.class, OnboardFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GetLinkFeedbackDao.class, GetLinkFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExhhallFeedbackDao.class, ExhhallFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeoFenceFeedbackDao.class, GeoFenceFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BeaconDataFeedbackDao.class, BeaconDataFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SurveyFeedbackDao.class, SurveyFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThemeGuideFeedbackDao.class, ThemeGuideFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimeGuideFeedbackDao.class, TimeGuideFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomizeGuideSearchFeedbackDao.class, CustomizeGuideSearchFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceGuideFeedbackDao.class, VoiceGuideFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExhibitListFeedbackDao.class, ExhibitListFeedbackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BuildingFloorsDao.class, BuildingFloorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(POIDao.class, POIDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExhibitDao.class, ExhibitDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty because no auto-migration spec class is needed.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no auto migrations. The list from Arrays.asList over an empty array is fixed-size, so
  // calling add on it throws UnsupportedOperationException.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked creation. Suppose threads A and B both see null at the unlocked check. A takes
  // the lock on this database, finds null again, builds the DAO and returns it. B then enters,
  // finds the field set at the inner check, and returns A's instance. One instance therefore
  // exists per database object. Later calls return from the unlocked branch without locking.
  @Override
  public BytesDataDao bytesDataModel() {
    if (_bytesDataDao != null) {
      return _bytesDataDao;
    } else {
      // Every getter locks the same object, this database. First-time creation of different DAOs
      // is therefore serialised, but each runs only once.
      synchronized(this) {
        // The second null check is what stops B, in the example above, from building a second
        // instance after waiting for the lock.
        if(_bytesDataDao == null) {
          _bytesDataDao = new BytesDataDao_Impl(this);
        }
        return _bytesDataDao;
      }
    }
  }

  // Same lazy pattern as bytesDataModel. The instance is built with this database and cached in
  // _allBuildingsDao.
  @Override
  public AllBuildingsDao allbuildingsModel() {
    if (_allBuildingsDao != null) {
      return _allBuildingsDao;
    } else {
      synchronized(this) {
        if(_allBuildingsDao == null) {
          _allBuildingsDao = new AllBuildingsDao_Impl(this);
        }
        return _allBuildingsDao;
      }
    }
  }

  // Builds the ActivityDataDao implementation once, under the shared lock, and returns the cached
  // one afterwards.
  @Override
  public ActivityDataDao activityDataModel() {
    if (_activityDataDao != null) {
      return _activityDataDao;
    } else {
      synchronized(this) {
        if(_activityDataDao == null) {
          _activityDataDao = new ActivityDataDao_Impl(this);
        }
        return _activityDataDao;
      }
    }
  }

  // Returns the single ApiVersionDao for this database, created on first call.
  @Override
  public ApiVersionDao apiVersionDataModel() {
    if (_apiVersionDao != null) {
      return _apiVersionDao;
    } else {
      synchronized(this) {
        if(_apiVersionDao == null) {
          _apiVersionDao = new ApiVersionDao_Impl(this);
        }
        return _apiVersionDao;
      }
    }
  }

  // Same double-checked pattern, caching into _getInfoFeedbackDao.
  @Override
  public GetInfoFeedbackDao getInfoFeedbackModel() {
    if (_getInfoFeedbackDao != null) {
      return _getInfoFeedbackDao;
    } else {
      synchronized(this) {
        if(_getInfoFeedbackDao == null) {
          _getInfoFeedbackDao = new GetInfoFeedbackDao_Impl(this);
        }
        return _getInfoFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _bannerFeedbackDao.
  @Override
  public BannerFeedbackDao getBannerFeedbackModel() {
    if (_bannerFeedbackDao != null) {
      return _bannerFeedbackDao;
    } else {
      synchronized(this) {
        if(_bannerFeedbackDao == null) {
          _bannerFeedbackDao = new BannerFeedbackDao_Impl(this);
        }
        return _bannerFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _newsFeedbackDao.
  @Override
  public NewsFeedbackDao getNewsFeedbackModel() {
    if (_newsFeedbackDao != null) {
      return _newsFeedbackDao;
    } else {
      synchronized(this) {
        if(_newsFeedbackDao == null) {
          _newsFeedbackDao = new NewsFeedbackDao_Impl(this);
        }
        return _newsFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _onboardFeedbackDao.
  @Override
  public OnboardFeedbackDao getOnboardFeedbackModel() {
    if (_onboardFeedbackDao != null) {
      return _onboardFeedbackDao;
    } else {
      synchronized(this) {
        if(_onboardFeedbackDao == null) {
          _onboardFeedbackDao = new OnboardFeedbackDao_Impl(this);
        }
        return _onboardFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _getLinkFeedbackDao.
  @Override
  public GetLinkFeedbackDao getLinkFeedbackModel() {
    if (_getLinkFeedbackDao != null) {
      return _getLinkFeedbackDao;
    } else {
      synchronized(this) {
        if(_getLinkFeedbackDao == null) {
          _getLinkFeedbackDao = new GetLinkFeedbackDao_Impl(this);
        }
        return _getLinkFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _exhhallFeedbackDao.
  @Override
  public ExhhallFeedbackDao getExhhallFeedbackModel() {
    if (_exhhallFeedbackDao != null) {
      return _exhhallFeedbackDao;
    } else {
      synchronized(this) {
        if(_exhhallFeedbackDao == null) {
          _exhhallFeedbackDao = new ExhhallFeedbackDao_Impl(this);
        }
        return _exhhallFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _geoFenceFeedbackDao.
  @Override
  public GeoFenceFeedbackDao getGeoFenceFeedbackModel() {
    if (_geoFenceFeedbackDao != null) {
      return _geoFenceFeedbackDao;
    } else {
      synchronized(this) {
        if(_geoFenceFeedbackDao == null) {
          _geoFenceFeedbackDao = new GeoFenceFeedbackDao_Impl(this);
        }
        return _geoFenceFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _beaconDataFeedbackDao. Callers must use the
  // "FeedBack" capitalisation of this getter.
  @Override
  public BeaconDataFeedbackDao getBeaconDataFeedBackModel() {
    if (_beaconDataFeedbackDao != null) {
      return _beaconDataFeedbackDao;
    } else {
      synchronized(this) {
        if(_beaconDataFeedbackDao == null) {
          _beaconDataFeedbackDao = new BeaconDataFeedbackDao_Impl(this);
        }
        return _beaconDataFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _surveyFeedbackDao.
  @Override
  public SurveyFeedbackDao getSurveyFeedbackModel() {
    if (_surveyFeedbackDao != null) {
      return _surveyFeedbackDao;
    } else {
      synchronized(this) {
        if(_surveyFeedbackDao == null) {
          _surveyFeedbackDao = new SurveyFeedbackDao_Impl(this);
        }
        return _surveyFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _themeGuideFeedbackDao.
  @Override
  public ThemeGuideFeedbackDao getThemeGuideFeedbackModel() {
    if (_themeGuideFeedbackDao != null) {
      return _themeGuideFeedbackDao;
    } else {
      synchronized(this) {
        if(_themeGuideFeedbackDao == null) {
          _themeGuideFeedbackDao = new ThemeGuideFeedbackDao_Impl(this);
        }
        return _themeGuideFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _timeGuideFeedbackDao.
  @Override
  public TimeGuideFeedbackDao getTimeGuideFeedbackModel() {
    if (_timeGuideFeedbackDao != null) {
      return _timeGuideFeedbackDao;
    } else {
      synchronized(this) {
        if(_timeGuideFeedbackDao == null) {
          _timeGuideFeedbackDao = new TimeGuideFeedbackDao_Impl(this);
        }
        return _timeGuideFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _customizeGuideSearchFeedbackDao.
  @Override
  public CustomizeGuideSearchFeedbackDao getCustomizeGuideSearchFeedbackModel() {
    if (_customizeGuideSearchFeedbackDao != null) {
      return _customizeGuideSearchFeedbackDao;
    } else {
      synchronized(this) {
        if(_customizeGuideSearchFeedbackDao == null) {
          _customizeGuideSearchFeedbackDao = new CustomizeGuideSearchFeedbackDao_Impl(this);
        }
        return _customizeGuideSearchFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _voiceGuideFeedbackDao.
  @Override
  public VoiceGuideFeedbackDao getVoiceGuideFeedbackModel() {
    if (_voiceGuideFeedbackDao != null) {
      return _voiceGuideFeedbackDao;
    } else {
      synchronized(this) {
        if(_voiceGuideFeedbackDao == null) {
          _voiceGuideFeedbackDao = new VoiceGuideFeedbackDao_Impl(this);
        }
        return _voiceGuideFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _exhibitListFeedbackDao.
  @Override
  public ExhibitListFeedbackDao getExhibitListFeedbackModel() {
    if (_exhibitListFeedbackDao != null) {
      return _exhibitListFeedbackDao;
    } else {
      synchronized(this) {
        if(_exhibitListFeedbackDao == null) {
          _exhibitListFeedbackDao = new ExhibitListFeedbackDao_Impl(this);
        }
        return _exhibitListFeedbackDao;
      }
    }
  }

  // Same double-checked pattern, caching into _buildingFloorsDao.
  @Override
  public BuildingFloorsDao getBuildingFloorsModel() {
    if (_buildingFloorsDao != null) {
      return _buildingFloorsDao;
    } else {
      synchronized(this) {
        if(_buildingFloorsDao == null) {
          _buildingFloorsDao = new BuildingFloorsDao_Impl(this);
        }
        return _buildingFloorsDao;
      }
    }
  }

  // Same double-checked pattern, caching into the oddly named _pOIDao field.
  @Override
  public POIDao getPOIModel() {
    if (_pOIDao != null) {
      return _pOIDao;
    } else {
      synchronized(this) {
        if(_pOIDao == null) {
          _pOIDao = new POIDao_Impl(this);
        }
        return _pOIDao;
      }
    }
  }

  // The last getter. It builds the ExhibitDao implementation once per database object and returns
  // that instance from then on.
  @Override
  public ExhibitDao getExhibitModel() {
    if (_exhibitDao != null) {
      return _exhibitDao;
    } else {
      synchronized(this) {
        if(_exhibitDao == null) {
          _exhibitDao = new ExhibitDao_Impl(this);
        }
        return _exhibitDao;
      }
    }
  }
}
