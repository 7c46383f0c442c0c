package cz.cd.volnocas.domain.storage.local.db;

import android.os.Build;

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
public final class TripDatabase_Impl extends TripDatabase {
  // The field is volatile so that the unsynchronized read in tripDao sees a fully constructed
  // instance published by another thread.
  private volatile TripDao _tripDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 12 is the schema version. Opening a file with a lower version runs the registered migrations
    // and then onValidateSchema, so any schema change needs a higher number here.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps journey ids from being reused after a journey is deleted. A new id
        // is always greater than any id issued before.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbJourney` (`journey_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `date_created` INTEGER NOT NULL, `date_started` INTEGER, `date_paused` INTEGER, `date_finished` INTEGER, `date_canceled` INTEGER, `date_uploaded` INTEGER, `user_rating` REAL, `user_comment` TEXT, FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index foreign key columns by itself. Each cascade on DbTrip would
        // otherwise scan this whole table, and validation also expects this exact index name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbJourney_trip_id` ON `DbJourney` (`trip_id`)");
        // One row is allowed per journey and stop pair. Each of the three foreign keys cascades,
        // so deleting a journey, a trip stop or the referenced answer removes the row entirely,
        // rather than nulling answer_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbJourneyStop` (`journey_id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `answer_id` INTEGER, `visited_at` INTEGER, `proceeded_at` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`journey_id`, `stop_id`), FOREIGN KEY(`stop_id`) REFERENCES `DbTripStop`(`stop_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`journey_id`) REFERENCES `DbJourney`(`journey_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`answer_id`) REFERENCES `DbTripStopQuestionAnswer`(`answer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbJourneyStop_journey_id` ON `DbJourneyStop` (`journey_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbJourneyStop_stop_id` ON `DbJourneyStop` (`stop_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbJourneyStop_answer_id` ON `DbJourneyStop` (`answer_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbJourneyLocation` (`location_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journey_id` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `visited_at` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, FOREIGN KEY(`journey_id`) REFERENCES `DbJourney`(`journey_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbJourneyLocation_journey_id` ON `DbJourneyLocation` (`journey_id`)");
        // trip_id has no AUTOINCREMENT, so the caller supplies the id. Deleting a trip cascades to
        // its journeys, comments, dates, elevations and stops, and through the stops further down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrip` (`trip_id` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `expected_duration` INTEGER NOT NULL, `is_done` INTEGER NOT NULL, `is_generic` INTEGER NOT NULL, `location` TEXT NOT NULL, `name` TEXT NOT NULL, `user_rating` INTEGER NOT NULL, `bought_at` INTEGER, `created_at` INTEGER NOT NULL, `description` TEXT NOT NULL, `description_long` TEXT, `download_count` INTEGER NOT NULL, `endpoint_name` TEXT, `file_size` INTEGER NOT NULL, `language` TEXT NOT NULL, `last_visit` INTEGER, `map_picture` TEXT, `max_zoom` INTEGER NOT NULL, `point_count` INTEGER NOT NULL, `price` REAL NOT NULL, `reward` INTEGER NOT NULL, `security_advice` TEXT NOT NULL, `seo` TEXT NOT NULL, `start_point_name` TEXT, `total_reward` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `main_image` TEXT, `osm_tiles` TEXT NOT NULL, `trip_labels` TEXT NOT NULL, `distance_to_start` INTEGER NOT NULL, `route_hidden` INTEGER NOT NULL, `sponsor` TEXT, `sponsor_logo_id` INTEGER, `sponsor_url` TEXT, `version` INTEGER NOT NULL, `extra_image_ids` TEXT NOT NULL, `date_inserted` INTEGER NOT NULL, `audio` TEXT, `tripType` INTEGER, `is_playful` INTEGER NOT NULL, `author_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `author_avatar` TEXT, `author_rank` INTEGER NOT NULL, `author_rank_title` TEXT NOT NULL, `start_point_lat` REAL NOT NULL, `start_point_lng` REAL NOT NULL, PRIMARY KEY(`trip_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripComment` (`comment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `author_name` TEXT NOT NULL, `author_picture` TEXT, `comment` TEXT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripComment_trip_id` ON `DbTripComment` (`trip_id`)");
        // DbTripLabel has no foreign keys, so deleting trips never removes labels. Only
        // clearAllTables or a destructive migration empties it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripLabel` (`label_id` INTEGER NOT NULL, `parent_id` INTEGER, `name` TEXT, `order` INTEGER, `name_long` TEXT, `name_seo` TEXT, `description` TEXT, `icon` TEXT, `contains_events` INTEGER NOT NULL, `is_toto` INTEGER NOT NULL, PRIMARY KEY(`label_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripDate` (`trip_date_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `start_date` TEXT, `end_date` TEXT, `date_string` TEXT, FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripDate_trip_id` ON `DbTripDate` (`trip_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripPathElevation` (`elevation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `elevation` REAL NOT NULL, `order` INTEGER NOT NULL, FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripPathElevation_trip_id` ON `DbTripPathElevation` (`trip_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripStop` (`stop_id` INTEGER NOT NULL, `trip_id` INTEGER NOT NULL, `description` TEXT, `extra_images` TEXT NOT NULL, `image` TEXT, `motivation` TEXT, `motivation_ong` TEXT, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, `question_hint` TEXT, `question_reward` INTEGER NOT NULL, `question_text` TEXT, `question_image` TEXT, `reward` INTEGER NOT NULL, `tolerance` INTEGER NOT NULL, `distance` INTEGER, `audio` TEXT, `location_lat` REAL NOT NULL, `location_lng` REAL NOT NULL, PRIMARY KEY(`stop_id`), FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripStop_trip_id` ON `DbTripStop` (`trip_id`)");
        // answer_id is this table's own autoincrement key, and stop_id links each point to its
        // stop. Deleting a stop removes its points.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripStopPathPoint` (`answer_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stop_id` INTEGER NOT NULL, `elevation` INTEGER NOT NULL, `location_lat` REAL NOT NULL, `location_lng` REAL NOT NULL, FOREIGN KEY(`stop_id`) REFERENCES `DbTripStop`(`stop_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripStopPathPoint_stop_id` ON `DbTripStopPathPoint` (`stop_id`)");
        // The answer id is supplied, not generated. DbJourneyStop references it, so deleting an
        // answer cascades into the journey stop rows that chose it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTripStopQuestionAnswer` (`answer_id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`answer_id`), FOREIGN KEY(`stop_id`) REFERENCES `DbTripStop`(`stop_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTripStopQuestionAnswer_stop_id` ON `DbTripStopQuestionAnswer` (`stop_id`)");
        // Monthly hours belong to a stop and are removed with it. Their own ids are referenced by
        // DbRangeOpeningHours.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbMonthlyOpeningHours` (`opening_hours_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stop_id` INTEGER NOT NULL, `month_from` TEXT NOT NULL, `month_to` TEXT NOT NULL, FOREIGN KEY(`stop_id`) REFERENCES `DbTripStop`(`stop_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbMonthlyOpeningHours_stop_id` ON `DbMonthlyOpeningHours` (`stop_id`)");
        // Range rows hang off monthly hours, which hang off stops. Deleting a DbTrip therefore
        // removes them three cascade steps away: trip, then stop, then monthly hours, then range.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbRangeOpeningHours` (`range_hours_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `opening_hours_id` INTEGER NOT NULL, `day_from` TEXT NOT NULL, `day_to` TEXT NOT NULL, `time_from` TEXT NOT NULL, `time_to` TEXT NOT NULL, FOREIGN KEY(`opening_hours_id`) REFERENCES `DbMonthlyOpeningHours`(`opening_hours_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRangeOpeningHours_opening_hours_id` ON `DbRangeOpeningHours` (`opening_hours_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbOccasionalOpeningHours` (`opening_hours_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stop_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `time_from` TEXT NOT NULL, `time_to` TEXT NOT NULL, FOREIGN KEY(`stop_id`) REFERENCES `DbTripStop`(`stop_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbOccasionalOpeningHours_stop_id` ON `DbOccasionalOpeningHours` (`stop_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to RoomOpenHelper below. On open,
        // Room reads row 42 back and rejects a database file whose stored hash differs from the
        // one this class expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91cc7ef25acb9692e4d00d55487c9926')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping runs only on destructive migration. Every table listed in createAllTables must
        // also appear here, or stale data would survive the rebuild.
        _db.execSQL("DROP TABLE IF EXISTS `DbJourney`");
        _db.execSQL("DROP TABLE IF EXISTS `DbJourneyStop`");
        _db.execSQL("DROP TABLE IF EXISTS `DbJourneyLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrip`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripComment`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripLabel`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripDate`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripPathElevation`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripStop`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripStopPathPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTripStopQuestionAnswer`");
        _db.execSQL("DROP TABLE IF EXISTS `DbMonthlyOpeningHours`");
        _db.execSQL("DROP TABLE IF EXISTS `DbRangeOpeningHours`");
        _db.execSQL("DROP TABLE IF EXISTS `DbOccasionalOpeningHours`");
        // Callbacks are told only after all tables are dropped. Room then calls createAllTables,
        // so data is lost but the schema comes back.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // onCreate runs once, after createAllTables on a new file, and not on later opens.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the callbacks run, so user onOpen callbacks already see an
        // open database through this instance.
        mDatabase = _db;
        // SQLite starts every connection with foreign key enforcement off, so this must run on
        // every open. Without it, none of the ON DELETE CASCADE rules declared in createAllTables
        // would fire, and child rows would outlive their parents.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Invalidation tracking is set up on every open, before callbacks, so observers registered
        // against these tables receive change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before any migration runs. No FTS tables are
        // declared here, so the call finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 10. Adding a column to the entity changes
        // both this number and the put calls below.
        final HashMap<String, TableInfo.Column> _columnsDbJourney = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the column's position in the primary key: 1 for the first key
        // column, 0 for a column outside the key. These values must agree with the CREATE TABLE
        // statements, or validation fails.
        _columnsDbJourney.put("journey_id", new TableInfo.Column("journey_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_started", new TableInfo.Column("date_started", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_paused", new TableInfo.Column("date_paused", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_finished", new TableInfo.Column("date_finished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_canceled", new TableInfo.Column("date_canceled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("date_uploaded", new TableInfo.Column("date_uploaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("user_rating", new TableInfo.Column("user_rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("user_comment", new TableInfo.Column("user_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourney = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is referenced table, ON DELETE, ON UPDATE, local columns, referenced
        // columns. This entry mirrors "ON UPDATE NO ACTION ON DELETE CASCADE" in the DDL.
        _foreignKeysDbJourney.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("trip_id"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesDbJourney = new HashSet<TableInfo.Index>(1);
        _indicesDbJourney.add(new TableInfo.Index("index_DbJourney_trip_id", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourney = new TableInfo("DbJourney", _columnsDbJourney, _foreignKeysDbJourney, _indicesDbJourney);
        final TableInfo _existingDbJourney = TableInfo.read(_db, "DbJourney");
        // TableInfo equality compares columns, foreign keys and indices against what SQLite
        // reports for the existing table. The first mismatching table ends validation with false,
        // and the message lists both the expected and the found definitions.
        if (! _infoDbJourney.equals(_existingDbJourney)) {
          return new RoomOpenHelper.ValidationResult(false, "DbJourney(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney).\n"
                  + " Expected:\n" + _infoDbJourney + "\n"
                  + " Found:\n" + _existingDbJourney);
        }
        final HashMap<String, TableInfo.Column> _columnsDbJourneyStop = new HashMap<String, TableInfo.Column>(7);
        // DbJourneyStop has a composite key with journey_id first and stop_id second. Swapping
        // these positions would no longer match the table created with PRIMARY KEY(journey_id,
        // stop_id).
        _columnsDbJourneyStop.put("journey_id", new TableInfo.Column("journey_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("visited_at", new TableInfo.Column("visited_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("proceeded_at", new TableInfo.Column("proceeded_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourneyStop = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("DbTripStop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stop_id")));
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("DbJourney", "CASCADE", "NO ACTION", Arrays.asList("journey_id"), Arrays.asList("journey_id")));
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("DbTripStopQuestionAnswer", "CASCADE", "NO ACTION", Arrays.asList("answer_id"), Arrays.asList("answer_id")));
        final HashSet<TableInfo.Index> _indicesDbJourneyStop = new HashSet<TableInfo.Index>(3);
        _indicesDbJourneyStop.add(new TableInfo.Index("index_DbJourneyStop_journey_id", false, Arrays.asList("journey_id"), Arrays.asList("ASC")));
        _indicesDbJourneyStop.add(new TableInfo.Index("index_DbJourneyStop_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        _indicesDbJourneyStop.add(new TableInfo.Index("index_DbJourneyStop_answer_id", false, Arrays.asList("answer_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourneyStop = new TableInfo("DbJourneyStop", _columnsDbJourneyStop, _foreignKeysDbJourneyStop, _indicesDbJourneyStop);
        final TableInfo _existingDbJourneyStop = TableInfo.read(_db, "DbJourneyStop");
        if (! _infoDbJourneyStop.equals(_existingDbJourneyStop)) {
          return new RoomOpenHelper.ValidationResult(false, "DbJourneyStop(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop).\n"
                  + " Expected:\n" + _infoDbJourneyStop + "\n"
                  + " Found:\n" + _existingDbJourneyStop);
        }
        final HashMap<String, TableInfo.Column> _columnsDbJourneyLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsDbJourneyLocation.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("journey_id", new TableInfo.Column("journey_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("visited_at", new TableInfo.Column("visited_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourneyLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbJourneyLocation.add(new TableInfo.ForeignKey("DbJourney", "CASCADE", "NO ACTION", Arrays.asList("journey_id"), Arrays.asList("journey_id")));
        final HashSet<TableInfo.Index> _indicesDbJourneyLocation = new HashSet<TableInfo.Index>(1);
        _indicesDbJourneyLocation.add(new TableInfo.Index("index_DbJourneyLocation_journey_id", false, Arrays.asList("journey_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourneyLocation = new TableInfo("DbJourneyLocation", _columnsDbJourneyLocation, _foreignKeysDbJourneyLocation, _indicesDbJourneyLocation);
        final TableInfo _existingDbJourneyLocation = TableInfo.read(_db, "DbJourneyLocation");
        if (! _infoDbJourneyLocation.equals(_existingDbJourneyLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "DbJourneyLocation(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation).\n"
                  + " Expected:\n" + _infoDbJourneyLocation + "\n"
                  + " Found:\n" + _existingDbJourneyLocation);
        }
        // DbTrip has 48 columns and declares neither foreign keys nor indices, so both of its sets
        // below stay empty.
        final HashMap<String, TableInfo.Column> _columnsDbTrip = new HashMap<String, TableInfo.Column>(48);
        _columnsDbTrip.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("expected_duration", new TableInfo.Column("expected_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("is_done", new TableInfo.Column("is_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("is_generic", new TableInfo.Column("is_generic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("user_rating", new TableInfo.Column("user_rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("bought_at", new TableInfo.Column("bought_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("description_long", new TableInfo.Column("description_long", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("download_count", new TableInfo.Column("download_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("endpoint_name", new TableInfo.Column("endpoint_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("last_visit", new TableInfo.Column("last_visit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("map_picture", new TableInfo.Column("map_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("max_zoom", new TableInfo.Column("max_zoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("point_count", new TableInfo.Column("point_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("security_advice", new TableInfo.Column("security_advice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("seo", new TableInfo.Column("seo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("start_point_name", new TableInfo.Column("start_point_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("total_reward", new TableInfo.Column("total_reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("main_image", new TableInfo.Column("main_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("osm_tiles", new TableInfo.Column("osm_tiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("trip_labels", new TableInfo.Column("trip_labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("distance_to_start", new TableInfo.Column("distance_to_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("route_hidden", new TableInfo.Column("route_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsor", new TableInfo.Column("sponsor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsor_logo_id", new TableInfo.Column("sponsor_logo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsor_url", new TableInfo.Column("sponsor_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("extra_image_ids", new TableInfo.Column("extra_image_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("date_inserted", new TableInfo.Column("date_inserted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("tripType", new TableInfo.Column("tripType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("is_playful", new TableInfo.Column("is_playful", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_avatar", new TableInfo.Column("author_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_rank", new TableInfo.Column("author_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_rank_title", new TableInfo.Column("author_rank_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("start_point_lat", new TableInfo.Column("start_point_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("start_point_lng", new TableInfo.Column("start_point_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still have to be passed. Validation compares them against the existing table,
        // so a stray index on DbTrip would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTrip = new TableInfo("DbTrip", _columnsDbTrip, _foreignKeysDbTrip, _indicesDbTrip);
        final TableInfo _existingDbTrip = TableInfo.read(_db, "DbTrip");
        if (! _infoDbTrip.equals(_existingDbTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrip(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip).\n"
                  + " Expected:\n" + _infoDbTrip + "\n"
                  + " Found:\n" + _existingDbTrip);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripComment = new HashMap<String, TableInfo.Column>(7);
        _columnsDbTripComment.put("comment_id", new TableInfo.Column("comment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("author_picture", new TableInfo.Column("author_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripComment.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("trip_id"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesDbTripComment = new HashSet<TableInfo.Index>(1);
        _indicesDbTripComment.add(new TableInfo.Index("index_DbTripComment_trip_id", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripComment = new TableInfo("DbTripComment", _columnsDbTripComment, _foreignKeysDbTripComment, _indicesDbTripComment);
        final TableInfo _existingDbTripComment = TableInfo.read(_db, "DbTripComment");
        if (! _infoDbTripComment.equals(_existingDbTripComment)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripComment(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment).\n"
                  + " Expected:\n" + _infoDbTripComment + "\n"
                  + " Found:\n" + _existingDbTripComment);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripLabel = new HashMap<String, TableInfo.Column>(10);
        _columnsDbTripLabel.put("label_id", new TableInfo.Column("label_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("name_long", new TableInfo.Column("name_long", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("name_seo", new TableInfo.Column("name_seo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("contains_events", new TableInfo.Column("contains_events", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("is_toto", new TableInfo.Column("is_toto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTripLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTripLabel = new TableInfo("DbTripLabel", _columnsDbTripLabel, _foreignKeysDbTripLabel, _indicesDbTripLabel);
        final TableInfo _existingDbTripLabel = TableInfo.read(_db, "DbTripLabel");
        if (! _infoDbTripLabel.equals(_existingDbTripLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripLabel(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel).\n"
                  + " Expected:\n" + _infoDbTripLabel + "\n"
                  + " Found:\n" + _existingDbTripLabel);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripDate = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTripDate.put("trip_date_id", new TableInfo.Column("trip_date_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("date_string", new TableInfo.Column("date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripDate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripDate.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("trip_id"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesDbTripDate = new HashSet<TableInfo.Index>(1);
        _indicesDbTripDate.add(new TableInfo.Index("index_DbTripDate_trip_id", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripDate = new TableInfo("DbTripDate", _columnsDbTripDate, _foreignKeysDbTripDate, _indicesDbTripDate);
        final TableInfo _existingDbTripDate = TableInfo.read(_db, "DbTripDate");
        if (! _infoDbTripDate.equals(_existingDbTripDate)) {
          // This message names the entity class. It only appears in the validation error text and
          // does not affect the comparison.
          return new RoomOpenHelper.ValidationResult(false, "DbTripDate(cz.cd.volnocas.domain.storage.local.db.model.DbTripDate).\n"
                  + " Expected:\n" + _infoDbTripDate + "\n"
                  + " Found:\n" + _existingDbTripDate);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripPathElevation = new HashMap<String, TableInfo.Column>(4);
        _columnsDbTripPathElevation.put("elevation_id", new TableInfo.Column("elevation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripPathElevation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripPathElevation.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("trip_id"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesDbTripPathElevation = new HashSet<TableInfo.Index>(1);
        _indicesDbTripPathElevation.add(new TableInfo.Index("index_DbTripPathElevation_trip_id", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripPathElevation = new TableInfo("DbTripPathElevation", _columnsDbTripPathElevation, _foreignKeysDbTripPathElevation, _indicesDbTripPathElevation);
        final TableInfo _existingDbTripPathElevation = TableInfo.read(_db, "DbTripPathElevation");
        if (! _infoDbTripPathElevation.equals(_existingDbTripPathElevation)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripPathElevation(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation).\n"
                  + " Expected:\n" + _infoDbTripPathElevation + "\n"
                  + " Found:\n" + _existingDbTripPathElevation);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripStop = new HashMap<String, TableInfo.Column>(20);
        _columnsDbTripStop.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("extra_images", new TableInfo.Column("extra_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("motivation", new TableInfo.Column("motivation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("motivation_ong", new TableInfo.Column("motivation_ong", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("question_hint", new TableInfo.Column("question_hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("question_reward", new TableInfo.Column("question_reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("question_text", new TableInfo.Column("question_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("question_image", new TableInfo.Column("question_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("tolerance", new TableInfo.Column("tolerance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("location_lat", new TableInfo.Column("location_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("location_lng", new TableInfo.Column("location_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStop = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripStop.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("trip_id"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesDbTripStop = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStop.add(new TableInfo.Index("index_DbTripStop_trip_id", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStop = new TableInfo("DbTripStop", _columnsDbTripStop, _foreignKeysDbTripStop, _indicesDbTripStop);
        final TableInfo _existingDbTripStop = TableInfo.read(_db, "DbTripStop");
        if (! _infoDbTripStop.equals(_existingDbTripStop)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStop(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop).\n"
                  + " Expected:\n" + _infoDbTripStop + "\n"
                  + " Found:\n" + _existingDbTripStop);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripStopPathPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTripStopPathPoint.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("elevation", new TableInfo.Column("elevation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("location_lat", new TableInfo.Column("location_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("location_lng", new TableInfo.Column("location_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStopPathPoint = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripStopPathPoint.add(new TableInfo.ForeignKey("DbTripStop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stop_id")));
        final HashSet<TableInfo.Index> _indicesDbTripStopPathPoint = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStopPathPoint.add(new TableInfo.Index("index_DbTripStopPathPoint_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStopPathPoint = new TableInfo("DbTripStopPathPoint", _columnsDbTripStopPathPoint, _foreignKeysDbTripStopPathPoint, _indicesDbTripStopPathPoint);
        final TableInfo _existingDbTripStopPathPoint = TableInfo.read(_db, "DbTripStopPathPoint");
        if (! _infoDbTripStopPathPoint.equals(_existingDbTripStopPathPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStopPathPoint(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint).\n"
                  + " Expected:\n" + _infoDbTripStopPathPoint + "\n"
                  + " Found:\n" + _existingDbTripStopPathPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripStopQuestionAnswer = new HashMap<String, TableInfo.Column>(4);
        _columnsDbTripStopQuestionAnswer.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("is_correct", new TableInfo.Column("is_correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStopQuestionAnswer = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripStopQuestionAnswer.add(new TableInfo.ForeignKey("DbTripStop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stop_id")));
        final HashSet<TableInfo.Index> _indicesDbTripStopQuestionAnswer = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStopQuestionAnswer.add(new TableInfo.Index("index_DbTripStopQuestionAnswer_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStopQuestionAnswer = new TableInfo("DbTripStopQuestionAnswer", _columnsDbTripStopQuestionAnswer, _foreignKeysDbTripStopQuestionAnswer, _indicesDbTripStopQuestionAnswer);
        final TableInfo _existingDbTripStopQuestionAnswer = TableInfo.read(_db, "DbTripStopQuestionAnswer");
        if (! _infoDbTripStopQuestionAnswer.equals(_existingDbTripStopQuestionAnswer)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStopQuestionAnswer(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer).\n"
                  + " Expected:\n" + _infoDbTripStopQuestionAnswer + "\n"
                  + " Found:\n" + _existingDbTripStopQuestionAnswer);
        }
        final HashMap<String, TableInfo.Column> _columnsDbMonthlyOpeningHours = new HashMap<String, TableInfo.Column>(4);
        _columnsDbMonthlyOpeningHours.put("opening_hours_id", new TableInfo.Column("opening_hours_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("month_from", new TableInfo.Column("month_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("month_to", new TableInfo.Column("month_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMonthlyOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbMonthlyOpeningHours.add(new TableInfo.ForeignKey("DbTripStop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stop_id")));
        final HashSet<TableInfo.Index> _indicesDbMonthlyOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbMonthlyOpeningHours.add(new TableInfo.Index("index_DbMonthlyOpeningHours_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbMonthlyOpeningHours = new TableInfo("DbMonthlyOpeningHours", _columnsDbMonthlyOpeningHours, _foreignKeysDbMonthlyOpeningHours, _indicesDbMonthlyOpeningHours);
        final TableInfo _existingDbMonthlyOpeningHours = TableInfo.read(_db, "DbMonthlyOpeningHours");
        if (! _infoDbMonthlyOpeningHours.equals(_existingDbMonthlyOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbMonthlyOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours).\n"
                  + " Expected:\n" + _infoDbMonthlyOpeningHours + "\n"
                  + " Found:\n" + _existingDbMonthlyOpeningHours);
        }
        final HashMap<String, TableInfo.Column> _columnsDbRangeOpeningHours = new HashMap<String, TableInfo.Column>(6);
        _columnsDbRangeOpeningHours.put("range_hours_id", new TableInfo.Column("range_hours_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("opening_hours_id", new TableInfo.Column("opening_hours_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("day_from", new TableInfo.Column("day_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("day_to", new TableInfo.Column("day_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("time_from", new TableInfo.Column("time_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("time_to", new TableInfo.Column("time_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRangeOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbRangeOpeningHours.add(new TableInfo.ForeignKey("DbMonthlyOpeningHours", "CASCADE", "NO ACTION", Arrays.asList("opening_hours_id"), Arrays.asList("opening_hours_id")));
        final HashSet<TableInfo.Index> _indicesDbRangeOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbRangeOpeningHours.add(new TableInfo.Index("index_DbRangeOpeningHours_opening_hours_id", false, Arrays.asList("opening_hours_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbRangeOpeningHours = new TableInfo("DbRangeOpeningHours", _columnsDbRangeOpeningHours, _foreignKeysDbRangeOpeningHours, _indicesDbRangeOpeningHours);
        final TableInfo _existingDbRangeOpeningHours = TableInfo.read(_db, "DbRangeOpeningHours");
        if (! _infoDbRangeOpeningHours.equals(_existingDbRangeOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbRangeOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours).\n"
                  + " Expected:\n" + _infoDbRangeOpeningHours + "\n"
                  + " Found:\n" + _existingDbRangeOpeningHours);
        }
        final HashMap<String, TableInfo.Column> _columnsDbOccasionalOpeningHours = new HashMap<String, TableInfo.Column>(5);
        _columnsDbOccasionalOpeningHours.put("opening_hours_id", new TableInfo.Column("opening_hours_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("time_from", new TableInfo.Column("time_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("time_to", new TableInfo.Column("time_to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOccasionalOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbOccasionalOpeningHours.add(new TableInfo.ForeignKey("DbTripStop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stop_id")));
        final HashSet<TableInfo.Index> _indicesDbOccasionalOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbOccasionalOpeningHours.add(new TableInfo.Index("index_DbOccasionalOpeningHours_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbOccasionalOpeningHours = new TableInfo("DbOccasionalOpeningHours", _columnsDbOccasionalOpeningHours, _foreignKeysDbOccasionalOpeningHours, _indicesDbOccasionalOpeningHours);
        final TableInfo _existingDbOccasionalOpeningHours = TableInfo.read(_db, "DbOccasionalOpeningHours");
        if (! _infoDbOccasionalOpeningHours.equals(_existingDbOccasionalOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbOccasionalOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours).\n"
                  + " Expected:\n" + _infoDbOccasionalOpeningHours + "\n"
                  + " Found:\n" + _existingDbOccasionalOpeningHours);
        }
        // This point is reached only when all 14 tables match exactly. Room then proceeds with
        // onPostMigrate and onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "91cc7ef25acb9692e4d00d55487c9926", "4bccfbcaf314c640c2b7e698e0f2042b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder configuration. The actual SQLite implementation
    // is therefore chosen there, and this helper only supplies the name and callbacks.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the listed tables can be observed. A table left out here would never trigger
    // invalidation for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbJourney","DbJourneyStop","DbJourneyLocation","DbTrip","DbTripComment","DbTripLabel","DbTripDate","DbTripPathElevation","DbTripStop","DbTripStopPathPoint","DbTripStopQuestionAnswer","DbMonthlyOpeningHours","DbRangeOpeningHours","DbOccasionalOpeningHours");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can take long. This throws on the main thread unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Parents are deleted before their children below, for example DbJourney before
        // DbJourneyStop. With checks deferred to commit, the intermediate states are not rejected,
        // and by commit time every table is empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletion order follows the table list rather than the dependencies. This only works
      // because foreign key checks are deferred or disabled above.
      _db.execSQL("DELETE FROM `DbJourney`");
      _db.execSQL("DELETE FROM `DbJourneyStop`");
      _db.execSQL("DELETE FROM `DbJourneyLocation`");
      _db.execSQL("DELETE FROM `DbTrip`");
      _db.execSQL("DELETE FROM `DbTripComment`");
      _db.execSQL("DELETE FROM `DbTripLabel`");
      _db.execSQL("DELETE FROM `DbTripDate`");
      _db.execSQL("DELETE FROM `DbTripPathElevation`");
      _db.execSQL("DELETE FROM `DbTripStop`");
      _db.execSQL("DELETE FROM `DbTripStopPathPoint`");
      _db.execSQL("DELETE FROM `DbTripStopQuestionAnswer`");
      _db.execSQL("DELETE FROM `DbMonthlyOpeningHours`");
      _db.execSQL("DELETE FROM `DbRangeOpeningHours`");
      _db.execSQL("DELETE FROM `DbOccasionalOpeningHours`");
      // Without this call, endTransaction rolls back every DELETE.
      super.setTransactionSuccessful();
    } finally {
      // This runs even when a DELETE throws. Without setTransactionSuccessful having been reached,
      // the transaction rolls back, so the tables are cleared either entirely or not at all.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // On pre-Lollipop devices enforcement is turned back on here in the finally block, so a
        // failed clear does not leave the connection without foreign keys.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves the deletions out of the write-ahead log into the main file, so
      // the VACUUM below can actually shrink it. The cursor is closed at once because no rows are
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. It is skipped when the caller already holds an outer
      // transaction, in which case the nested endTransaction did not finish it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are defined. Version upgrades must come from migrations added on the
    // builder, or from destructive fallback.
    return Arrays.asList();
  }

  @Override
  public TripDao tripDao() {
    // The fast path skips locking once the DAO exists. The check repeated under the lock ensures
    // only one TripDao_Impl is ever created for this database.
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }
}
