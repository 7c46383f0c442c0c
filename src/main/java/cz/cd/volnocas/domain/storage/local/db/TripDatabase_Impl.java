/*
 * Defines the Room database that stores trips, their stops, opening hours, quiz answers and the
 * user's recorded journeys across 14 SQLite tables. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the tables on a fresh file, drops them on destructive migration, turns on
 * foreign keys on every open, and checks the live schema against the expected one before the
 * database is used. createInvalidationTracker registers the same 14 tables so observers are told
 * when rows change. clearAllTables empties every table inside one transaction, and tripDao hands
 * out a single lazily built DAO bound to this instance.
 */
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

/**
 * Room database implementation for TripDatabase: the Room base class calls createOpenHelper and
 * createInvalidationTracker during initialisation, and callers reach the data through tripDao; the
 * annotation silences the raw-type and deprecated-API warnings the body would otherwise raise.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDatabase_Impl extends TripDatabase {
  // Cached DAO instance, created on first request in tripDao. It is volatile so that the unlocked
  // null check there sees a fully constructed object published by another thread, not a
  // half-initialised reference.
  private volatile TripDao _tripDao;

  // Builds the SQLite open helper for the configuration Room was built with. The returned helper
  // does not open the file yet; the callback below runs only when a connection is first requested,
  // and then decides between create, migrate, validate and open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(12) declares schema version 12; RoomOpenHelper compares it to the file's stored
    // user_version to choose onCreate or onUpgrade, and it also compares the identity hash stored
    // in room_master_table with the first hash string passed after this anonymous class, so a
    // schema change without a version bump is caught on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Runs only when the database file has no schema yet. Tables are created in a fixed order
      // where journeys references DbTrip before DbTrip exists; SQLite accepts that because foreign
      // key targets are only resolved when rows are written, not when a table is created.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per run of a trip. journeyId is assigned by SQLite, the nullable date columns
        // record the lifecycle steps that have happened so far, and deleting the parent DbTrip row
        // removes all its journeys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journeys` (`journeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `dateStarted` INTEGER, `datePaused` INTEGER, `dateFinished` INTEGER, `dateCanceled` INTEGER, `dateUploaded` INTEGER, `userRating` REAL, `userComment` TEXT, FOREIGN KEY(`tripId`) REFERENCES `DbTrip`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index a child foreign key column on its own, so without this index every
        // delete in DbTrip would scan journeys to find rows to cascade. The index name must also
        // match the one onValidateSchema expects, or opening the database fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journeys_tripId` ON `journeys` (`tripId`)");
        // One row is allowed per journey and stop pair. Each of the three foreign keys cascades,
        // so deleting a journey, a trip stop or the referenced answer removes the row entirely,
        // rather than nulling answerId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_journey_stop` (`journeyId` INTEGER NOT NULL, `stopId` INTEGER NOT NULL, `answerId` INTEGER, `visitedAt` INTEGER, `proceededAt` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`journeyId`, `stopId`), FOREIGN KEY(`stopId`) REFERENCES `trip_stop`(`stopId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`journeyId`) REFERENCES `journeys`(`journeyId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`answerId`) REFERENCES `trip_stop_questions_answers`(`answer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Three single-column indices on db_journey_stop, one per foreign key column;
        // onValidateSchema checks for all three by name, so removing any one makes validation
        // report a mismatch for this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_journey_stop_journeyId` ON `db_journey_stop` (`journeyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_journey_stop_stopId` ON `db_journey_stop` (`stopId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_journey_stop_answerId` ON `db_journey_stop` (`answerId`)");
        // Location samples for a journey, one row per recorded point with accuracy, altitude, time
        // and coordinates, all required. They belong to their journey and vanish when it is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journey_location` (`locationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyId` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `visitedAt` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, FOREIGN KEY(`journeyId`) REFERENCES `journeys`(`journeyId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journey_location_journeyId` ON `journey_location` (`journeyId`)");
        // tripId has no AUTOINCREMENT, so the caller supplies the id. Deleting a trip cascades to
        // its journeys, comments, dates, elevations and stops, and through the stops further down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrip` (`tripId` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `expectedDuration` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `isGeneric` INTEGER NOT NULL, `location` TEXT NOT NULL, `name` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `boughtAt` INTEGER, `createdAt` INTEGER NOT NULL, `description` TEXT NOT NULL, `descriptionLong` TEXT, `downloadCount` INTEGER NOT NULL, `endPointName` TEXT, `fileSize` INTEGER NOT NULL, `language` TEXT NOT NULL, `lastVisit` INTEGER, `mapPictureUri` TEXT, `maxZoom` INTEGER NOT NULL, `pointCount` INTEGER NOT NULL, `price` REAL NOT NULL, `reward` INTEGER NOT NULL, `securityAdvice` TEXT NOT NULL, `seo` TEXT NOT NULL, `startPointName` TEXT, `totalReward` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `mainImage` TEXT, `osmTiles` TEXT NOT NULL, `tripLabels` TEXT NOT NULL, `distanceToStart` INTEGER NOT NULL, `routeHidden` INTEGER NOT NULL, `sponsor` TEXT, `sponsorLogoId` INTEGER, `sponsorUrl` TEXT, `version` INTEGER NOT NULL, `extraImageIds` TEXT NOT NULL, `dateInserted` INTEGER NOT NULL, `audio` TEXT, `tripType` INTEGER, `isPlayful` INTEGER NOT NULL, `author_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `author_avatar` TEXT, `author_rank` INTEGER NOT NULL, `author_rank_title` TEXT NOT NULL, `start_point_lat` REAL NOT NULL, `start_point_lng` REAL NOT NULL, PRIMARY KEY(`tripId`))");
        // Comments attached to a trip. commentId is assigned by SQLite, so inserting the same
        // comment twice yields two rows; deleting the trip removes its comments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_trip_comment` (`commentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorPicture` TEXT, `comment` TEXT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, FOREIGN KEY(`tripId`) REFERENCES `DbTrip`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_trip_comment_tripId` ON `db_trip_comment` (`tripId`)");
        // Labels stand alone with no foreign keys, so deleting a trip leaves labels in place.
        // labelId is supplied by the caller rather than autoincremented, and `order` is
        // back-quoted because ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_label` (`labelId` INTEGER NOT NULL, `parentId` INTEGER, `name` TEXT, `order` INTEGER, `nameLong` TEXT, `nameSeo` TEXT, `description` TEXT, `icon` TEXT, `containsEvents` INTEGER NOT NULL, `isToto` INTEGER NOT NULL, PRIMARY KEY(`labelId`))");
        // Date entries for a trip, kept as text in startDateStr, endDateStr and dateString with no
        // date type enforced by SQLite; all three may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_dates` (`tripDateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `startDateStr` TEXT, `endDateStr` TEXT, `dateString` TEXT, FOREIGN KEY(`tripId`) REFERENCES `DbTrip`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_dates_tripId` ON `trip_dates` (`tripId`)");
        // Elevation profile of a trip, one row per sample. Rows carry an explicit `order` column,
        // since insertion order is not a guaranteed read order in SQLite, so readers can sort the
        // profile.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_path_elevation` (`elevationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `elevation` REAL NOT NULL, `order` INTEGER NOT NULL, FOREIGN KEY(`tripId`) REFERENCES `DbTrip`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_path_elevation_tripId` ON `trip_path_elevation` (`tripId`)");
        // Stops of a trip. stopId is the primary key but has no AUTOINCREMENT, so the caller
        // provides it; inserting an existing stopId fails unless the insert uses a conflict
        // strategy. Deleting a stop cascades to its path points, quiz answers, opening hours and
        // journey-stop rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_stop` (`stopId` INTEGER NOT NULL, `tripId` INTEGER NOT NULL, `description` TEXT, `extraImages` TEXT NOT NULL, `image` TEXT, `motivation` TEXT, `motivationLong` TEXT, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `questionHint` TEXT, `questionReward` INTEGER NOT NULL, `questionText` TEXT, `questionImage` TEXT, `reward` INTEGER NOT NULL, `tolerance` INTEGER NOT NULL, `distance` INTEGER, `audio` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`stopId`), FOREIGN KEY(`tripId`) REFERENCES `DbTrip`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_stop_tripId` ON `trip_stop` (`tripId`)");
        // answerId is this table's own autoincrement key, and stopId links each point to its
        // stop. Deleting a stop removes its points.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_stop_path_point` (`answerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopId` INTEGER NOT NULL, `elevation` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, FOREIGN KEY(`stopId`) REFERENCES `trip_stop`(`stopId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_stop_path_point_stopId` ON `trip_stop_path_point` (`stopId`)");
        // Quiz answers for a stop. This table names its columns in snake_case, so its foreign key
        // maps stop_id here to stopId in trip_stop, and db_journey_stop in turn points its
        // answerId at answer_id here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_stop_questions_answers` (`answer_id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`answer_id`), FOREIGN KEY(`stop_id`) REFERENCES `trip_stop`(`stopId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_stop_questions_answers_stop_id` ON `trip_stop_questions_answers` (`stop_id`)");
        // Month ranges during which a stop has opening hours, stored as text. Each row is the
        // parent of the day and time ranges in db_range_opening_hours.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_monthly_opening_hours` (`openingHoursId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopId` INTEGER NOT NULL, `monthFromStr` TEXT NOT NULL, `monthToStr` TEXT NOT NULL, FOREIGN KEY(`stopId`) REFERENCES `trip_stop`(`stopId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_monthly_opening_hours_stopId` ON `db_monthly_opening_hours` (`stopId`)");
        // Day and time ranges belonging to one monthly period. This is the deepest cascade chain:
        // deleting a DbTrip removes its stops, which removes their monthly periods, which removes
        // these ranges, three cascading steps below the trip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_range_opening_hours` (`rangeHoursId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openingHoursId` INTEGER NOT NULL, `dayFromStr` TEXT NOT NULL, `dayToStr` TEXT NOT NULL, `timeFrom` TEXT NOT NULL, `timeTo` TEXT NOT NULL, FOREIGN KEY(`openingHoursId`) REFERENCES `db_monthly_opening_hours`(`openingHoursId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_range_opening_hours_openingHoursId` ON `db_range_opening_hours` (`openingHoursId`)");
        // One-off opening hours for a stop on a given date, held as text beside the monthly and
        // range tables and removed with the stop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_occasional_opening_hours` (`openingHoursId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopId` INTEGER NOT NULL, `date` TEXT NOT NULL, `timeFrom` TEXT NOT NULL, `timeTo` TEXT NOT NULL, FOREIGN KEY(`stopId`) REFERENCES `trip_stop`(`stopId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_occasional_opening_hours_stopId` ON `db_occasional_opening_hours` (`stopId`)");
        // Room's bookkeeping table. It holds a single row with id 42 whose identity_hash
        // RoomOpenHelper reads on every open; INSERT OR REPLACE keeps it to that one row even if
        // this method runs again after a destructive migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91cc7ef25acb9692e4d00d55487c9926')");
      }

      // Called by RoomOpenHelper when an upgrade has no migration path and destructive fallback is
      // allowed; it is followed by createAllTables. room_master_table is not dropped here; the
      // next createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `journeys`");
        _db.execSQL("DROP TABLE IF EXISTS `db_journey_stop`");
        _db.execSQL("DROP TABLE IF EXISTS `journey_location`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrip`");
        _db.execSQL("DROP TABLE IF EXISTS `db_trip_comment`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_label`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_dates`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_path_elevation`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_stop`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_stop_path_point`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_stop_questions_answers`");
        _db.execSQL("DROP TABLE IF EXISTS `db_monthly_opening_hours`");
        _db.execSQL("DROP TABLE IF EXISTS `db_range_opening_hours`");
        _db.execSQL("DROP TABLE IF EXISTS `db_occasional_opening_hours`");
        // mCallbacks stays null when no callbacks were added to the builder, so the loop is
        // guarded; each registered callback is told the old data was discarded, in registration
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file; it only forwards the event to registered
      // callbacks, which therefore see every table already present.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every connection open, after any create or migrate step and after schema
      // validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the base class first, since the base class's transaction and
        // query helpers and the invalidation tracker setup below all go through mDatabase.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this every
        // ON DELETE CASCADE in the schema would silently do nothing and deleting a trip would
        // leave its stops, journeys and answers behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so writes to the 14 tracked tables
        // can be detected and reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; it drops Room's full-text-search sync triggers so
      // migrations can alter the tables beneath them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migration here; onPreMigrate removed only triggers, and this
      // schema declares no views or full-text tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each of the 14 tables in turn by building the expected TableInfo and comparing it
      // to what TableInfo.read finds in the file. It returns at the first table that differs, with
      // the entity name and both descriptions; RoomOpenHelper turns an invalid result into an
      // exception, so the app cannot run on a schema it does not expect.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity equals the number of columns placed below, 10 here; it only sizes the map and
        // has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsDbJourney = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, SQL type affinity, not-null flag, position in the primary key
        // (0 for none), default value and origin. Here journeyId is INTEGER, not null and position
        // 1, matching PRIMARY KEY AUTOINCREMENT NOT NULL in createAllTables.
        _columnsDbJourney.put("journeyId", new TableInfo.Column("journeyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable columns pass false for not-null; the flag must agree with the CREATE TABLE
        // text, so making dateStarted NOT NULL there alone would fail validation.
        _columnsDbJourney.put("dateStarted", new TableInfo.Column("dateStarted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("datePaused", new TableInfo.Column("datePaused", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("dateFinished", new TableInfo.Column("dateFinished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("dateCanceled", new TableInfo.Column("dateCanceled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("dateUploaded", new TableInfo.Column("dateUploaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("userRating", new TableInfo.Column("userRating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourney.put("userComment", new TableInfo.Column("userComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourney = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. These strings must match what
        // SQLite reports for the live constraint.
        _foreignKeysDbJourney.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        final HashSet<TableInfo.Index> _indicesDbJourney = new HashSet<TableInfo.Index>(1);
        // Index arguments are the index name, whether it is unique, its columns and their sort
        // orders; a non-unique ascending index on tripId matches index_journeys_tripId.
        _indicesDbJourney.add(new TableInfo.Index("index_journeys_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourney = new TableInfo("journeys", _columnsDbJourney, _foreignKeysDbJourney, _indicesDbJourney);
        // Reads the live definition of the table from the database file, including its columns,
        // foreign keys and indices.
        final TableInfo _existingDbJourney = TableInfo.read(_db, "journeys");
        // Equality covers the table name, columns, foreign keys and indices, so a changed type,
        // nullability, key, constraint or index name anywhere in the table makes this check fail.
        if (! _infoDbJourney.equals(_existingDbJourney)) {
          // The message names the entity class and prints the expected and found descriptions so
          // the differing part can be spotted by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "DbJourney(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney).\n"
                  + " Expected:\n" + _infoDbJourney + "\n"
                  + " Found:\n" + _existingDbJourney);
        }
        final HashMap<String, TableInfo.Column> _columnsDbJourneyStop = new HashMap<String, TableInfo.Column>(7);
        // DbJourneyStop has a composite key with journeyId first and stopId second. Swapping
        // these positions would no longer match the table created with PRIMARY KEY(journeyId,
        // stopId).
        _columnsDbJourneyStop.put("journeyId", new TableInfo.Column("journeyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // answerId is nullable, so a journey stop can exist before any answer is chosen; SQLite
        // skips foreign key checks for a null value.
        _columnsDbJourneyStop.put("answerId", new TableInfo.Column("answerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("visitedAt", new TableInfo.Column("visitedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("proceededAt", new TableInfo.Column("proceededAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyStop.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three foreign keys are expected. A set is used, so their order does not matter, but each
        // must match exactly, including the column mapping answerId to answer_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourneyStop = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("trip_stop", "CASCADE", "NO ACTION", Arrays.asList("stopId"), Arrays.asList("stopId")));
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("journeys", "CASCADE", "NO ACTION", Arrays.asList("journeyId"), Arrays.asList("journeyId")));
        // Local and referenced names differ here: the local column answerId points at answer_id in
        // trip_stop_questions_answers, and swapping the two lists would no longer match the live
        // constraint.
        _foreignKeysDbJourneyStop.add(new TableInfo.ForeignKey("trip_stop_questions_answers", "CASCADE", "NO ACTION", Arrays.asList("answerId"), Arrays.asList("answer_id")));
        final HashSet<TableInfo.Index> _indicesDbJourneyStop = new HashSet<TableInfo.Index>(3);
        _indicesDbJourneyStop.add(new TableInfo.Index("index_db_journey_stop_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        _indicesDbJourneyStop.add(new TableInfo.Index("index_db_journey_stop_stopId", false, Arrays.asList("stopId"), Arrays.asList("ASC")));
        _indicesDbJourneyStop.add(new TableInfo.Index("index_db_journey_stop_answerId", false, Arrays.asList("answerId"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourneyStop = new TableInfo("db_journey_stop", _columnsDbJourneyStop, _foreignKeysDbJourneyStop, _indicesDbJourneyStop);
        final TableInfo _existingDbJourneyStop = TableInfo.read(_db, "db_journey_stop");
        if (! _infoDbJourneyStop.equals(_existingDbJourneyStop)) {
          return new RoomOpenHelper.ValidationResult(false, "DbJourneyStop(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop).\n"
                  + " Expected:\n" + _infoDbJourneyStop + "\n"
                  + " Found:\n" + _existingDbJourneyStop);
        }
        // Location samples have seven required columns; every not-null flag below is true,
        // matching the NOT NULL columns in journey_location.
        final HashMap<String, TableInfo.Column> _columnsDbJourneyLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsDbJourneyLocation.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("journeyId", new TableInfo.Column("journeyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("visitedAt", new TableInfo.Column("visitedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJourneyLocation.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJourneyLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbJourneyLocation.add(new TableInfo.ForeignKey("journeys", "CASCADE", "NO ACTION", Arrays.asList("journeyId"), Arrays.asList("journeyId")));
        final HashSet<TableInfo.Index> _indicesDbJourneyLocation = new HashSet<TableInfo.Index>(1);
        _indicesDbJourneyLocation.add(new TableInfo.Index("index_journey_location_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoDbJourneyLocation = new TableInfo("journey_location", _columnsDbJourneyLocation, _foreignKeysDbJourneyLocation, _indicesDbJourneyLocation);
        final TableInfo _existingDbJourneyLocation = TableInfo.read(_db, "journey_location");
        if (! _infoDbJourneyLocation.equals(_existingDbJourneyLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "DbJourneyLocation(cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation).\n"
                  + " Expected:\n" + _infoDbJourneyLocation + "\n"
                  + " Found:\n" + _existingDbJourneyLocation);
        }
        // DbTrip has the widest table, 48 columns, and each one must appear here with the same
        // type and nullability as in its CREATE TABLE statement or the whole database fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsDbTrip = new HashMap<String, TableInfo.Column>(48);
        // tripId is primary key position 1 without autoincrement; TableInfo compares only type,
        // nullability and key position, so AUTOINCREMENT itself is not part of this check.
        _columnsDbTrip.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("expectedDuration", new TableInfo.Column("expectedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("isGeneric", new TableInfo.Column("isGeneric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("userRating", new TableInfo.Column("userRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("boughtAt", new TableInfo.Column("boughtAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("descriptionLong", new TableInfo.Column("descriptionLong", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("downloadCount", new TableInfo.Column("downloadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("endPointName", new TableInfo.Column("endPointName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("lastVisit", new TableInfo.Column("lastVisit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("mapPictureUri", new TableInfo.Column("mapPictureUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("maxZoom", new TableInfo.Column("maxZoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("pointCount", new TableInfo.Column("pointCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // price is the only REAL column among the trip's numbers here, apart from the start point
        // coordinates; distance and durations are INTEGER.
        _columnsDbTrip.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("securityAdvice", new TableInfo.Column("securityAdvice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("seo", new TableInfo.Column("seo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("startPointName", new TableInfo.Column("startPointName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("totalReward", new TableInfo.Column("totalReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("mainImage", new TableInfo.Column("mainImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("osmTiles", new TableInfo.Column("osmTiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("tripLabels", new TableInfo.Column("tripLabels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("distanceToStart", new TableInfo.Column("distanceToStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("routeHidden", new TableInfo.Column("routeHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsor", new TableInfo.Column("sponsor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsorLogoId", new TableInfo.Column("sponsorLogoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("sponsorUrl", new TableInfo.Column("sponsorUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("extraImageIds", new TableInfo.Column("extraImageIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("dateInserted", new TableInfo.Column("dateInserted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("tripType", new TableInfo.Column("tripType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("isPlayful", new TableInfo.Column("isPlayful", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_avatar", new TableInfo.Column("author_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_rank", new TableInfo.Column("author_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("author_rank_title", new TableInfo.Column("author_rank_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("start_point_lat", new TableInfo.Column("start_point_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrip.put("start_point_lng", new TableInfo.Column("start_point_lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DbTrip declares no foreign keys and no indices, so both sets are empty; adding an index
        // to the live table without also listing it here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTrip = new TableInfo("DbTrip", _columnsDbTrip, _foreignKeysDbTrip, _indicesDbTrip);
        final TableInfo _existingDbTrip = TableInfo.read(_db, "DbTrip");
        if (! _infoDbTrip.equals(_existingDbTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrip(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip).\n"
                  + " Expected:\n" + _infoDbTrip + "\n"
                  + " Found:\n" + _existingDbTrip);
        }
        // Trip comments: seven columns with authorPicture the only nullable one, matching
        // db_trip_comment.
        final HashMap<String, TableInfo.Column> _columnsDbTripComment = new HashMap<String, TableInfo.Column>(7);
        _columnsDbTripComment.put("commentId", new TableInfo.Column("commentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("authorPicture", new TableInfo.Column("authorPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripComment.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripComment.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        final HashSet<TableInfo.Index> _indicesDbTripComment = new HashSet<TableInfo.Index>(1);
        _indicesDbTripComment.add(new TableInfo.Index("index_db_trip_comment_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripComment = new TableInfo("db_trip_comment", _columnsDbTripComment, _foreignKeysDbTripComment, _indicesDbTripComment);
        final TableInfo _existingDbTripComment = TableInfo.read(_db, "db_trip_comment");
        if (! _infoDbTripComment.equals(_existingDbTripComment)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripComment(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment).\n"
                  + " Expected:\n" + _infoDbTripComment + "\n"
                  + " Found:\n" + _existingDbTripComment);
        }
        // Most label columns are nullable; only labelId, containsEvents and isToto are required,
        // as in the trip_label CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDbTripLabel = new HashMap<String, TableInfo.Column>(10);
        _columnsDbTripLabel.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("nameLong", new TableInfo.Column("nameLong", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("nameSeo", new TableInfo.Column("nameSeo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("containsEvents", new TableInfo.Column("containsEvents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripLabel.put("isToto", new TableInfo.Column("isToto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Labels have no foreign keys and no indices, so these sets stay empty and the live table
        // must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTripLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTripLabel = new TableInfo("trip_label", _columnsDbTripLabel, _foreignKeysDbTripLabel, _indicesDbTripLabel);
        final TableInfo _existingDbTripLabel = TableInfo.read(_db, "trip_label");
        if (! _infoDbTripLabel.equals(_existingDbTripLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripLabel(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel).\n"
                  + " Expected:\n" + _infoDbTripLabel + "\n"
                  + " Found:\n" + _existingDbTripLabel);
        }
        // Trip dates: every text column is nullable and only the id and tripId are required.
        final HashMap<String, TableInfo.Column> _columnsDbTripDate = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTripDate.put("tripDateId", new TableInfo.Column("tripDateId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("startDateStr", new TableInfo.Column("startDateStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("endDateStr", new TableInfo.Column("endDateStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripDate.put("dateString", new TableInfo.Column("dateString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripDate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripDate.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        final HashSet<TableInfo.Index> _indicesDbTripDate = new HashSet<TableInfo.Index>(1);
        _indicesDbTripDate.add(new TableInfo.Index("index_trip_dates_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripDate = new TableInfo("trip_dates", _columnsDbTripDate, _foreignKeysDbTripDate, _indicesDbTripDate);
        final TableInfo _existingDbTripDate = TableInfo.read(_db, "trip_dates");
        if (! _infoDbTripDate.equals(_existingDbTripDate)) {
          // The entity path in this message points to the model package rather than model.entity;
          // it only affects the error text, not the check.
          return new RoomOpenHelper.ValidationResult(false, "DbTripDate(cz.cd.volnocas.domain.storage.local.db.model.DbTripDate).\n"
                  + " Expected:\n" + _infoDbTripDate + "\n"
                  + " Found:\n" + _existingDbTripDate);
        }
        // Elevation profile columns: elevation is REAL here, while trip_stop_path_point stores
        // elevation as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDbTripPathElevation = new HashMap<String, TableInfo.Column>(4);
        _columnsDbTripPathElevation.put("elevationId", new TableInfo.Column("elevationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripPathElevation.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripPathElevation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripPathElevation.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        final HashSet<TableInfo.Index> _indicesDbTripPathElevation = new HashSet<TableInfo.Index>(1);
        _indicesDbTripPathElevation.add(new TableInfo.Index("index_trip_path_elevation_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripPathElevation = new TableInfo("trip_path_elevation", _columnsDbTripPathElevation, _foreignKeysDbTripPathElevation, _indicesDbTripPathElevation);
        final TableInfo _existingDbTripPathElevation = TableInfo.read(_db, "trip_path_elevation");
        if (! _infoDbTripPathElevation.equals(_existingDbTripPathElevation)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripPathElevation(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation).\n"
                  + " Expected:\n" + _infoDbTripPathElevation + "\n"
                  + " Found:\n" + _existingDbTripPathElevation);
        }
        // Stops have 20 columns; stopId is the sole primary key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsDbTripStop = new HashMap<String, TableInfo.Column>(20);
        _columnsDbTripStop.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("extraImages", new TableInfo.Column("extraImages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("motivation", new TableInfo.Column("motivation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("motivationLong", new TableInfo.Column("motivationLong", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `order` is stored as a plain column name in TableInfo; the back quotes exist only in the
        // SQL text.
        _columnsDbTripStop.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("questionHint", new TableInfo.Column("questionHint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("questionReward", new TableInfo.Column("questionReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("questionText", new TableInfo.Column("questionText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("questionImage", new TableInfo.Column("questionImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("tolerance", new TableInfo.Column("tolerance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStop.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStop = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripStop.add(new TableInfo.ForeignKey("DbTrip", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        final HashSet<TableInfo.Index> _indicesDbTripStop = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStop.add(new TableInfo.Index("index_trip_stop_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStop = new TableInfo("trip_stop", _columnsDbTripStop, _foreignKeysDbTripStop, _indicesDbTripStop);
        final TableInfo _existingDbTripStop = TableInfo.read(_db, "trip_stop");
        if (! _infoDbTripStop.equals(_existingDbTripStop)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStop(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop).\n"
                  + " Expected:\n" + _infoDbTripStop + "\n"
                  + " Found:\n" + _existingDbTripStop);
        }
        // Path points: the primary key column is called answerId and is autoincremented, and
        // stopId carries the link to the stop.
        final HashMap<String, TableInfo.Column> _columnsDbTripStopPathPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTripStopPathPoint.put("answerId", new TableInfo.Column("answerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("elevation", new TableInfo.Column("elevation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopPathPoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStopPathPoint = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbTripStopPathPoint.add(new TableInfo.ForeignKey("trip_stop", "CASCADE", "NO ACTION", Arrays.asList("stopId"), Arrays.asList("stopId")));
        final HashSet<TableInfo.Index> _indicesDbTripStopPathPoint = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStopPathPoint.add(new TableInfo.Index("index_trip_stop_path_point_stopId", false, Arrays.asList("stopId"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStopPathPoint = new TableInfo("trip_stop_path_point", _columnsDbTripStopPathPoint, _foreignKeysDbTripStopPathPoint, _indicesDbTripStopPathPoint);
        final TableInfo _existingDbTripStopPathPoint = TableInfo.read(_db, "trip_stop_path_point");
        if (! _infoDbTripStopPathPoint.equals(_existingDbTripStopPathPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStopPathPoint(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint).\n"
                  + " Expected:\n" + _infoDbTripStopPathPoint + "\n"
                  + " Found:\n" + _existingDbTripStopPathPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsDbTripStopQuestionAnswer = new HashMap<String, TableInfo.Column>(4);
        // Answer columns use snake_case names, and the checks compare these exact spellings.
        _columnsDbTripStopQuestionAnswer.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("is_correct", new TableInfo.Column("is_correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTripStopQuestionAnswer.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTripStopQuestionAnswer = new HashSet<TableInfo.ForeignKey>(1);
        // Maps local stop_id to trip_stop.stopId; the two names differ, so both lists must be
        // given in this order.
        _foreignKeysDbTripStopQuestionAnswer.add(new TableInfo.ForeignKey("trip_stop", "CASCADE", "NO ACTION", Arrays.asList("stop_id"), Arrays.asList("stopId")));
        final HashSet<TableInfo.Index> _indicesDbTripStopQuestionAnswer = new HashSet<TableInfo.Index>(1);
        _indicesDbTripStopQuestionAnswer.add(new TableInfo.Index("index_trip_stop_questions_answers_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        final TableInfo _infoDbTripStopQuestionAnswer = new TableInfo("trip_stop_questions_answers", _columnsDbTripStopQuestionAnswer, _foreignKeysDbTripStopQuestionAnswer, _indicesDbTripStopQuestionAnswer);
        final TableInfo _existingDbTripStopQuestionAnswer = TableInfo.read(_db, "trip_stop_questions_answers");
        if (! _infoDbTripStopQuestionAnswer.equals(_existingDbTripStopQuestionAnswer)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTripStopQuestionAnswer(cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer).\n"
                  + " Expected:\n" + _infoDbTripStopQuestionAnswer + "\n"
                  + " Found:\n" + _existingDbTripStopQuestionAnswer);
        }
        // Monthly opening hours: openingHoursId is the key that db_range_opening_hours refers to.
        final HashMap<String, TableInfo.Column> _columnsDbMonthlyOpeningHours = new HashMap<String, TableInfo.Column>(4);
        _columnsDbMonthlyOpeningHours.put("openingHoursId", new TableInfo.Column("openingHoursId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("monthFromStr", new TableInfo.Column("monthFromStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMonthlyOpeningHours.put("monthToStr", new TableInfo.Column("monthToStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMonthlyOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbMonthlyOpeningHours.add(new TableInfo.ForeignKey("trip_stop", "CASCADE", "NO ACTION", Arrays.asList("stopId"), Arrays.asList("stopId")));
        final HashSet<TableInfo.Index> _indicesDbMonthlyOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbMonthlyOpeningHours.add(new TableInfo.Index("index_db_monthly_opening_hours_stopId", false, Arrays.asList("stopId"), Arrays.asList("ASC")));
        final TableInfo _infoDbMonthlyOpeningHours = new TableInfo("db_monthly_opening_hours", _columnsDbMonthlyOpeningHours, _foreignKeysDbMonthlyOpeningHours, _indicesDbMonthlyOpeningHours);
        final TableInfo _existingDbMonthlyOpeningHours = TableInfo.read(_db, "db_monthly_opening_hours");
        if (! _infoDbMonthlyOpeningHours.equals(_existingDbMonthlyOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbMonthlyOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours).\n"
                  + " Expected:\n" + _infoDbMonthlyOpeningHours + "\n"
                  + " Found:\n" + _existingDbMonthlyOpeningHours);
        }
        // Range opening hours: openingHoursId here is a foreign key, not the primary key; the key
        // is rangeHoursId.
        final HashMap<String, TableInfo.Column> _columnsDbRangeOpeningHours = new HashMap<String, TableInfo.Column>(6);
        _columnsDbRangeOpeningHours.put("rangeHoursId", new TableInfo.Column("rangeHoursId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("openingHoursId", new TableInfo.Column("openingHoursId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("dayFromStr", new TableInfo.Column("dayFromStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("dayToStr", new TableInfo.Column("dayToStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("timeFrom", new TableInfo.Column("timeFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRangeOpeningHours.put("timeTo", new TableInfo.Column("timeTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRangeOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key here points to another opening-hours table rather than to
        // trip_stop, which is why ranges are removed only through their monthly parent.
        _foreignKeysDbRangeOpeningHours.add(new TableInfo.ForeignKey("db_monthly_opening_hours", "CASCADE", "NO ACTION", Arrays.asList("openingHoursId"), Arrays.asList("openingHoursId")));
        final HashSet<TableInfo.Index> _indicesDbRangeOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbRangeOpeningHours.add(new TableInfo.Index("index_db_range_opening_hours_openingHoursId", false, Arrays.asList("openingHoursId"), Arrays.asList("ASC")));
        final TableInfo _infoDbRangeOpeningHours = new TableInfo("db_range_opening_hours", _columnsDbRangeOpeningHours, _foreignKeysDbRangeOpeningHours, _indicesDbRangeOpeningHours);
        final TableInfo _existingDbRangeOpeningHours = TableInfo.read(_db, "db_range_opening_hours");
        if (! _infoDbRangeOpeningHours.equals(_existingDbRangeOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbRangeOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours).\n"
                  + " Expected:\n" + _infoDbRangeOpeningHours + "\n"
                  + " Found:\n" + _existingDbRangeOpeningHours);
        }
        // Occasional opening hours reuse the column name openingHoursId for their own primary key,
        // unrelated to the monthly table's key of the same name.
        final HashMap<String, TableInfo.Column> _columnsDbOccasionalOpeningHours = new HashMap<String, TableInfo.Column>(5);
        _columnsDbOccasionalOpeningHours.put("openingHoursId", new TableInfo.Column("openingHoursId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("timeFrom", new TableInfo.Column("timeFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOccasionalOpeningHours.put("timeTo", new TableInfo.Column("timeTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOccasionalOpeningHours = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDbOccasionalOpeningHours.add(new TableInfo.ForeignKey("trip_stop", "CASCADE", "NO ACTION", Arrays.asList("stopId"), Arrays.asList("stopId")));
        final HashSet<TableInfo.Index> _indicesDbOccasionalOpeningHours = new HashSet<TableInfo.Index>(1);
        _indicesDbOccasionalOpeningHours.add(new TableInfo.Index("index_db_occasional_opening_hours_stopId", false, Arrays.asList("stopId"), Arrays.asList("ASC")));
        final TableInfo _infoDbOccasionalOpeningHours = new TableInfo("db_occasional_opening_hours", _columnsDbOccasionalOpeningHours, _foreignKeysDbOccasionalOpeningHours, _indicesDbOccasionalOpeningHours);
        final TableInfo _existingDbOccasionalOpeningHours = TableInfo.read(_db, "db_occasional_opening_hours");
        if (! _infoDbOccasionalOpeningHours.equals(_existingDbOccasionalOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbOccasionalOpeningHours(cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours).\n"
                  + " Expected:\n" + _infoDbOccasionalOpeningHours + "\n"
                  + " Found:\n" + _existingDbOccasionalOpeningHours);
        }
        // Reached only when all 14 tables matched; null is passed as there is no mismatch to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "91cc7ef25acb9692e4d00d55487c9926", "4bccfbcaf314c640c2b7e698e0f2042b");
    // Configuration for the platform helper, using the database name from the Room builder and the
    // callback above; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the builder can choose the underlying
    // SQLite helper; the database file is opened lazily on the first readable or writable request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers when tables change. There are no shadow tables and no
  // views, so both maps are empty, and only the 14 table names listed here are watched; a new
  // table not added to this list would never notify observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "journeys","db_journey_stop","journey_location","DbTrip","db_trip_comment","trip_label","trip_dates","trip_path_elevation","trip_stop","trip_stop_path_point","trip_stop_questions_answers","db_monthly_opening_hours","db_range_opening_hours","db_occasional_opening_hours");
  }

  // Deletes every row from every table but keeps the schema and room_master_table. It runs its own
  // transaction and refuses to run on the main thread unless the builder allowed main-thread
  // queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // SDK 21 is the level this code uses to choose deferred foreign key checks; below it,
    // enforcement is turned off instead for the duration of the deletes.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys only holds for the current transaction, so it is set after
      // beginTransaction; constraint checks then wait until commit, when every table is empty and
      // nothing can be violated.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletion order is parents before children. With foreign keys on, deleting journeys already
      // cascades to db_journey_stop and journey_location, so the next two DELETE statements find
      // those tables empty; with enforcement off, each DELETE empties its own table. Either way
      // all 14 tables end up empty.
      _db.execSQL("DELETE FROM `journeys`");
      _db.execSQL("DELETE FROM `db_journey_stop`");
      _db.execSQL("DELETE FROM `journey_location`");
      _db.execSQL("DELETE FROM `DbTrip`");
      _db.execSQL("DELETE FROM `db_trip_comment`");
      _db.execSQL("DELETE FROM `trip_label`");
      _db.execSQL("DELETE FROM `trip_dates`");
      _db.execSQL("DELETE FROM `trip_path_elevation`");
      _db.execSQL("DELETE FROM `trip_stop`");
      _db.execSQL("DELETE FROM `trip_stop_path_point`");
      _db.execSQL("DELETE FROM `trip_stop_questions_answers`");
      _db.execSQL("DELETE FROM `db_monthly_opening_hours`");
      _db.execSQL("DELETE FROM `db_range_opening_hours`");
      _db.execSQL("DELETE FROM `db_occasional_opening_hours`");
      // Marks the transaction successful only after all 14 deletes ran; if any DELETE throws, this
      // is skipped and endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed; on success it commits
      // and the deferred foreign key checks run against the now-empty tables.
      super.endTransaction();
      // Enforcement is turned back on in finally, after the transaction ends, so even a failed
      // clear leaves the connection enforcing foreign keys on older devices.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves the write-ahead log into the main database file, so the deleted
      // data is also gone from the log; the returned cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller still holds an
      // outer transaction; otherwise it rebuilds the file to give back the space freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes each DAO needs, so Room can check at start-up that any
  // converter instances required by the DAO were passed to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations; moving from another schema version therefore depends on
  // migrations added to the builder or on destructive fallback through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns the single TripDao for this database. The first check avoids locking once the DAO
  // exists, and the check inside synchronized stops two racing threads from each building one: if
  // both see null, the first creates it, and the second finds it set and returns the same object.
  @Override
  public TripDao tripDao() {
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
