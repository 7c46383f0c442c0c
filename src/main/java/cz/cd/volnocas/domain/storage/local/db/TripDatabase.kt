/*
 * Defines the Room database that holds trips, their stops, labels, dates and opening hours, and
 * recorded journeys, along with the schema upgrades that take an installed database from version 7
 * to 12. Each upgrade is a standalone Migration object, exposed in version order through the
 * public migrations array. Most of them add one column with a default, so existing rows stay
 * valid. The 10→11 step rebuilds DbTrip without its start and end date columns. Before the old
 * table is dropped, it moves those dates into the new DbTripDate table through migrateTripDates.
 */
package cz.cd.volnocas.domain.storage.local.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

/**
 * Room checks the schema it finds against these 14 entities and this version, so any entity change
 * needs a version bump and a matching Migration in the migrations array.
 */
@Database(
    entities = [DbJourney::class, DbJourneyStop::class, DbJourneyLocation::class, DbTrip::class,
        DbTripComment::class, DbTripLabel::class, DbTripDate::class, DbTripPathElevation::class,
        DbTripStop::class, DbTripStopPathPoint::class, DbTripStopQuestionAnswer::class,
        DbMonthlyOpeningHours::class, DbRangeOpeningHours::class, DbOccasionalOpeningHours::class],
    version = 12
)
@TypeConverters(Converters::class)
abstract class TripDatabase : RoomDatabase() {

    /**
     * Room generates the implementation; callers reach every query through this one DAO.
     */
    abstract fun tripDao(): TripDao

    companion object {

        /**
         * Resolves to "TripDatabase.db", so renaming the class would change the file name and open
         * a fresh, empty database instead of the existing one.
         */
        val DB_NAME: String = TripDatabase::class.simpleName + ".db"

        /**
         * SQLite only accepts a NOT NULL column added with ALTER TABLE if it has a default, so
         * every existing trip gets is_playful = 0.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DbTrip ADD COLUMN is_playful INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The column is nullable with a NULL default, so existing stops simply have no question
         * image.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DbTripStop ADD COLUMN question_image TEXT DEFAULT NULL")
            }
        }

        /**
         * Same pattern as 7→8: existing labels get is_toto = 0 so the NOT NULL constraint holds.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DbTripLabel ADD COLUMN is_toto INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Removes columns with a copy, drop and rename sequence rather than ALTER TABLE. The new
         * table's columns, types and nullability must match what Room expects for DbTrip at
         * version 11, or the schema check fails when the database opens.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Copy trips into a new table without the start and end date columns
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS new_DbTrip (
                            `trip_id` INTEGER NOT NULL, 
                            `distance` INTEGER NOT NULL, 
                            `expected_duration` INTEGER NOT NULL, 
                            `is_done` INTEGER NOT NULL, 
                            `is_generic` INTEGER NOT NULL, 
                            `location` TEXT NOT NULL, 
                            `name` TEXT NOT NULL, 
                            `user_rating` INTEGER NOT NULL, 
                            `bought_at` INTEGER, 
                            `created_at` INTEGER NOT NULL, 
                            `description` TEXT NOT NULL, 
                            `description_long` TEXT, 
                            `download_count` INTEGER NOT NULL, 
                            `endpoint_name` TEXT, 
                            `file_size` INTEGER NOT NULL, 
                            `language` TEXT NOT NULL, 
                            `last_visit` INTEGER, 
                            `map_picture` TEXT, 
                            `max_zoom` INTEGER NOT NULL, 
                            `point_count` INTEGER NOT NULL, 
                            `price` REAL NOT NULL, 
                            `reward` INTEGER NOT NULL, 
                            `security_advice` TEXT NOT NULL, 
                            `seo` TEXT NOT NULL, 
                            `start_point_name` TEXT, 
                            `total_reward` INTEGER NOT NULL, 
                            `difficulty` INTEGER NOT NULL, 
                            `main_image` TEXT, 
                            `osm_tiles` TEXT NOT NULL, 
                            `trip_labels` TEXT NOT NULL, 
                            `distance_to_start` INTEGER NOT NULL, 
                            `route_hidden` INTEGER NOT NULL, 
                            `sponsor` TEXT, 
                            `sponsor_logo_id` INTEGER, 
                            `sponsor_url` TEXT, 
                            `version` INTEGER NOT NULL, 
                            `extra_image_ids` TEXT NOT NULL, 
                            `date_inserted` INTEGER NOT NULL, 
                            `audio` TEXT, 
                            `tripType` INTEGER, 
                            `is_playful` INTEGER NOT NULL, 
                            `author_id` TEXT NOT NULL, 
                            `author_name` TEXT NOT NULL, 
                            `author_avatar` TEXT, 
                            `author_rank` INTEGER NOT NULL, 
                            `author_rank_title` TEXT NOT NULL, 
                            `start_point_lat` REAL NOT NULL, 
                            `start_point_lng` REAL NOT NULL, 
                            PRIMARY KEY(`trip_id`))
                """.trimIndent())

                // Lists the columns explicitly on both sides because the old table still has
                // start_date and end_date, which are left behind. The two lists must stay in the
                // same order, since values are matched by position, not by name.
                database.execSQL("""
                    INSERT INTO new_DbTrip (
                        trip_id, 
                        distance, 
                        expected_duration, 
                        is_done, 
                        is_generic, 
                        location, 
                        name, 
                        user_rating, 
                        bought_at, 
                        created_at, 
                        description, 
                        description_long, 
                        download_count, 
                        endpoint_name, 
                        file_size, 
                        language, 
                        last_visit, 
                        map_picture, 
                        max_zoom, 
                        point_count, 
                        price, 
                        reward,
                        security_advice, 
                        seo, 
                        start_point_name, 
                        total_reward, 
                        difficulty, 
                        main_image, 
                        osm_tiles, 
                        trip_labels, 
                        distance_to_start, 
                        route_hidden, 
                        sponsor, 
                        sponsor_logo_id, 
                        sponsor_url, 
                        version, 
                        extra_image_ids, 
                        date_inserted, 
                        audio, 
                        tripType, 
                        is_playful, 
                        author_id, 
                        author_name, 
                        author_avatar, 
                        author_rank, 
                        author_rank_title, 
                        start_point_lat, 
                        start_point_lng) 
                    SELECT 
                        trip_id, 
                        distance, 
                        expected_duration, 
                        is_done, 
                        is_generic, 
                        location, 
                        name, 
                        user_rating, 
                        bought_at, 
                        created_at, 
                        description, 
                        description_long, 
                        download_count, 
                        endpoint_name, 
                        file_size, 
                        language, 
                        last_visit, 
                        map_picture, 
                        max_zoom, 
                        point_count, 
                        price, 
                        reward, 
                        security_advice, 
                        seo, 
                        start_point_name, 
                        total_reward, 
                        difficulty, 
                        main_image, 
                        osm_tiles, 
                        trip_labels, 
                        distance_to_start, 
                        route_hidden, 
                        sponsor, 
                        sponsor_logo_id, 
                        sponsor_url, 
                        version, 
                        extra_image_ids, 
                        date_inserted, 
                        audio, 
                        tripType, 
                        is_playful, 
                        author_id, 
                        author_name, 
                        author_avatar, 
                        author_rank, 
                        author_rank_title, 
                        start_point_lat, 
                        start_point_lng 
                    FROM DbTrip
                """.trimIndent())

                // Create DbTripDate table and migrate data from old "DbTrip" table to "DbTripDate"
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS DbTripDate (
                            `trip_date_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `trip_id` INTEGER NOT NULL,
                            `start_date` TEXT,
                            `end_date` TEXT,
                            `date_string` TEXT,
                            FOREIGN KEY(`trip_id`) REFERENCES `DbTrip`(`trip_id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE )
                """.trimIndent())
                // Indexes trip_id so dates can be looked up per trip; the name follows Room's
                // index_<table>_<column> pattern.
                database.execSQL("CREATE INDEX `index_DbTripDate_trip_id` ON DbTripDate (`trip_id`)")

                // Must run before the DROP below, because it reads start_date and end_date from
                // the old DbTrip, which is the only place they still exist.
                migrateTripDates(database)

                // The old table has to be gone before new_DbTrip can take its name.
                database.execSQL("DROP TABLE DbTrip")
                database.execSQL("ALTER TABLE new_DbTrip RENAME TO DbTrip")
            }
        }

        /**
         * Nullable with a NULL default, so existing labels need no backfill.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DbTripLabel ADD COLUMN name_seo TEXT DEFAULT NULL")
            }
        }

        /**
         * Room chains these by their start and end versions. For example, a version 9 database
         * runs 9→10, then 10→11, then 11→12 in that order; versions below 7 have no path in this
         * array.
         */
        val migrations: Array<Migration> = arrayOf(
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
        )

        /**
         * Copies the start and end dates of every trip from the old "DbTrip" table into "DbTripDate".
         */
        private fun migrateTripDates(
            database: SupportSQLiteDatabase,
        ) {
            // Reads every row into memory first and only then inserts, so the query and the
            // inserts are never interleaved.
            val trips: MutableList<DbTripDate> = mutableListOf()
            // Still queries the pre-migration DbTrip, which at this point has the date columns.
            val cursor = database.query("SELECT * FROM `DbTrip`")
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is missing, which aborts the whole
                // migration instead of silently writing empty dates.
                val tripId = cursor.getInt(cursor.getColumnIndexOrThrow("trip_id"))
                // A NULL date in the old row stays null here and is written back as NULL.
                val startDate = cursor.getString(cursor.getColumnIndexOrThrow("start_date"))
                val endDate = cursor.getString(cursor.getColumnIndexOrThrow("end_date"))
                trips.add(
                    DbTripDate(
                        tripId = tripId,
                        startDateStr = startDate,
                        endDateStr = endDate,
                    )
                )
            }
            trips.forEach {
                // Omits trip_date_id and date_string, so AUTOINCREMENT assigns the id and
                // date_string stays NULL. A trip with id 5 therefore yields exactly one DbTripDate
                // row with trip_id 5 and its two dates copied as stored.
                val tripContentValues = ContentValues().apply {
                    put("trip_id", it.tripId)
                    put("start_date", it.startDateStr)
                    put("end_date", it.endDateStr)
                }
                // Since no primary key is supplied, every insert gets a new id, so REPLACE does
                // not merge rows, and each old trip produces one date row.
                database.insert("DbTripDate", SQLiteDatabase.CONFLICT_REPLACE, tripContentValues)
            }
        }
    }
}
