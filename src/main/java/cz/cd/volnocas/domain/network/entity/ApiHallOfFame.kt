/*
 * Maps the hall-of-fame JSON response, via Moshi field names, into the current user's rank, two
 * leaderboard slices and an optional competition, and makes each part Parcelable by hand. Each
 * writeToParcel has a matching createFromParcel that must read the same values in the same order,
 * because a Parcel is read by position only. Lists are written as a count followed by their
 * elements inline. Nullable ints and the competition are written behind an int presence flag.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json

data class ApiHallOfFame(
    @Json(name = "UserRank")
    val userRank: ApiUserRank,
    @Json(name = "Competition")
    val competition: ApiCompetition? = null
) : Parcelable {

    data class ApiUserRank(
        @Json(name = "Rank")
        val rank: Int,
        @Json(name = "RankInCompetition")
        val rankInCompetition: Int,
        @Json(name = "RankName")
        val rankName: String,
        @Json(name = "FirstRanks")
        val firstRanks: List<ApiRank>,
        @Json(name = "RanksAround")
        val ranksAround: List<ApiRank>,
        @Json(name = "PointsNeeded")
        val pointsNeeded: Int?,
        @Json(name = "NextRank")
        val nextRank: String?
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Writes fields in exactly the order CREATOR reads them. For example, two firstRanks write
         * the count 2 and then rank, points, rank, points.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeInt(rank)
            writeInt(rankInCompetition)
            writeString(rankName)
            writeInt(firstRanks.size)
            firstRanks.forEach { it.writeToParcel(out, flags) }
            writeInt(ranksAround.size)
            ranksAround.forEach { it.writeToParcel(out, flags) }
            // presence flag, followed by the value when present
            if (pointsNeeded == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pointsNeeded)
            }
            // Needs no presence flag, because writeString accepts null and readString returns it,
            // unlike the int written above.
            writeString(nextRank)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ApiUserRank> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    ApiUserRank(
                        rank = readInt(),
                        rankInCompetition = readInt(),
                        rankName = readString()!!,
                        firstRanks = List(readInt()) { ApiRank.CREATOR.createFromParcel(parcel) },
                        ranksAround = List(readInt()) { ApiRank.CREATOR.createFromParcel(parcel) },
                        pointsNeeded = if (readInt() == 0) null else readInt(),
                        nextRank = readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ApiUserRank>(size)
            }
        }
    }

    data class ApiRank(
        @Json(name = "Rank")
        val rank: Int,
        @Json(name = "Points")
        val points: Int
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Written inline with no class name or null flag, so readers must call ApiRank.CREATOR
         * directly, as ApiUserRank does.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeInt(rank)
            writeInt(points)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ApiRank> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    ApiRank(
                        rank = readInt(),
                        points = readInt()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ApiRank>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // userRank is non-null, so it is written first with no flag and read first too.
        userRank.writeToParcel(this, flags)
        if (competition == null) {
            writeInt(0)
        } else {
            writeInt(1)
            competition.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiHallOfFame> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ApiHallOfFame(
                    userRank = ApiUserRank.CREATOR.createFromParcel(this),
                    competition = if (readInt() == 0) null else parcelableCreator<ApiCompetition>().createFromParcel(this)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ApiHallOfFame>(size)
        }
    }
}
