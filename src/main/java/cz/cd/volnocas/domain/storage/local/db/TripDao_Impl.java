/*
 * Stores and loads trips, their stops and related detail rows, trip labels, and recorded journeys
 * in an SQLite database through the Room library. Writes go through per-entity insertion adapters
 * that bind each entity field to a numbered placeholder, plus one update adapter and four reusable
 * delete statements, each wrapped in a database transaction. Reads run a parent query, gather the
 * parent keys into LongSparseArray maps of empty lists, and fill those lists with batched IN (...)
 * child queries. Each parent row is then wrapped together with its children. Blocking methods run
 * on the caller's thread, while methods taking a Continuation hand their work to CoroutinesRoom
 * and suspend until it finishes. One Converters instance turns dates, URIs and lists into column
 * values and back, in both directions.
 */
package cz.cd.volnocas.domain.storage.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData;
import cz.cd.volnocas.domain.storage.local.db.model.DbMonthlyOpeningHoursData;
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData;
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate;
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint;
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer;
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbAuthor;
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract operations of TripDao against the RoomDatabase passed to the
 * constructor. Its only state is the database handle, the converter instance, and the adapters and
 * shared statements built once in the constructor and reused by every call. Methods that read
 * related rows always do so inside a transaction, so parent rows and the child rows fetched by the
 * private relationship helpers come from one consistent database state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDao_Impl extends TripDao {
  // Database handle shared by every adapter, shared statement and query; all transactions in this
  // class begin and end on it, so a multi-statement write either commits as a whole or not at all.
  private final RoomDatabase __db;

  // Insertion adapter for trips. Its SQL uses INSERT OR IGNORE, so a trip row that conflicts with
  // an existing key or unique constraint is skipped without an error, and the stored row keeps its
  // old values.
  private final EntityInsertionAdapter<DbTrip> __insertionAdapterOfDbTrip;

  private final EntityInsertionAdapter<DbTripDate> __insertionAdapterOfDbTripDate;

  private final EntityInsertionAdapter<DbTripComment> __insertionAdapterOfDbTripComment;

  private final EntityInsertionAdapter<DbTripPathElevation> __insertionAdapterOfDbTripPathElevation;

  // Trip stops, and the question answers below, are inserted with their own ids as given, while
  // most other tables here pass a zero id through nullif so the database can supply one.
  private final EntityInsertionAdapter<DbTripStop> __insertionAdapterOfDbTripStop;

  private final EntityInsertionAdapter<DbTripStopPathPoint> __insertionAdapterOfDbTripStopPathPoint;

  private final EntityInsertionAdapter<DbTripStopQuestionAnswer> __insertionAdapterOfDbTripStopQuestionAnswer;

  private final EntityInsertionAdapter<DbMonthlyOpeningHours> __insertionAdapterOfDbMonthlyOpeningHours;

  private final EntityInsertionAdapter<DbRangeOpeningHours> __insertionAdapterOfDbRangeOpeningHours;

  private final EntityInsertionAdapter<DbOccasionalOpeningHours> __insertionAdapterOfDbOccasionalOpeningHours;

  // The label adapter is the only one whose SQL replaces an existing row, rather than ignoring or
  // rejecting the new one.
  private final EntityInsertionAdapter<DbTripLabel> __insertionAdapterOfDbTripLabel;

  // Journey, journey stop and journey location inserts abort on conflict, so a clash reaches the
  // caller as an exception instead of being dropped silently.
  private final EntityInsertionAdapter<DbJourney> __insertionAdapterOfDbJourney;

  private final EntityInsertionAdapter<DbJourneyStop> __insertionAdapterOfDbJourneyStop;

  private final EntityInsertionAdapter<DbJourneyLocation> __insertionAdapterOfDbJourneyLocation;

  // Single converter shared by every bind method and cursor reader for dates, the map picture URI
  // and the list columns, so both directions use the same representation.
  private final Converters __converters = new Converters();

  // Update adapter used by updateJourney; it finds the row to rewrite by journeyId.
  private final EntityDeletionOrUpdateAdapter<DbJourney> __updateAdapterOfDbJourney;

  // Reusable delete statements; each is compiled once, handed out by acquire and returned by
  // release around a single use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrip;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrips;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTripLabels;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJourneyStop;

  // Builds every adapter and shared statement up front against the same database. Each one only
  // holds its SQL text and binding logic at this point; the library compiles a statement when it
  // is first used, so construction itself runs no SQL.
  public TripDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTrip = new EntityInsertionAdapter<DbTrip>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the VALUES placeholders must stay in step: 48 columns and 48
        // question marks, and bind() below fills positions 1 to 48 in the same order. Adding a
        // DbTrip column therefore means extending all three together.
        return "INSERT OR IGNORE INTO `DbTrip` (`tripId`,`author_id`,`author_name`,`author_avatar`,`author_rank`,`author_rank_title`,`distance`,`expectedDuration`,`isDone`,`isGeneric`,`location`,`name`,`userRating`,`boughtAt`,`createdAt`,`description`,`descriptionLong`,`downloadCount`,`endPointName`,`fileSize`,`language`,`lastVisit`,`mapPictureUri`,`maxZoom`,`pointCount`,`price`,`reward`,`securityAdvice`,`seo`,`start_point_lat`,`start_point_lng`,`startPointName`,`totalReward`,`difficulty`,`mainImage`,`osmTiles`,`tripLabels`,`distanceToStart`,`routeHidden`,`sponsor`,`sponsorLogoId`,`sponsorUrl`,`version`,`extraImageIds`,`dateInserted`,`audio`,`tripType`,`isPlayful`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTrip entity) {
        // Positions are 1-based and follow the column list. tripId is bound as given, with no
        // nullif, so the caller supplies the trip key rather than the database.
        statement.bindLong(1, entity.getTripId());
        // The embedded author is flattened into five author_* columns at positions 2 to 6. Its id,
        // name and rank title are bound without a null check, and bindString rejects null, so
        // those values must be present when a trip is saved.
        statement.bindString(2, entity.getAuthor().getId());
        statement.bindString(3, entity.getAuthor().getName());
        // Nullable fields take a bindNull branch because bindString and bindLong cannot carry a
        // null; the same pattern repeats for every optional column below.
        if (entity.getAuthor().getAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAuthor().getAvatar());
        }
        statement.bindLong(5, entity.getAuthor().getRank());
        statement.bindString(6, entity.getAuthor().getRankTitle());
        statement.bindLong(7, entity.getDistance());
        statement.bindLong(8, entity.getExpectedDuration());
        // Booleans are stored as integers, true as 1 and false as 0; the cursor reader turns any
        // non-zero value back into true.
        statement.bindLong(9, entity.isDone() ? 1 : 0);
        statement.bindLong(10, entity.isGeneric() ? 1 : 0);
        statement.bindString(11, entity.getLocation());
        statement.bindString(12, entity.getName());
        statement.bindLong(13, entity.getUserRating());
        // Dates go through the shared converter, which yields a boxed Long. A null result is
        // written as SQL NULL instead of being unboxed, which would throw.
        final Long _tmp_14 = __converters.dateToTimestamp(entity.getBoughtAt());
        if (_tmp_14 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_14);
        }
        final Long _tmp_15 = __converters.dateToTimestamp(entity.getCreatedAt());
        if (_tmp_15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_15);
        }
        statement.bindString(16, entity.getDescription());
        if (entity.getDescriptionLong() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDescriptionLong());
        }
        statement.bindLong(18, entity.getDownloadCount());
        if (entity.getEndPointName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getEndPointName());
        }
        statement.bindLong(20, entity.getFileSize());
        statement.bindString(21, entity.getLanguage());
        final Long _tmp_22 = __converters.dateToTimestamp(entity.getLastVisit());
        if (_tmp_22 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_22);
        }
        // The map picture URI is stored as the converter's string form and rebuilt by
        // uriFromString when the row is read.
        final String _tmp_23 = __converters.uriToString(entity.getMapPictureUri());
        if (_tmp_23 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_23);
        }
        statement.bindLong(24, entity.getMaxZoom());
        statement.bindLong(25, entity.getPointCount());
        statement.bindDouble(26, entity.getPrice());
        statement.bindLong(27, entity.getReward());
        statement.bindString(28, entity.getSecurityAdvice());
        statement.bindString(29, entity.getSeo());
        // The start point is split into start_point_lat and start_point_lng at positions 30 and
        // 31. getStartPointCoordinates() is dereferenced directly, so a trip must carry
        // coordinates.
        statement.bindDouble(30, entity.getStartPointCoordinates().getLat());
        statement.bindDouble(31, entity.getStartPointCoordinates().getLng());
        if (entity.getStartPointName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getStartPointName());
        }
        statement.bindLong(33, entity.getTotalReward());
        statement.bindLong(34, entity.getDifficulty());
        if (entity.getMainImage() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getMainImage());
        }
        statement.bindString(36, entity.getOsmTiles());
        // Trip label ids are packed into one text column by longListToString and unpacked on read
        // by longListFromString, so the two converter methods must keep one shared format.
        final String _tmp_37 = __converters.longListToString(entity.getTripLabels());
        if (_tmp_37 == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, _tmp_37);
        }
        statement.bindLong(38, entity.getDistanceToStart());
        statement.bindLong(39, entity.getRouteHidden() ? 1 : 0);
        if (entity.getSponsor() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSponsor());
        }
        if (entity.getSponsorLogoId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, entity.getSponsorLogoId());
        }
        if (entity.getSponsorUrl() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getSponsorUrl());
        }
        statement.bindLong(43, entity.getVersion());
        // Extra image ids are packed into one text column the same way, through the int-list pair
        // of converter methods.
        final String _tmp_44 = __converters.intListToString(entity.getExtraImageIds());
        if (_tmp_44 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_44);
        }
        final Long _tmp_45 = __converters.dateToTimestamp(entity.getDateInserted());
        if (_tmp_45 == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, _tmp_45);
        }
        if (entity.getAudio() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getAudio());
        }
        if (entity.getTripType() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getTripType());
        }
        // Position 48 is the last placeholder; a skipped or doubled position anywhere above would
        // shift the following values into the wrong columns.
        statement.bindLong(48, entity.isPlayful() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfDbTripDate = new EntityInsertionAdapter<DbTripDate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a new date row built with id 0 gets its
        // key from the database. A non-zero id is inserted as given, and the row is ignored if it
        // conflicts with an existing one.
        return "INSERT OR IGNORE INTO `trip_dates` (`tripDateId`,`tripId`,`startDateStr`,`endDateStr`,`dateString`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripDate entity) {
        // Example: a DbTripDate with tripDateId 0 and tripId 12 binds 0 and 12; nullif changes the
        // 0 to NULL, so only tripId 12 is written as given.
        statement.bindLong(1, entity.getTripDateId());
        statement.bindLong(2, entity.getTripId());
        // The start, end and display date strings are all optional and are kept as text exactly as
        // passed in.
        if (entity.getStartDateStr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartDateStr());
        }
        if (entity.getEndDateStr() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEndDateStr());
        }
        if (entity.getDateString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDateString());
        }
      }
    };
    this.__insertionAdapterOfDbTripComment = new EntityInsertionAdapter<DbTripComment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Comments follow the same nullif id rule. The author name, comment text and title are
        // bound without null checks and so must be present.
        return "INSERT OR IGNORE INTO `db_trip_comment` (`commentId`,`tripId`,`authorName`,`authorPicture`,`comment`,`date`,`title`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripComment entity) {
        statement.bindLong(1, entity.getCommentId());
        statement.bindLong(2, entity.getTripId());
        statement.bindString(3, entity.getAuthorName());
        if (entity.getAuthorPicture() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAuthorPicture());
        }
        statement.bindString(5, entity.getComment());
        // The comment date goes through the shared date converter, and a null result is stored as
        // SQL NULL.
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getDate());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_6);
        }
        statement.bindString(7, entity.getTitle());
      }
    };
    this.__insertionAdapterOfDbTripPathElevation = new EntityInsertionAdapter<DbTripPathElevation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Elevation samples carry their own order value. The relation fetch below selects them
        // without ORDER BY, so the list order is whatever the database returns, and only the order
        // column records the sequence.
        return "INSERT OR IGNORE INTO `trip_path_elevation` (`elevationId`,`tripId`,`elevation`,`order`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripPathElevation entity) {
        statement.bindLong(1, entity.getElevationId());
        statement.bindLong(2, entity.getTripId());
        statement.bindDouble(3, entity.getElevation());
        statement.bindLong(4, entity.getOrder());
      }
    };
    this.__insertionAdapterOfDbTripStop = new EntityInsertionAdapter<DbTripStop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Stops are inserted with their stopId bound directly, without nullif, so the caller's
        // stop id is kept. That id is what path points, answers and opening hours are matched
        // against in their stop key columns when they are loaded back.
        return "INSERT OR IGNORE INTO `trip_stop` (`stopId`,`tripId`,`description`,`extraImages`,`image`,`lat`,`lng`,`motivation`,`motivationLong`,`name`,`order`,`isHidden`,`questionHint`,`questionReward`,`questionText`,`questionImage`,`reward`,`tolerance`,`distance`,`audio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripStop entity) {
        statement.bindLong(1, entity.getStopId());
        statement.bindLong(2, entity.getTripId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // Extra image names are packed into one text column by stringListToString and unpacked by
        // stringListFromString on read.
        final String _tmp_4 = __converters.stringListToString(entity.getExtraImages());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_4);
        }
        if (entity.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImage());
        }
        // The stop location is stored as separate lat and lng columns; getLocation() is
        // dereferenced without a check, so every stop needs coordinates.
        statement.bindDouble(6, entity.getLocation().getLat());
        statement.bindDouble(7, entity.getLocation().getLng());
        if (entity.getMotivation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMotivation());
        }
        if (entity.getMotivationLong() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMotivationLong());
        }
        // Name, order, the hidden flag, question reward, reward and tolerance are required values;
        // distance and audio further down are nullable.
        statement.bindString(10, entity.getName());
        statement.bindLong(11, entity.getOrder());
        statement.bindLong(12, entity.isHidden() ? 1 : 0);
        if (entity.getQuestionHint() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getQuestionHint());
        }
        statement.bindLong(14, entity.getQuestionReward());
        if (entity.getQuestionText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getQuestionText());
        }
        if (entity.getQuestionImage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getQuestionImage());
        }
        statement.bindLong(17, entity.getReward());
        statement.bindLong(18, entity.getTolerance());
        // getDistance() returns a boxed value here. A null is written as NULL, and the reader
        // turns NULL back into null rather than 0.
        if (entity.getDistance() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getDistance());
        }
        if (entity.getAudio() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAudio());
        }
      }
    };
    this.__insertionAdapterOfDbTripStopPathPoint = new EntityInsertionAdapter<DbTripStopPathPoint>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The path point key column is named answerId. A zero value is turned into NULL by nullif,
        // so the database supplies the key.
        return "INSERT OR IGNORE INTO `trip_stop_path_point` (`answerId`,`stopId`,`elevation`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripStopPathPoint entity) {
        statement.bindLong(1, entity.getAnswerId());
        statement.bindLong(2, entity.getStopId());
        // Path point elevation is bound as a whole number, while the trip elevation samples above
        // are bound as doubles; the reader uses getInt here to match.
        statement.bindLong(3, entity.getElevation());
        statement.bindDouble(4, entity.getLocation().getLat());
        statement.bindDouble(5, entity.getLocation().getLng());
      }
    };
    this.__insertionAdapterOfDbTripStopQuestionAnswer = new EntityInsertionAdapter<DbTripStopQuestionAnswer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Question answers take their answer_id and stop_id exactly as given, with no nullif. They
        // use snake_case column names, which the relation fetch also queries by.
        return "INSERT OR IGNORE INTO `trip_stop_questions_answers` (`answer_id`,`stop_id`,`is_correct`,`text`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripStopQuestionAnswer entity) {
        statement.bindLong(1, entity.getAnswerId());
        statement.bindLong(2, entity.getStopId());
        // is_correct stores 1 for a correct answer and 0 otherwise.
        statement.bindLong(3, entity.isCorrect() ? 1 : 0);
        statement.bindString(4, entity.getText());
      }
    };
    this.__insertionAdapterOfDbMonthlyOpeningHours = new EntityInsertionAdapter<DbMonthlyOpeningHours>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Monthly opening hours get a database-chosen openingHoursId when bound with 0. Those ids
        // are what range rows must carry in their own openingHoursId, because the range fetch
        // matches on that column.
        return "INSERT OR IGNORE INTO `db_monthly_opening_hours` (`openingHoursId`,`stopId`,`monthFromStr`,`monthToStr`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbMonthlyOpeningHours entity) {
        statement.bindLong(1, entity.getOpeningHoursId());
        statement.bindLong(2, entity.getStopId());
        statement.bindString(3, entity.getMonthFromStr());
        statement.bindString(4, entity.getMonthToStr());
      }
    };
    this.__insertionAdapterOfDbRangeOpeningHours = new EntityInsertionAdapter<DbRangeOpeningHours>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Range rows point at their monthly row through openingHoursId, bound at position 2, and
        // keep their day and time bounds as required plain text.
        return "INSERT OR IGNORE INTO `db_range_opening_hours` (`rangeHoursId`,`openingHoursId`,`dayFromStr`,`dayToStr`,`timeFrom`,`timeTo`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbRangeOpeningHours entity) {
        statement.bindLong(1, entity.getRangeHoursId());
        statement.bindLong(2, entity.getOpeningHoursId());
        statement.bindString(3, entity.getDayFromStr());
        statement.bindString(4, entity.getDayToStr());
        statement.bindString(5, entity.getTimeFrom());
        statement.bindString(6, entity.getTimeTo());
      }
    };
    this.__insertionAdapterOfDbOccasionalOpeningHours = new EntityInsertionAdapter<DbOccasionalOpeningHours>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Occasional opening hours hang directly off a stop through stopId. Like the monthly rows,
        // they get a database key when inserted with id 0.
        return "INSERT OR IGNORE INTO `db_occasional_opening_hours` (`openingHoursId`,`stopId`,`date`,`timeFrom`,`timeTo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbOccasionalOpeningHours entity) {
        statement.bindLong(1, entity.getOpeningHoursId());
        statement.bindLong(2, entity.getStopId());
        statement.bindString(3, entity.getDate());
        statement.bindString(4, entity.getTimeFrom());
        statement.bindString(5, entity.getTimeTo());
      }
    };
    this.__insertionAdapterOfDbTripLabel = new EntityInsertionAdapter<DbTripLabel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Labels use INSERT OR REPLACE, so saving a label whose key already exists deletes the old
        // row and writes the new values. Re-saving a label list therefore refreshes the rows in
        // place instead of skipping them.
        return "INSERT OR REPLACE INTO `trip_label` (`labelId`,`parentId`,`name`,`order`,`nameLong`,`nameSeo`,`description`,`icon`,`containsEvents`,`isToto`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbTripLabel entity) {
        statement.bindLong(1, entity.getLabelId());
        // Every label field except the id and the two flags is nullable, and each null is written
        // as SQL NULL.
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getOrder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOrder());
        }
        if (entity.getNameLong() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNameLong());
        }
        if (entity.getNameSeo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNameSeo());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIcon());
        }
        // The two label flags are stored as 1 or 0.
        statement.bindLong(9, entity.getContainsEvents() ? 1 : 0);
        statement.bindLong(10, entity.isToto() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfDbJourney = new EntityInsertionAdapter<DbJourney>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Journeys use INSERT OR ABORT: a conflicting row raises a constraint exception instead of
        // being skipped. Because insertJourney's transaction is then never marked successful, the
        // insert is rolled back.
        return "INSERT OR ABORT INTO `journeys` (`journeyId`,`tripId`,`dateCreated`,`dateStarted`,`datePaused`,`dateFinished`,`dateCanceled`,`dateUploaded`,`userRating`,`userComment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbJourney entity) {
        // A journey built with id 0 gets its key from the database. insertJourney returns that
        // key, so later stop, location and update calls can refer to the journey.
        statement.bindLong(1, entity.getJourneyId());
        statement.bindLong(2, entity.getTripId());
        // Six lifecycle timestamps follow, from created to uploaded. Each one left unset is stored
        // as NULL, and the read queries below select journeys by which of them are NULL.
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getDateCreated());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_3);
        }
        final Long _tmp_4 = __converters.dateToTimestamp(entity.getDateStarted());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_4);
        }
        final Long _tmp_5 = __converters.dateToTimestamp(entity.getDatePaused());
        if (_tmp_5 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_5);
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getDateFinished());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getDateCanceled());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_7);
        }
        final Long _tmp_8 = __converters.dateToTimestamp(entity.getDateUploaded());
        if (_tmp_8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_8);
        }
        // The user rating is a nullable float, bound through bindDouble and read back with
        // getFloat.
        if (entity.getUserRating() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUserRating());
        }
        if (entity.getUserComment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserComment());
        }
      }
    };
    this.__insertionAdapterOfDbJourneyStop = new EntityInsertionAdapter<DbJourneyStop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Journey stops bind journeyId and stopId as given, without nullif, and also abort on
        // conflict, so a clashing row throws instead of being dropped.
        return "INSERT OR ABORT INTO `db_journey_stop` (`journeyId`,`stopId`,`answerId`,`lat`,`lng`,`visitedAt`,`proceededAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbJourneyStop entity) {
        statement.bindLong(1, entity.getJourneyId());
        statement.bindLong(2, entity.getStopId());
        // A missing answer id is stored as NULL, which the reader maps back to null.
        if (entity.getAnswerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAnswerId());
        }
        // When the stop has no recorded location, both lat and lng are written as NULL. The reader
        // relies on that pair of NULLs to produce a null location instead of a 0,0 coordinate.
        final DbCoordinates _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          statement.bindDouble(4, _tmpLocation.getLat());
          statement.bindDouble(5, _tmpLocation.getLng());
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getVisitedAt());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getProceededAt());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_7);
        }
      }
    };
    this.__insertionAdapterOfDbJourneyLocation = new EntityInsertionAdapter<DbJourneyLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Journey location samples get a database key when inserted with id 0, and raise an
        // exception on conflict.
        return "INSERT OR ABORT INTO `journey_location` (`locationId`,`journeyId`,`lat`,`lng`,`accuracy`,`altitude`,`visitedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbJourneyLocation entity) {
        statement.bindLong(1, entity.getLocationId());
        statement.bindLong(2, entity.getJourneyId());
        statement.bindDouble(3, entity.getCoordinates().getLat());
        statement.bindDouble(4, entity.getCoordinates().getLng());
        // Accuracy and altitude are both bound as doubles, but accuracy is read back with
        // getFloat, so it round-trips at float precision.
        statement.bindDouble(5, entity.getAccuracy());
        statement.bindDouble(6, entity.getAltitude());
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getVisitedAt());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_7);
        }
      }
    };
    this.__updateAdapterOfDbJourney = new EntityDeletionOrUpdateAdapter<DbJourney>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The update sets every column, the key included, on the row whose journeyId matches the
        // last placeholder. Because of OR REPLACE, if the new values clash with a unique
        // constraint of another row, that other row is removed to make room.
        return "UPDATE OR REPLACE `journeys` SET `journeyId` = ?,`tripId` = ?,`dateCreated` = ?,`dateStarted` = ?,`datePaused` = ?,`dateFinished` = ?,`dateCanceled` = ?,`dateUploaded` = ?,`userRating` = ?,`userComment` = ? WHERE `journeyId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DbJourney entity) {
        // journeyId is bound twice: at position 1 as the new value and at position 11 in the WHERE
        // clause. Both come from the same entity, so the key itself never changes through this
        // adapter.
        statement.bindLong(1, entity.getJourneyId());
        statement.bindLong(2, entity.getTripId());
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getDateCreated());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_3);
        }
        final Long _tmp_4 = __converters.dateToTimestamp(entity.getDateStarted());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_4);
        }
        final Long _tmp_5 = __converters.dateToTimestamp(entity.getDatePaused());
        if (_tmp_5 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_5);
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getDateFinished());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_6);
        }
        final Long _tmp_7 = __converters.dateToTimestamp(entity.getDateCanceled());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_7);
        }
        final Long _tmp_8 = __converters.dateToTimestamp(entity.getDateUploaded());
        if (_tmp_8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_8);
        }
        if (entity.getUserRating() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUserRating());
        }
        if (entity.getUserComment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserComment());
        }
        // Example: updating journey 5 binds 5 at position 1 and at position 11, so the statement
        // rewrites the row where journeyId = 5; if no such row exists, nothing is changed.
        statement.bindLong(11, entity.getJourneyId());
      }
    };
    this.__preparedStmtOfDeleteTrip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the DbTrip table is named in this statement; it removes the single trip row whose
        // tripId matches the bound value.
        final String _query = "DELETE FROM DbTrip WHERE tripId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrips = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears every trip row; deleteTrips passes on the number of rows this removed.
        final String _query = "DELETE FROM DbTrip";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTripLabels = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties the label table, so insertTripLabels can then write a complete new set.
        final String _query = "DELETE FROM trip_label";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJourneyStop = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the stop record of one journey, matched on both journeyId and stopId; the other
        // stops of that journey stay.
        final String _query = "DELETE FROM db_journey_stop WHERE journeyId = ? AND stopId = ?";
        return _query;
      }
    };
  }

  // Saves a trip and its date, comment, elevation, stop, path point and answer rows in one
  // transaction, so either all are written or, if any insert throws, none are. The trip row goes
  // in before its children. Every adapter here ignores conflicts, so calling this again for a
  // stored trip leaves the existing rows in place.
  @Override
  protected void insertTrip(final DbTrip trip, final List<DbTripDate> dateList, final List<DbTripComment> comments,
      final List<DbTripPathElevation> elevations, final List<DbTripStop> stops, final List<DbTripStopPathPoint> stopPoints,
      final List<DbTripStopQuestionAnswer> stopQuestionAnswers) {
    // Throws if called from a coroutine context inherited from a suspending transaction while this
    // thread is not itself in that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the first insert, so the seven inserts commit together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTrip.insert(trip);
      __insertionAdapterOfDbTripDate.insert(dateList);
      __insertionAdapterOfDbTripComment.insert(comments);
      __insertionAdapterOfDbTripPathElevation.insert(elevations);
      __insertionAdapterOfDbTripStop.insert(stops);
      __insertionAdapterOfDbTripStopPathPoint.insert(stopPoints);
      __insertionAdapterOfDbTripStopQuestionAnswer.insert(stopQuestionAnswers);
      // Success is marked only after every insert has returned; an exception before this point
      // skips it, and endTransaction then rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs: it commits if success was marked and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Inserts monthly opening hour rows and returns their row ids in input order; a row skipped by
  // OR IGNORE comes back as -1. Example: inserting two new rows with id 0 returns two fresh ids
  // such as [4, 5], and those ids are what the matching range rows need as their openingHoursId.
  @Override
  protected List<Long> insertMonthlyOpeningHours(final List<DbMonthlyOpeningHours> hours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDbMonthlyOpeningHours.insertAndReturnIdsList(hours);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern for range rows: the ids come back in input order, with -1 for a row skipped on
  // conflict.
  @Override
  protected List<Long> insertRangeOpeningHours(final List<DbRangeOpeningHours> hours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDbRangeOpeningHours.insertAndReturnIdsList(hours);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern for occasional opening hours: the ids come back in input order, with -1 for a
  // skipped row.
  @Override
  protected List<Long> insertOccasionalOpeningHours(final List<DbOccasionalOpeningHours> hours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDbOccasionalOpeningHours.insertAndReturnIdsList(hours);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending label save: runs through CoroutinesRoom and resumes the caller with Unit once the
  // whole batch has committed.
  @Override
  public Object insertTripLabels(final List<DbTripLabel> tripLabels, final Continuation<? super Unit> $completion) {
    // The true flag asks for the transaction executor. The Callable still opens its own
    // transaction, so the whole list is written atomically, and a label whose key already exists
    // is replaced rather than skipped.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDbTripLabel.insert(tripLabels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts one journey and returns its row id, which is the database-chosen key when the
  // journey's id was 0.
  @Override
  public long insertJourney(final DbJourney journey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If a constraint is broken, insertAndReturnId throws because of OR ABORT, and the finally
      // block rolls the transaction back.
      final long _result = __insertionAdapterOfDbJourney.insertAndReturnId(journey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one stop record to a journey. A stop that clashes with a stored one throws instead of
  // overwriting it; deleteJourneyStop removes a stored one by both ids.
  @Override
  public void insertJourneyStop(final DbJourneyStop journeyStop) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbJourneyStop.insert(journeyStop);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Appends one location sample to a journey and returns its row id.
  @Override
  public long insertJourneyLocation(final DbJourneyLocation journeyLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbJourneyLocation.insertAndReturnId(journeyLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every field of the journey back to the row with the same journeyId. The updated-row
  // count from handle is not passed on, so a journey id with no row changes nothing and reports
  // nothing.
  @Override
  public void updateJourney(final DbJourney journey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbJourney.handle(journey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete of one trip row by id. The shared statement is acquired and bound before the
  // transaction starts and released in the outer finally, so it returns to the pool even when the
  // delete throws.
  @Override
  public Object deleteTrip(final int tripId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out this object's single compiled statement, or a fresh one if that
        // statement is already in use, so concurrent callers do not overwrite each other's
        // bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrip.acquire();
        _stmt.bindLong(1, tripId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports how many rows were removed; this method discards that
            // count.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTrip.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending delete of all trips that resumes the caller with the number of rows removed, for
  // example 3 when three trips were stored and 0 on an empty table.
  @Override
  public Object deleteTrips(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrips.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count is boxed into an Integer because the Callable must return an object.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTrips.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending removal of all labels in one transaction; nothing is returned.
  @Override
  public Object deleteAllTripLabels(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTripLabels.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllTripLabels.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending removal of one journey's stop record. Both ids are bound before the transaction
  // opens, journeyId at 1 and stopId at 2, matching their order in the SQL.
  @Override
  public Object deleteJourneyStop(final int journeyId, final int stopId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJourneyStop.acquire();
        _stmt.bindLong(1, journeyId);
        _stmt.bindLong(2, stopId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteJourneyStop.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads every trip with its comments, elevation samples, dates and stops; each stop carries its
  // own opening hours, path points and answers. One query is issued per relation level rather than
  // one per trip, and the whole read runs in a transaction so parent and child rows come from one
  // consistent state.
  @Override
  public Object allTrips(final Continuation<? super List<DbTripData>> $completion) {
    final String _sql = "SELECT * FROM DbTrip";
    // The pooled query object is acquired when the method is called and released in the Callable's
    // finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbTripData>>() {
      @Override
      @Nullable
      public List<DbTripData> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is walked twice below, once to collect keys and once to build results, with
          // the child queries run between the two walks.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are looked up by name because SELECT * does not fix the column order
            // in code; a result without a tripId column throws.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
            // One map per relation, keyed by trip id; each value is a list that the fetch helpers
            // fill in place.
            final LongSparseArray<ArrayList<DbTripComment>> _collectionComments = new LongSparseArray<ArrayList<DbTripComment>>();
            final LongSparseArray<ArrayList<DbTripPathElevation>> _collectionPathElevations = new LongSparseArray<ArrayList<DbTripPathElevation>>();
            final LongSparseArray<ArrayList<DbTripDate>> _collectionTripDates = new LongSparseArray<ArrayList<DbTripDate>>();
            final LongSparseArray<ArrayList<DbTripStopData>> _collectionStops = new LongSparseArray<ArrayList<DbTripStopData>>();
            // First walk: register every trip id with an empty list in each map; containsKey keeps
            // a repeated id from replacing a list that was already put.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              // Putting an empty list in advance is what gives a trip with no comments an empty
              // list rather than null in the result.
              if (!_collectionComments.containsKey(_tmpKey)) {
                _collectionComments.put(_tmpKey, new ArrayList<DbTripComment>());
              }
              if (!_collectionPathElevations.containsKey(_tmpKey)) {
                _collectionPathElevations.put(_tmpKey, new ArrayList<DbTripPathElevation>());
              }
              if (!_collectionTripDates.containsKey(_tmpKey)) {
                _collectionTripDates.put(_tmpKey, new ArrayList<DbTripDate>());
              }
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbTripStopData>());
              }
            }
            // Rewind to before the first row so the second walk's moveToNext starts at row one
            // again; without this, the second loop would find the cursor past the end and return
            // an empty list.
            _cursor.moveToPosition(-1);
            // Each helper issues one IN (...) query for all collected trip ids and appends the
            // child rows to the matching lists. Example: trips 3 and 7 give the map {3: [], 7:
            // []}; comments with tripId 7 are appended under 7, and trip 3 keeps its empty list.
            __fetchRelationshipTripCommentAsDbTripComment(_collectionComments);
            __fetchRelationshipTripPathElevationAsDbTripPathElevation(_collectionPathElevations);
            __fetchRelationshipTripDatesAsDbTripDate(_collectionTripDates);
            // The stop helper nests further: it loads opening hours, path points and answers for
            // all the stops it finds before building each stop entry.
            __fetchRelationshipTripStopAsDbTripStopData(_collectionStops);
            final List<DbTripData> _result;
            // getCount sizes the list to the number of trip rows, and exactly that many items are
            // added, so the list never has to grow.
            _result = new ArrayList<DbTripData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbTripData _item = new DbTripData();
              // The trip entity is built from the current row by the cursor converter, and the
              // same row's tripId picks its lists out of the maps.
              _item.setTrip(__entityCursorConverter_DbTrip(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setComments(_collectionComments.get(_tmpKey_1));
              _item.setPathElevations(_collectionPathElevations.get(_tmpKey_1));
              _item.setTripDates(_collectionTripDates.get(_tmpKey_1));
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _result.add(_item);
            }
            // Success is marked only after the result is fully built; the transaction writes
            // nothing, so committing just ends the read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released on every path, including a thrown
            // exception.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads one trip by id with the same relations as allTrips, or null when no trip row has that
  // id.
  @Override
  public Object getTrip(final int tripId, final Continuation<? super DbTripData> $completion) {
    final String _sql = "SELECT * FROM DbTrip WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // tripId is bound at index 1 before the work is scheduled, so the Callable only runs the
    // prepared query.
    _statement.bindLong(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbTripData>() {
      @Override
      @Nullable
      public DbTripData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
            final LongSparseArray<ArrayList<DbTripComment>> _collectionComments = new LongSparseArray<ArrayList<DbTripComment>>();
            final LongSparseArray<ArrayList<DbTripPathElevation>> _collectionPathElevations = new LongSparseArray<ArrayList<DbTripPathElevation>>();
            final LongSparseArray<ArrayList<DbTripDate>> _collectionTripDates = new LongSparseArray<ArrayList<DbTripDate>>();
            final LongSparseArray<ArrayList<DbTripStopData>> _collectionStops = new LongSparseArray<ArrayList<DbTripStopData>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionComments.containsKey(_tmpKey)) {
                _collectionComments.put(_tmpKey, new ArrayList<DbTripComment>());
              }
              if (!_collectionPathElevations.containsKey(_tmpKey)) {
                _collectionPathElevations.put(_tmpKey, new ArrayList<DbTripPathElevation>());
              }
              if (!_collectionTripDates.containsKey(_tmpKey)) {
                _collectionTripDates.put(_tmpKey, new ArrayList<DbTripDate>());
              }
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbTripStopData>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipTripCommentAsDbTripComment(_collectionComments);
            __fetchRelationshipTripPathElevationAsDbTripPathElevation(_collectionPathElevations);
            __fetchRelationshipTripDatesAsDbTripDate(_collectionTripDates);
            __fetchRelationshipTripStopAsDbTripStopData(_collectionStops);
            final DbTripData _result;
            // moveToFirst both rewinds and tests for a row; on an empty result it returns false,
            // and the method yields null without reading the maps.
            if (_cursor.moveToFirst()) {
              final DbTripData _item = new DbTripData();
              _item.setTrip(__entityCursorConverter_DbTrip(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setComments(_collectionComments.get(_tmpKey_1));
              _item.setPathElevations(_collectionPathElevations.get(_tmpKey_1));
              _item.setTripDates(_collectionTripDates.get(_tmpKey_1));
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads the trip whose dateInserted is latest, with the same relations as getTrip, or null when
  // no trips are stored.
  @Override
  public Object getLastInsertedTrip(final Continuation<? super DbTripData> $completion) {
    // SQLite orders NULL below every other value, so with DESC a trip whose dateInserted is NULL
    // comes last and is picked only when no trip has that date.
    final String _sql = "SELECT * FROM DbTrip ORDER BY dateInserted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbTripData>() {
      @Override
      @Nullable
      public DbTripData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
            final LongSparseArray<ArrayList<DbTripComment>> _collectionComments = new LongSparseArray<ArrayList<DbTripComment>>();
            final LongSparseArray<ArrayList<DbTripPathElevation>> _collectionPathElevations = new LongSparseArray<ArrayList<DbTripPathElevation>>();
            final LongSparseArray<ArrayList<DbTripDate>> _collectionTripDates = new LongSparseArray<ArrayList<DbTripDate>>();
            final LongSparseArray<ArrayList<DbTripStopData>> _collectionStops = new LongSparseArray<ArrayList<DbTripStopData>>();
            // The key walk and child queries mirror getTrip; with LIMIT 1 the maps hold at most
            // one trip id.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionComments.containsKey(_tmpKey)) {
                _collectionComments.put(_tmpKey, new ArrayList<DbTripComment>());
              }
              if (!_collectionPathElevations.containsKey(_tmpKey)) {
                _collectionPathElevations.put(_tmpKey, new ArrayList<DbTripPathElevation>());
              }
              if (!_collectionTripDates.containsKey(_tmpKey)) {
                _collectionTripDates.put(_tmpKey, new ArrayList<DbTripDate>());
              }
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbTripStopData>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipTripCommentAsDbTripComment(_collectionComments);
            __fetchRelationshipTripPathElevationAsDbTripPathElevation(_collectionPathElevations);
            __fetchRelationshipTripDatesAsDbTripDate(_collectionTripDates);
            __fetchRelationshipTripStopAsDbTripStopData(_collectionStops);
            final DbTripData _result;
            if (_cursor.moveToFirst()) {
              final DbTripData _item = new DbTripData();
              _item.setTrip(__entityCursorConverter_DbTrip(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setComments(_collectionComments.get(_tmpKey_1));
              _item.setPathElevations(_collectionPathElevations.get(_tmpKey_1));
              _item.setTripDates(_collectionTripDates.get(_tmpKey_1));
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads the stops of one trip in the sequence of their order column, each with monthly and
  // occasional opening hours, path points and question answers.
  @Override
  public Object getTripStops(final int tripId, final Continuation<? super List<DbTripStopData>> $completion) {
    // The column name order is quoted in backticks because ORDER is an SQL keyword.
    final String _sql = "SELECT * FROM trip_stop WHERE tripId = ? ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbTripStopData>>() {
      @Override
      @Nullable
      public List<DbTripStopData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Here the maps are keyed by stopId, since every child table of a stop points to the
            // stop by its id.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
            final LongSparseArray<ArrayList<DbMonthlyOpeningHoursData>> _collectionMonthlyOpeningHours = new LongSparseArray<ArrayList<DbMonthlyOpeningHoursData>>();
            final LongSparseArray<ArrayList<DbOccasionalOpeningHours>> _collectionOccasionalOpeningHours = new LongSparseArray<ArrayList<DbOccasionalOpeningHours>>();
            final LongSparseArray<ArrayList<DbTripStopPathPoint>> _collectionPathPoints = new LongSparseArray<ArrayList<DbTripStopPathPoint>>();
            final LongSparseArray<ArrayList<DbTripStopQuestionAnswer>> _collectionQuestionAnswers = new LongSparseArray<ArrayList<DbTripStopQuestionAnswer>>();
            // First walk registers each stop id of this trip with an empty list in all four maps.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionMonthlyOpeningHours.containsKey(_tmpKey)) {
                _collectionMonthlyOpeningHours.put(_tmpKey, new ArrayList<DbMonthlyOpeningHoursData>());
              }
              if (!_collectionOccasionalOpeningHours.containsKey(_tmpKey)) {
                _collectionOccasionalOpeningHours.put(_tmpKey, new ArrayList<DbOccasionalOpeningHours>());
              }
              if (!_collectionPathPoints.containsKey(_tmpKey)) {
                _collectionPathPoints.put(_tmpKey, new ArrayList<DbTripStopPathPoint>());
              }
              if (!_collectionQuestionAnswers.containsKey(_tmpKey)) {
                _collectionQuestionAnswers.put(_tmpKey, new ArrayList<DbTripStopQuestionAnswer>());
              }
            }
            _cursor.moveToPosition(-1);
            // The monthly helper itself loads the range rows of each monthly entry, so this one
            // call reads two tables.
            __fetchRelationshipDbMonthlyOpeningHoursAsDbMonthlyOpeningHoursData(_collectionMonthlyOpeningHours);
            __fetchRelationshipDbOccasionalOpeningHoursAsDbOccasionalOpeningHours(_collectionOccasionalOpeningHours);
            __fetchRelationshipTripStopPathPointAsDbTripStopPathPoint(_collectionPathPoints);
            __fetchRelationshipTripStopQuestionsAnswersAsDbTripStopQuestionAnswer(_collectionQuestionAnswers);
            final List<DbTripStopData> _result;
            _result = new ArrayList<DbTripStopData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbTripStopData _item = new DbTripStopData();
              // Each result wraps the stop entity together with the four lists registered for its
              // stopId in the first walk.
              _item.setStop(__entityCursorConverter_DbTripStop(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setMonthlyOpeningHours(_collectionMonthlyOpeningHours.get(_tmpKey_1));
              _item.setOccasionalOpeningHours(_collectionOccasionalOpeningHours.get(_tmpKey_1));
              _item.setPathPoints(_collectionPathPoints.get(_tmpKey_1));
              _item.setQuestionAnswers(_collectionQuestionAnswers.get(_tmpKey_1));
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every label row without a transaction, since it touches only one table and has no
  // relations to load.
  @Override
  public Object loadAllLabels(final Continuation<? super List<DbTripLabel>> $completion) {
    final String _sql = "SELECT * FROM trip_label";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag selects the ordinary query executor instead of the transaction one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbTripLabel>>() {
      @Override
      @Nullable
      public List<DbTripLabel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Labels come back in whatever order the table returns; no sorting is applied here.
          final List<DbTripLabel> _result = new ArrayList<DbTripLabel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_DbTripLabel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads one journey by id with its stop records and location samples, or null when the id has no
  // row.
  @Override
  public Object getJourney(final int journeyId, final Continuation<? super DbJourneyData> $completion) {
    final String _sql = "SELECT * FROM journeys WHERE journeyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbJourneyData>() {
      @Override
      @Nullable
      public DbJourneyData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Journey relations are keyed by journeyId, which both db_journey_stop and
            // journey_location carry.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
            final LongSparseArray<ArrayList<DbJourneyStop>> _collectionStops = new LongSparseArray<ArrayList<DbJourneyStop>>();
            final LongSparseArray<ArrayList<DbJourneyLocation>> _collectionLocations = new LongSparseArray<ArrayList<DbJourneyLocation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbJourneyStop>());
              }
              if (!_collectionLocations.containsKey(_tmpKey)) {
                _collectionLocations.put(_tmpKey, new ArrayList<DbJourneyLocation>());
              }
            }
            _cursor.moveToPosition(-1);
            // Two IN queries fill the stop and location lists; a journey with neither keeps two
            // empty lists.
            __fetchRelationshipDbJourneyStopAsDbJourneyStop(_collectionStops);
            __fetchRelationshipJourneyLocationAsDbJourneyLocation(_collectionLocations);
            final DbJourneyData _result;
            if (_cursor.moveToFirst()) {
              final DbJourneyData _item = new DbJourneyData();
              _item.setJourney(__entityCursorConverter_DbJourney(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _item.setLocations(_collectionLocations.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a journey that is neither finished nor canceled, with its stops and locations, or null
  // when every journey has a finish or a cancel date.
  @Override
  public Object getJourneyInProgress(final Continuation<? super DbJourneyData> $completion) {
    // A paused journey also matches, because datePaused is not tested here; getPausedJourney is
    // the query that singles out paused journeys.
    final String _sql = "SELECT * FROM journeys WHERE dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbJourneyData>() {
      @Override
      @Nullable
      public DbJourneyData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
            final LongSparseArray<ArrayList<DbJourneyStop>> _collectionStops = new LongSparseArray<ArrayList<DbJourneyStop>>();
            final LongSparseArray<ArrayList<DbJourneyLocation>> _collectionLocations = new LongSparseArray<ArrayList<DbJourneyLocation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbJourneyStop>());
              }
              if (!_collectionLocations.containsKey(_tmpKey)) {
                _collectionLocations.put(_tmpKey, new ArrayList<DbJourneyLocation>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDbJourneyStopAsDbJourneyStop(_collectionStops);
            __fetchRelationshipJourneyLocationAsDbJourneyLocation(_collectionLocations);
            final DbJourneyData _result;
            if (_cursor.moveToFirst()) {
              final DbJourneyData _item = new DbJourneyData();
              _item.setJourney(__entityCursorConverter_DbJourney(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _item.setLocations(_collectionLocations.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a journey that has a pause date but no finish or cancel date, with its relations, or
  // null.
  @Override
  public Object getPausedJourney(final Continuation<? super DbJourneyData> $completion) {
    // Example: a journey with datePaused set and both dateFinished and dateCanceled NULL matches;
    // once updateJourney writes a dateFinished, it no longer does.
    final String _sql = "SELECT * FROM journeys WHERE datePaused IS NOT NULL AND dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbJourneyData>() {
      @Override
      @Nullable
      public DbJourneyData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
            final LongSparseArray<ArrayList<DbJourneyStop>> _collectionStops = new LongSparseArray<ArrayList<DbJourneyStop>>();
            final LongSparseArray<ArrayList<DbJourneyLocation>> _collectionLocations = new LongSparseArray<ArrayList<DbJourneyLocation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbJourneyStop>());
              }
              if (!_collectionLocations.containsKey(_tmpKey)) {
                _collectionLocations.put(_tmpKey, new ArrayList<DbJourneyLocation>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDbJourneyStopAsDbJourneyStop(_collectionStops);
            __fetchRelationshipJourneyLocationAsDbJourneyLocation(_collectionLocations);
            final DbJourneyData _result;
            if (_cursor.moveToFirst()) {
              final DbJourneyData _item = new DbJourneyData();
              _item.setJourney(__entityCursorConverter_DbJourney(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _item.setLocations(_collectionLocations.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the most recently created journey of one trip, with its relations, or null when the
  // trip has none.
  @Override
  public Object getLastTripJourney(final int tripId, final Continuation<? super DbJourneyData> $completion) {
    // Sorting dateCreated in descending order with LIMIT 1 keeps only the latest journey; journeys
    // with a NULL dateCreated sort last.
    final String _sql = "SELECT * FROM journeys WHERE tripId = ? ORDER BY dateCreated DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DbJourneyData>() {
      @Override
      @Nullable
      public DbJourneyData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
            final LongSparseArray<ArrayList<DbJourneyStop>> _collectionStops = new LongSparseArray<ArrayList<DbJourneyStop>>();
            final LongSparseArray<ArrayList<DbJourneyLocation>> _collectionLocations = new LongSparseArray<ArrayList<DbJourneyLocation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbJourneyStop>());
              }
              if (!_collectionLocations.containsKey(_tmpKey)) {
                _collectionLocations.put(_tmpKey, new ArrayList<DbJourneyLocation>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDbJourneyStopAsDbJourneyStop(_collectionStops);
            __fetchRelationshipJourneyLocationAsDbJourneyLocation(_collectionLocations);
            final DbJourneyData _result;
            if (_cursor.moveToFirst()) {
              final DbJourneyData _item = new DbJourneyData();
              _item.setJourney(__entityCursorConverter_DbJourney(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _item.setLocations(_collectionLocations.get(_tmpKey_1));
              _result = _item;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Lists journeys that have finished but carry no upload date, each with its stops and locations;
  // an empty list means nothing is waiting.
  @Override
  public Object getFinishedNotUploadedJourneys(final Continuation<? super List<DbJourneyData>> $completion) {
    // Example: a journey with dateFinished set and dateUploaded NULL is listed, and it drops out
    // once an update stores an upload date. A canceled journey without a finish date is never
    // listed.
    final String _sql = "SELECT * FROM journeys WHERE dateUploaded IS NULL AND dateFinished IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbJourneyData>>() {
      @Override
      @Nullable
      public List<DbJourneyData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Relations for all matching journeys are fetched together, with one IN query per
            // relation whatever the number of journeys.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
            final LongSparseArray<ArrayList<DbJourneyStop>> _collectionStops = new LongSparseArray<ArrayList<DbJourneyStop>>();
            final LongSparseArray<ArrayList<DbJourneyLocation>> _collectionLocations = new LongSparseArray<ArrayList<DbJourneyLocation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionStops.containsKey(_tmpKey)) {
                _collectionStops.put(_tmpKey, new ArrayList<DbJourneyStop>());
              }
              if (!_collectionLocations.containsKey(_tmpKey)) {
                _collectionLocations.put(_tmpKey, new ArrayList<DbJourneyLocation>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDbJourneyStopAsDbJourneyStop(_collectionStops);
            __fetchRelationshipJourneyLocationAsDbJourneyLocation(_collectionLocations);
            final List<DbJourneyData> _result;
            _result = new ArrayList<DbJourneyData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbJourneyData _item = new DbJourneyData();
              _item.setJourney(__entityCursorConverter_DbJourney(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              _item.setStops(_collectionStops.get(_tmpKey_1));
              _item.setLocations(_collectionLocations.get(_tmpKey_1));
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Answers whether any journey lacks both a finish and a cancel date, through a single EXISTS
  // query that loads no rows.
  @Override
  public Object isAnyJourneyInProgress(final Continuation<? super Boolean> $completion) {
    // EXISTS yields one row holding 1 or 0; the inner LIMIT 1 lets the scan stop at the first
    // match.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM journeys WHERE dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            // The single column is read as a nullable Integer: 1 maps to true, 0 to false, and a
            // NULL value to a null Boolean.
            final Integer _tmp = _cursor.isNull(0) ? null : _cursor.getInt(0);
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // If the query returns no row at all, the result falls back to false.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports whether a trip row with the given id is stored, using the same EXISTS query shape and
  // result mapping as isAnyJourneyInProgress.
  @Override
  public Object hasTrip(final int tripId, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM DbTrip WHERE tripId = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp = _cursor.isNull(0) ? null : _cursor.getInt(0);
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads the monthly opening hours of one stop in openingHoursId order, each with its range rows.
  @Override
  public Object getMonthlyOpeningHoursData(final int stopId, final Continuation<? super List<DbMonthlyOpeningHoursData>> $completion) {
    final String _sql = "SELECT * FROM db_monthly_opening_hours WHERE stopId = ? ORDER BY openingHoursId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stopId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMonthlyOpeningHoursData>>() {
      @Override
      @Nullable
      public List<DbMonthlyOpeningHoursData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Keyed by openingHoursId, because range rows point at their monthly entry rather than
            // at the stop.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId");
            final LongSparseArray<ArrayList<DbRangeOpeningHours>> _collectionOpeningHours = new LongSparseArray<ArrayList<DbRangeOpeningHours>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfKey);
              if (!_collectionOpeningHours.containsKey(_tmpKey)) {
                _collectionOpeningHours.put(_tmpKey, new ArrayList<DbRangeOpeningHours>());
              }
            }
            _cursor.moveToPosition(-1);
            // One IN query loads the ranges of all monthly entries collected in the first walk.
            __fetchRelationshipDbRangeOpeningHoursAsDbRangeOpeningHours(_collectionOpeningHours);
            final List<DbMonthlyOpeningHoursData> _result;
            _result = new ArrayList<DbMonthlyOpeningHoursData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbMonthlyOpeningHoursData _item = new DbMonthlyOpeningHoursData();
              _item.setMonthlyOpeningHours(__entityCursorConverter_DbMonthlyOpeningHours(_cursor));
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfKey);
              // A monthly entry with no ranges gets the empty list put for it in the first walk.
              _item.setOpeningHours(_collectionOpeningHours.get(_tmpKey_1));
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports no converter classes that must be supplied from outside; the Converters instance used
  // here is created directly in its field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a DbTrip from the cursor's current row by column name, so it works for any query that
  // selects all trip columns, and throws if one is absent. Columns that may hold NULL are checked
  // with isNull first, because getInt and getLong would otherwise read NULL as 0.
  private DbTrip __entityCursorConverter_DbTrip(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_author_id = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
    final int _cursorIndexOf_author_name = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
    final int _cursorIndexOf_author_avatar = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar");
    final int _cursorIndexOf_author_rank = CursorUtil.getColumnIndexOrThrow(_cursor, "author_rank");
    final int _cursorIndexOf_author_rank_title = CursorUtil.getColumnIndexOrThrow(_cursor, "author_rank_title");
    final int _cursorIndexOf_distance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
    final int _cursorIndexOf_expectedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedDuration");
    final int _cursorIndexOf_isDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
    final int _cursorIndexOf_isGeneric = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeneric");
    final int _cursorIndexOf_location = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
    final int _cursorIndexOf_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOf_userRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userRating");
    final int _cursorIndexOf_boughtAt = CursorUtil.getColumnIndexOrThrow(_cursor, "boughtAt");
    final int _cursorIndexOf_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    final int _cursorIndexOf_description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOf_descriptionLong = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLong");
    final int _cursorIndexOf_downloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
    final int _cursorIndexOf_endPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointName");
    final int _cursorIndexOf_fileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
    final int _cursorIndexOf_language = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
    final int _cursorIndexOf_lastVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisit");
    final int _cursorIndexOf_mapPictureUri = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPictureUri");
    final int _cursorIndexOf_maxZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "maxZoom");
    final int _cursorIndexOf_pointCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pointCount");
    final int _cursorIndexOf_price = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
    final int _cursorIndexOf_reward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
    final int _cursorIndexOf_securityAdvice = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAdvice");
    final int _cursorIndexOf_seo = CursorUtil.getColumnIndexOrThrow(_cursor, "seo");
    final int _cursorIndexOf_start_point_lat = CursorUtil.getColumnIndexOrThrow(_cursor, "start_point_lat");
    final int _cursorIndexOf_start_point_lng = CursorUtil.getColumnIndexOrThrow(_cursor, "start_point_lng");
    final int _cursorIndexOf_startPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "startPointName");
    final int _cursorIndexOf_totalReward = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReward");
    final int _cursorIndexOf_difficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
    final int _cursorIndexOf_mainImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImage");
    final int _cursorIndexOf_osmTiles = CursorUtil.getColumnIndexOrThrow(_cursor, "osmTiles");
    final int _cursorIndexOf_tripLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "tripLabels");
    final int _cursorIndexOf_distanceToStart = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToStart");
    final int _cursorIndexOf_routeHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "routeHidden");
    final int _cursorIndexOf_sponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor");
    final int _cursorIndexOf_sponsorLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoId");
    final int _cursorIndexOf_sponsorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorUrl");
    final int _cursorIndexOf_version = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
    final int _cursorIndexOf_extraImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "extraImageIds");
    final int _cursorIndexOf_dateInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInserted");
    final int _cursorIndexOf_audio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
    final int _cursorIndexOf_tripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
    final int _cursorIndexOf_isPlayful = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayful");
    // The arguments must follow the DbTrip constructor's parameter order, with the author and the
    // start point rebuilt from their flattened columns.
    return new DbTrip(
        _cursor.getInt(_cursorIndexOf_tripId),
        new DbAuthor(_cursor.getString(_cursorIndexOf_author_id),
        _cursor.getString(_cursorIndexOf_author_name),
        _cursor.isNull(_cursorIndexOf_author_avatar) ? null : _cursor.getString(_cursorIndexOf_author_avatar),
        _cursor.getInt(_cursorIndexOf_author_rank),
        _cursor.getString(_cursorIndexOf_author_rank_title)),
        _cursor.getInt(_cursorIndexOf_distance),
        _cursor.getInt(_cursorIndexOf_expectedDuration),
        _cursor.getInt(_cursorIndexOf_isDone) != 0,
        _cursor.getInt(_cursorIndexOf_isGeneric) != 0,
        _cursor.getString(_cursorIndexOf_location),
        _cursor.getString(_cursorIndexOf_name),
        _cursor.getInt(_cursorIndexOf_userRating),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_boughtAt) ? null : _cursor.getLong(_cursorIndexOf_boughtAt)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_createdAt) ? null : _cursor.getLong(_cursorIndexOf_createdAt)),
        _cursor.getString(_cursorIndexOf_description),
        _cursor.isNull(_cursorIndexOf_descriptionLong) ? null : _cursor.getString(_cursorIndexOf_descriptionLong),
        _cursor.getInt(_cursorIndexOf_downloadCount),
        _cursor.isNull(_cursorIndexOf_endPointName) ? null : _cursor.getString(_cursorIndexOf_endPointName),
        _cursor.getLong(_cursorIndexOf_fileSize),
        _cursor.getString(_cursorIndexOf_language),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_lastVisit) ? null : _cursor.getLong(_cursorIndexOf_lastVisit)),
        __converters.uriFromString(_cursor.isNull(_cursorIndexOf_mapPictureUri) ? null : _cursor.getString(_cursorIndexOf_mapPictureUri)),
        _cursor.getInt(_cursorIndexOf_maxZoom),
        _cursor.getInt(_cursorIndexOf_pointCount),
        _cursor.getDouble(_cursorIndexOf_price),
        _cursor.getInt(_cursorIndexOf_reward),
        _cursor.getString(_cursorIndexOf_securityAdvice),
        _cursor.getString(_cursorIndexOf_seo),
        new DbCoordinates(_cursor.getDouble(_cursorIndexOf_start_point_lat),
        _cursor.getDouble(_cursorIndexOf_start_point_lng)),
        _cursor.isNull(_cursorIndexOf_startPointName) ? null : _cursor.getString(_cursorIndexOf_startPointName),
        _cursor.getInt(_cursorIndexOf_totalReward),
        _cursor.getInt(_cursorIndexOf_difficulty),
        _cursor.isNull(_cursorIndexOf_mainImage) ? null : _cursor.getString(_cursorIndexOf_mainImage),
        _cursor.getString(_cursorIndexOf_osmTiles),
        __converters.longListFromString(_cursor.isNull(_cursorIndexOf_tripLabels) ? null : _cursor.getString(_cursorIndexOf_tripLabels)),
        _cursor.getInt(_cursorIndexOf_distanceToStart),
        _cursor.getInt(_cursorIndexOf_routeHidden) != 0,
        _cursor.isNull(_cursorIndexOf_sponsor) ? null : _cursor.getString(_cursorIndexOf_sponsor),
        _cursor.isNull(_cursorIndexOf_sponsorLogoId) ? null : _cursor.getInt(_cursorIndexOf_sponsorLogoId),
        _cursor.isNull(_cursorIndexOf_sponsorUrl) ? null : _cursor.getString(_cursorIndexOf_sponsorUrl),
        _cursor.getInt(_cursorIndexOf_version),
        __converters.intListFromString(_cursor.isNull(_cursorIndexOf_extraImageIds) ? null : _cursor.getString(_cursorIndexOf_extraImageIds)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateInserted) ? null : _cursor.getLong(_cursorIndexOf_dateInserted)),
        _cursor.isNull(_cursorIndexOf_audio) ? null : _cursor.getString(_cursorIndexOf_audio),
        _cursor.isNull(_cursorIndexOf_tripType) ? null : _cursor.getInt(_cursorIndexOf_tripType),
        _cursor.getInt(_cursorIndexOf_isPlayful) != 0);
  }

  // Builds a DbTripComment from the current row. Only authorPicture is checked for NULL, and the
  // date column is handed to the converter as null when it is NULL.
  private DbTripComment __entityCursorConverter_DbTripComment(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_commentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_authorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
    final int _cursorIndexOf_authorPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "authorPicture");
    final int _cursorIndexOf_comment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
    final int _cursorIndexOf_date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOf_title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    return new DbTripComment(
        _cursor.getInt(_cursorIndexOf_commentId),
        _cursor.getInt(_cursorIndexOf_tripId),
        _cursor.getString(_cursorIndexOf_authorName),
        _cursor.isNull(_cursorIndexOf_authorPicture) ? null : _cursor.getString(_cursorIndexOf_authorPicture),
        _cursor.getString(_cursorIndexOf_comment),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_date) ? null : _cursor.getLong(_cursorIndexOf_date)),
        _cursor.getString(_cursorIndexOf_title));
  }

  // Builds a trip elevation sample; elevation is read as a double, matching how it was bound.
  private DbTripPathElevation __entityCursorConverter_DbTripPathElevation(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_elevationId = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationId");
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_elevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
    final int _cursorIndexOf_order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
    return new DbTripPathElevation(
        _cursor.getInt(_cursorIndexOf_elevationId),
        _cursor.getInt(_cursorIndexOf_tripId),
        _cursor.getDouble(_cursorIndexOf_elevation),
        _cursor.getInt(_cursorIndexOf_order));
  }

  // Builds a trip date row; all three date strings may be NULL and then come back as null.
  private DbTripDate __entityCursorConverter_DbTripDate(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_tripDateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDateId");
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_startDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateStr");
    final int _cursorIndexOf_endDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateStr");
    final int _cursorIndexOf_dateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
    return new DbTripDate(
        _cursor.getInt(_cursorIndexOf_tripDateId),
        _cursor.getInt(_cursorIndexOf_tripId),
        _cursor.isNull(_cursorIndexOf_startDateStr) ? null : _cursor.getString(_cursorIndexOf_startDateStr),
        _cursor.isNull(_cursorIndexOf_endDateStr) ? null : _cursor.getString(_cursorIndexOf_endDateStr),
        _cursor.isNull(_cursorIndexOf_dateString) ? null : _cursor.getString(_cursorIndexOf_dateString));
  }

  // Builds a trip stop from the current row. It is used both by getTripStops and by the stop
  // relation helper, whose query lists the same columns.
  private DbTripStop __entityCursorConverter_DbTripStop(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_stopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOf_extraImages = CursorUtil.getColumnIndexOrThrow(_cursor, "extraImages");
    final int _cursorIndexOf_image = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOf_lat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOf_lng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOf_motivation = CursorUtil.getColumnIndexOrThrow(_cursor, "motivation");
    final int _cursorIndexOf_motivationLong = CursorUtil.getColumnIndexOrThrow(_cursor, "motivationLong");
    final int _cursorIndexOf_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOf_order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
    final int _cursorIndexOf_isHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
    final int _cursorIndexOf_questionHint = CursorUtil.getColumnIndexOrThrow(_cursor, "questionHint");
    final int _cursorIndexOf_questionReward = CursorUtil.getColumnIndexOrThrow(_cursor, "questionReward");
    final int _cursorIndexOf_questionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
    final int _cursorIndexOf_questionImage = CursorUtil.getColumnIndexOrThrow(_cursor, "questionImage");
    final int _cursorIndexOf_reward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
    final int _cursorIndexOf_tolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "tolerance");
    final int _cursorIndexOf_distance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
    final int _cursorIndexOf_audio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
    return new DbTripStop(
        _cursor.getInt(_cursorIndexOf_stopId),
        _cursor.getInt(_cursorIndexOf_tripId),
        _cursor.isNull(_cursorIndexOf_description) ? null : _cursor.getString(_cursorIndexOf_description),
        __converters.stringListFromString(_cursor.isNull(_cursorIndexOf_extraImages) ? null : _cursor.getString(_cursorIndexOf_extraImages)),
        _cursor.isNull(_cursorIndexOf_image) ? null : _cursor.getString(_cursorIndexOf_image),
        new DbCoordinates(_cursor.getDouble(_cursorIndexOf_lat),
        _cursor.getDouble(_cursorIndexOf_lng)),
        _cursor.isNull(_cursorIndexOf_motivation) ? null : _cursor.getString(_cursorIndexOf_motivation),
        _cursor.isNull(_cursorIndexOf_motivationLong) ? null : _cursor.getString(_cursorIndexOf_motivationLong),
        _cursor.getString(_cursorIndexOf_name),
        _cursor.getInt(_cursorIndexOf_order),
        _cursor.getInt(_cursorIndexOf_isHidden) != 0,
        _cursor.isNull(_cursorIndexOf_questionHint) ? null : _cursor.getString(_cursorIndexOf_questionHint),
        _cursor.getInt(_cursorIndexOf_questionReward),
        _cursor.isNull(_cursorIndexOf_questionText) ? null : _cursor.getString(_cursorIndexOf_questionText),
        _cursor.isNull(_cursorIndexOf_questionImage) ? null : _cursor.getString(_cursorIndexOf_questionImage),
        _cursor.getInt(_cursorIndexOf_reward),
        _cursor.getInt(_cursorIndexOf_tolerance),
        _cursor.isNull(_cursorIndexOf_distance) ? null : _cursor.getInt(_cursorIndexOf_distance),
        _cursor.isNull(_cursorIndexOf_audio) ? null : _cursor.getString(_cursorIndexOf_audio));
  }

  // Builds a monthly opening hours row; its id is read as a long and stopId as an int, matching
  // the entity constructor.
  private DbMonthlyOpeningHours __entityCursorConverter_DbMonthlyOpeningHours(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_openingHoursId = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId");
    final int _cursorIndexOf_stopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
    final int _cursorIndexOf_monthFromStr = CursorUtil.getColumnIndexOrThrow(_cursor, "monthFromStr");
    final int _cursorIndexOf_monthToStr = CursorUtil.getColumnIndexOrThrow(_cursor, "monthToStr");
    return new DbMonthlyOpeningHours(
        _cursor.getLong(_cursorIndexOf_openingHoursId),
        _cursor.getInt(_cursorIndexOf_stopId),
        _cursor.getString(_cursorIndexOf_monthFromStr),
        _cursor.getString(_cursorIndexOf_monthToStr));
  }

  // Builds a range row; both ids are read as longs, and the day and time bounds are required text.
  private DbRangeOpeningHours __entityCursorConverter_DbRangeOpeningHours(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_rangeHoursId = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeHoursId");
    final int _cursorIndexOf_openingHoursId = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId");
    final int _cursorIndexOf_dayFromStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dayFromStr");
    final int _cursorIndexOf_dayToStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dayToStr");
    final int _cursorIndexOf_timeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFrom");
    final int _cursorIndexOf_timeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTo");
    return new DbRangeOpeningHours(
        _cursor.getLong(_cursorIndexOf_rangeHoursId),
        _cursor.getLong(_cursorIndexOf_openingHoursId),
        _cursor.getString(_cursorIndexOf_dayFromStr),
        _cursor.getString(_cursorIndexOf_dayToStr),
        _cursor.getString(_cursorIndexOf_timeFrom),
        _cursor.getString(_cursorIndexOf_timeTo));
  }

  // Builds an occasional opening hours row tied to a stop; the date and both times are required
  // text.
  private DbOccasionalOpeningHours __entityCursorConverter_DbOccasionalOpeningHours(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_openingHoursId = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId");
    final int _cursorIndexOf_stopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
    final int _cursorIndexOf_date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOf_timeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFrom");
    final int _cursorIndexOf_timeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTo");
    return new DbOccasionalOpeningHours(
        _cursor.getLong(_cursorIndexOf_openingHoursId),
        _cursor.getInt(_cursorIndexOf_stopId),
        _cursor.getString(_cursorIndexOf_date),
        _cursor.getString(_cursorIndexOf_timeFrom),
        _cursor.getString(_cursorIndexOf_timeTo));
  }

  // Builds a stop path point, whose key column is named answerId; elevation is read as an int.
  private DbTripStopPathPoint __entityCursorConverter_DbTripStopPathPoint(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_answerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
    final int _cursorIndexOf_stopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
    final int _cursorIndexOf_elevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
    final int _cursorIndexOf_lat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOf_lng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    return new DbTripStopPathPoint(
        _cursor.getInt(_cursorIndexOf_answerId),
        _cursor.getInt(_cursorIndexOf_stopId),
        _cursor.getInt(_cursorIndexOf_elevation),
        new DbCoordinates(_cursor.getDouble(_cursorIndexOf_lat),
        _cursor.getDouble(_cursorIndexOf_lng)));
  }

  // Builds a question answer from the snake_case columns that the relation query selects.
  private DbTripStopQuestionAnswer __entityCursorConverter_DbTripStopQuestionAnswer(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_answer_id = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
    final int _cursorIndexOf_stop_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_id");
    final int _cursorIndexOf_is_correct = CursorUtil.getColumnIndexOrThrow(_cursor, "is_correct");
    final int _cursorIndexOf_text = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    return new DbTripStopQuestionAnswer(
        _cursor.getInt(_cursorIndexOf_answer_id),
        _cursor.getInt(_cursorIndexOf_stop_id),
        _cursor.getInt(_cursorIndexOf_is_correct) != 0,
        _cursor.getString(_cursorIndexOf_text));
  }

  // Builds a label: parentId, name, order and the text fields come back as null when their column
  // is NULL, and the two flags come back as booleans.
  private DbTripLabel __entityCursorConverter_DbTripLabel(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_labelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
    final int _cursorIndexOf_parentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
    final int _cursorIndexOf_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOf_order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
    final int _cursorIndexOf_nameLong = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLong");
    final int _cursorIndexOf_nameSeo = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSeo");
    final int _cursorIndexOf_description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOf_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOf_containsEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "containsEvents");
    final int _cursorIndexOf_isToto = CursorUtil.getColumnIndexOrThrow(_cursor, "isToto");
    return new DbTripLabel(
        _cursor.getLong(_cursorIndexOf_labelId),
        _cursor.isNull(_cursorIndexOf_parentId) ? null : _cursor.getLong(_cursorIndexOf_parentId),
        _cursor.isNull(_cursorIndexOf_name) ? null : _cursor.getString(_cursorIndexOf_name),
        _cursor.isNull(_cursorIndexOf_order) ? null : _cursor.getInt(_cursorIndexOf_order),
        _cursor.isNull(_cursorIndexOf_nameLong) ? null : _cursor.getString(_cursorIndexOf_nameLong),
        _cursor.isNull(_cursorIndexOf_nameSeo) ? null : _cursor.getString(_cursorIndexOf_nameSeo),
        _cursor.isNull(_cursorIndexOf_description) ? null : _cursor.getString(_cursorIndexOf_description),
        _cursor.isNull(_cursorIndexOf_icon) ? null : _cursor.getString(_cursorIndexOf_icon),
        _cursor.getInt(_cursorIndexOf_containsEvents) != 0,
        _cursor.getInt(_cursorIndexOf_isToto) != 0);
  }

  // Builds a journey. Each lifecycle date column is handed to the converter as null when it is
  // NULL, and the rating is read as a float.
  private DbJourney __entityCursorConverter_DbJourney(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_journeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
    final int _cursorIndexOf_tripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
    final int _cursorIndexOf_dateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
    final int _cursorIndexOf_dateStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStarted");
    final int _cursorIndexOf_datePaused = CursorUtil.getColumnIndexOrThrow(_cursor, "datePaused");
    final int _cursorIndexOf_dateFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFinished");
    final int _cursorIndexOf_dateCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCanceled");
    final int _cursorIndexOf_dateUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUploaded");
    final int _cursorIndexOf_userRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userRating");
    final int _cursorIndexOf_userComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
    return new DbJourney(
        _cursor.getInt(_cursorIndexOf_journeyId),
        _cursor.getInt(_cursorIndexOf_tripId),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateCreated) ? null : _cursor.getLong(_cursorIndexOf_dateCreated)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateStarted) ? null : _cursor.getLong(_cursorIndexOf_dateStarted)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_datePaused) ? null : _cursor.getLong(_cursorIndexOf_datePaused)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateFinished) ? null : _cursor.getLong(_cursorIndexOf_dateFinished)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateCanceled) ? null : _cursor.getLong(_cursorIndexOf_dateCanceled)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_dateUploaded) ? null : _cursor.getLong(_cursorIndexOf_dateUploaded)),
        _cursor.isNull(_cursorIndexOf_userRating) ? null : _cursor.getFloat(_cursorIndexOf_userRating),
        _cursor.isNull(_cursorIndexOf_userComment) ? null : _cursor.getString(_cursorIndexOf_userComment));
  }

  // Builds a journey stop; the location is null only when both lat and lng are NULL, which is how
  // insertion stores a missing location.
  private DbJourneyStop __entityCursorConverter_DbJourneyStop(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_journeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
    final int _cursorIndexOf_stopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
    final int _cursorIndexOf_answerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answerId");
    final int _cursorIndexOf_lat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOf_lng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOf_visitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedAt");
    final int _cursorIndexOf_proceededAt = CursorUtil.getColumnIndexOrThrow(_cursor, "proceededAt");
    return new DbJourneyStop(
        _cursor.getInt(_cursorIndexOf_journeyId),
        _cursor.getInt(_cursorIndexOf_stopId),
        _cursor.isNull(_cursorIndexOf_answerId) ? null : _cursor.getInt(_cursorIndexOf_answerId),
        (_cursor.isNull(_cursorIndexOf_lat) && _cursor.isNull(_cursorIndexOf_lng)) ? null : new DbCoordinates(_cursor.getDouble(_cursorIndexOf_lat),
        _cursor.getDouble(_cursorIndexOf_lng)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_visitedAt) ? null : _cursor.getLong(_cursorIndexOf_visitedAt)),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_proceededAt) ? null : _cursor.getLong(_cursorIndexOf_proceededAt)));
  }

  // Builds a location sample; its id is read as a long, while journeyId is an int.
  private DbJourneyLocation __entityCursorConverter_DbJourneyLocation(@NonNull final Cursor _cursor) throws IOException {
    final int _cursorIndexOf_locationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
    final int _cursorIndexOf_journeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
    final int _cursorIndexOf_lat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOf_lng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOf_accuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
    final int _cursorIndexOf_altitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
    final int _cursorIndexOf_visitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedAt");
    return new DbJourneyLocation(
        _cursor.getLong(_cursorIndexOf_locationId),
        _cursor.getInt(_cursorIndexOf_journeyId),
        new DbCoordinates(_cursor.getDouble(_cursorIndexOf_lat),
        _cursor.getDouble(_cursorIndexOf_lng)),
        _cursor.getFloat(_cursorIndexOf_accuracy),
        _cursor.getDouble(_cursorIndexOf_altitude),
        __converters.dateFromTimestamp(_cursor.isNull(_cursorIndexOf_visitedAt) ? null : _cursor.getLong(_cursorIndexOf_visitedAt)));
  }

  // Fills each list in the map with the comments whose tripId equals that list's key, using one IN
  // query. Keys with no comments keep their empty lists; the map is changed in place and nothing
  // is returned.
  private void __fetchRelationshipTripCommentAsDbTripComment(@NonNull final LongSparseArray<ArrayList<DbTripComment>> _map) throws IOException {
    // No keys means no parents were read, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement may take, so a key set larger than the
    // library's cap is split up instead of bound in one go.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The helper cuts the map into chunks no larger than the cap and calls this method again for
      // each chunk; with 2,500 keys and a cap of 999, that makes three queries for 999, 999 and
      // 502 keys.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripCommentAsDbTripComment(map);
        } catch (IOException e) {
          // The lambda's interface cannot throw the checked IOException, so it is wrapped in
          // UncheckedIOException and escapes as an unchecked exception.
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the IN list with one placeholder per key; for three keys, the SQL ends in IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `commentId`,`tripId`,`authorName`,`authorPicture`,`comment`,`date`,`title` FROM `db_trip_comment` WHERE `tripId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // Keys are bound from position 1 upward in the map's key order, one value per placeholder.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This cursor is walked once, since comment rows have no further relations to load.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // An index of -1 means the key column is absent from the result, in which case every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tripId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each child row is routed to its parent's list by its tripId; a row whose key has no list
        // in the map is skipped.
        final ArrayList<DbTripComment> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripComment _item_1 = __entityCursorConverter_DbTripComment(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching as the comment helper, for elevation samples keyed by tripId; the rows arrive in
  // no set order.
  private void __fetchRelationshipTripPathElevationAsDbTripPathElevation(@NonNull final LongSparseArray<ArrayList<DbTripPathElevation>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripPathElevationAsDbTripPathElevation(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `elevationId`,`tripId`,`elevation`,`order` FROM `trip_path_elevation` WHERE `tripId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tripId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbTripPathElevation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripPathElevation _item_1 = __entityCursorConverter_DbTripPathElevation(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching, for trip date rows keyed by tripId.
  private void __fetchRelationshipTripDatesAsDbTripDate(@NonNull final LongSparseArray<ArrayList<DbTripDate>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripDatesAsDbTripDate(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tripDateId`,`tripId`,`startDateStr`,`endDateStr`,`dateString` FROM `trip_dates` WHERE `tripId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tripId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbTripDate> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripDate _item_1 = __entityCursorConverter_DbTripDate(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each trip's list with its stops and loads the stops' own relations on the way. After the
  // stop query runs, its rows are walked once to collect stop ids, and the four stop-level helpers
  // fill their maps. A second walk then builds one DbTripStopData per stop.
  private void __fetchRelationshipTripStopAsDbTripStopData(@NonNull final LongSparseArray<ArrayList<DbTripStopData>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripStopAsDbTripStopData(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `stopId`,`tripId`,`description`,`extraImages`,`image`,`lat`,`lng`,`motivation`,`motivationLong`,`name`,`order`,`isHidden`,`questionHint`,`questionReward`,`questionText`,`questionImage`,`reward`,`tolerance`,`distance`,`audio` FROM `trip_stop` WHERE `tripId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Unlike the single-level helpers, this cursor is walked twice, with four child queries run
    // between the walks.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tripId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These maps are keyed by stopId and collect the stops of every trip in this batch, so each
      // stop-level relation still takes a single query for the whole batch.
      final LongSparseArray<ArrayList<DbMonthlyOpeningHoursData>> _collectionMonthlyOpeningHours = new LongSparseArray<ArrayList<DbMonthlyOpeningHoursData>>();
      final LongSparseArray<ArrayList<DbOccasionalOpeningHours>> _collectionOccasionalOpeningHours = new LongSparseArray<ArrayList<DbOccasionalOpeningHours>>();
      final LongSparseArray<ArrayList<DbTripStopPathPoint>> _collectionPathPoints = new LongSparseArray<ArrayList<DbTripStopPathPoint>>();
      final LongSparseArray<ArrayList<DbTripStopQuestionAnswer>> _collectionQuestionAnswers = new LongSparseArray<ArrayList<DbTripStopQuestionAnswer>>();
      while (_cursor.moveToNext()) {
        // The stopId column index is looked up by name each time it is used; all four maps are
        // keyed by the same stop id.
        final long _tmpKeyMonthlyOpeningHours = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"));
        if (!_collectionMonthlyOpeningHours.containsKey(_tmpKeyMonthlyOpeningHours)) {
          _collectionMonthlyOpeningHours.put(_tmpKeyMonthlyOpeningHours, new ArrayList<DbMonthlyOpeningHoursData>());
        }
        final long _tmpKeyOccasionalOpeningHours = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"));
        if (!_collectionOccasionalOpeningHours.containsKey(_tmpKeyOccasionalOpeningHours)) {
          _collectionOccasionalOpeningHours.put(_tmpKeyOccasionalOpeningHours, new ArrayList<DbOccasionalOpeningHours>());
        }
        final long _tmpKeyPathPoints = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"));
        if (!_collectionPathPoints.containsKey(_tmpKeyPathPoints)) {
          _collectionPathPoints.put(_tmpKeyPathPoints, new ArrayList<DbTripStopPathPoint>());
        }
        final long _tmpKeyQuestionAnswers = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"));
        if (!_collectionQuestionAnswers.containsKey(_tmpKeyQuestionAnswers)) {
          _collectionQuestionAnswers.put(_tmpKeyQuestionAnswers, new ArrayList<DbTripStopQuestionAnswer>());
        }
      }
      // Rewind so the second walk sees the stop rows again from the first one.
      _cursor.moveToPosition(-1);
      __fetchRelationshipDbMonthlyOpeningHoursAsDbMonthlyOpeningHoursData(_collectionMonthlyOpeningHours);
      __fetchRelationshipDbOccasionalOpeningHoursAsDbOccasionalOpeningHours(_collectionOccasionalOpeningHours);
      __fetchRelationshipTripStopPathPointAsDbTripStopPathPoint(_collectionPathPoints);
      __fetchRelationshipTripStopQuestionsAnswersAsDbTripStopQuestionAnswer(_collectionQuestionAnswers);
      while (_cursor.moveToNext()) {
        // A stop is added only if its tripId has a list in the map, which holds for every row the
        // IN query returned.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbTripStopData> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripStopData _item_1 = new DbTripStopData();
          _item_1.setStop(__entityCursorConverter_DbTripStop(_cursor));
          // The four relation lists are looked up by the row's stopId; each one exists because the
          // first walk put one for every stop in the cursor.
          _item_1.setMonthlyOpeningHours(_collectionMonthlyOpeningHours.get(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"))));
          _item_1.setOccasionalOpeningHours(_collectionOccasionalOpeningHours.get(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"))));
          _item_1.setPathPoints(_collectionPathPoints.get(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"))));
          _item_1.setQuestionAnswers(_collectionQuestionAnswers.get(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "stopId"))));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each stop's list with its monthly opening hours and nests one more level: ranges are
  // loaded for all the monthly ids found, keyed by openingHoursId, before each
  // DbMonthlyOpeningHoursData is built.
  private void __fetchRelationshipDbMonthlyOpeningHoursAsDbMonthlyOpeningHoursData(@NonNull final LongSparseArray<ArrayList<DbMonthlyOpeningHoursData>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipDbMonthlyOpeningHoursAsDbMonthlyOpeningHoursData(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `openingHoursId`,`stopId`,`monthFromStr`,`monthToStr` FROM `db_monthly_opening_hours` WHERE `stopId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stopId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Keyed by openingHoursId, gathered from the monthly rows just read.
      final LongSparseArray<ArrayList<DbRangeOpeningHours>> _collectionOpeningHours = new LongSparseArray<ArrayList<DbRangeOpeningHours>>();
      while (_cursor.moveToNext()) {
        final long _tmpKeyOpeningHours = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId"));
        if (!_collectionOpeningHours.containsKey(_tmpKeyOpeningHours)) {
          _collectionOpeningHours.put(_tmpKeyOpeningHours, new ArrayList<DbRangeOpeningHours>());
        }
      }
      _cursor.moveToPosition(-1);
      // One IN query loads the ranges of every monthly row in this batch.
      __fetchRelationshipDbRangeOpeningHoursAsDbRangeOpeningHours(_collectionOpeningHours);
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbMonthlyOpeningHoursData> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbMonthlyOpeningHoursData _item_1 = new DbMonthlyOpeningHoursData();
          _item_1.setMonthlyOpeningHours(__entityCursorConverter_DbMonthlyOpeningHours(_cursor));
          // The range list is looked up by this row's openingHoursId; a monthly row with no ranges
          // gets the empty list put for it earlier.
          _item_1.setOpeningHours(_collectionOpeningHours.get(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "openingHoursId"))));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each monthly entry's list with its range rows, matched on openingHoursId.
  private void __fetchRelationshipDbRangeOpeningHoursAsDbRangeOpeningHours(@NonNull final LongSparseArray<ArrayList<DbRangeOpeningHours>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipDbRangeOpeningHoursAsDbRangeOpeningHours(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `rangeHoursId`,`openingHoursId`,`dayFromStr`,`dayToStr`,`timeFrom`,`timeTo` FROM `db_range_opening_hours` WHERE `openingHoursId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "openingHoursId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbRangeOpeningHours> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbRangeOpeningHours _item_1 = __entityCursorConverter_DbRangeOpeningHours(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each stop's list with its occasional opening hours, matched on stopId.
  private void __fetchRelationshipDbOccasionalOpeningHoursAsDbOccasionalOpeningHours(@NonNull final LongSparseArray<ArrayList<DbOccasionalOpeningHours>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipDbOccasionalOpeningHoursAsDbOccasionalOpeningHours(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `openingHoursId`,`stopId`,`date`,`timeFrom`,`timeTo` FROM `db_occasional_opening_hours` WHERE `stopId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stopId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbOccasionalOpeningHours> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbOccasionalOpeningHours _item_1 = __entityCursorConverter_DbOccasionalOpeningHours(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each stop's list with its path points, matched on stopId; the rows come back in no set
  // order.
  private void __fetchRelationshipTripStopPathPointAsDbTripStopPathPoint(@NonNull final LongSparseArray<ArrayList<DbTripStopPathPoint>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripStopPathPointAsDbTripStopPathPoint(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `answerId`,`stopId`,`elevation`,`lat`,`lng` FROM `trip_stop_path_point` WHERE `stopId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stopId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbTripStopPathPoint> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripStopPathPoint _item_1 = __entityCursorConverter_DbTripStopPathPoint(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each stop's list with its question answers; the key column here is stop_id, the
  // snake_case name that the answer table uses.
  private void __fetchRelationshipTripStopQuestionsAnswersAsDbTripStopQuestionAnswer(@NonNull final LongSparseArray<ArrayList<DbTripStopQuestionAnswer>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipTripStopQuestionsAnswersAsDbTripStopQuestionAnswer(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `answer_id`,`stop_id`,`is_correct`,`text` FROM `trip_stop_questions_answers` WHERE `stop_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stop_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbTripStopQuestionAnswer> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbTripStopQuestionAnswer _item_1 = __entityCursorConverter_DbTripStopQuestionAnswer(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each journey's list with its stop records, matched on journeyId.
  private void __fetchRelationshipDbJourneyStopAsDbJourneyStop(@NonNull final LongSparseArray<ArrayList<DbJourneyStop>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipDbJourneyStopAsDbJourneyStop(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `journeyId`,`stopId`,`answerId`,`lat`,`lng`,`visitedAt`,`proceededAt` FROM `db_journey_stop` WHERE `journeyId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "journeyId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbJourneyStop> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbJourneyStop _item_1 = __entityCursorConverter_DbJourneyStop(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each journey's list with its location samples, matched on journeyId. No ORDER BY is
  // given, so samples come in the order the database returns them.
  private void __fetchRelationshipJourneyLocationAsDbJourneyLocation(@NonNull final LongSparseArray<ArrayList<DbJourneyLocation>> _map) throws IOException {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        try {
          __fetchRelationshipJourneyLocationAsDbJourneyLocation(map);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `locationId`,`journeyId`,`lat`,`lng`,`accuracy`,`altitude`,`visitedAt` FROM `journey_location` WHERE `journeyId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "journeyId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<DbJourneyLocation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DbJourneyLocation _item_1 = __entityCursorConverter_DbJourneyLocation(_cursor);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
