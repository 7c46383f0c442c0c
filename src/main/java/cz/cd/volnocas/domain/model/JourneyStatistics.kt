package cz.cd.volnocas.domain.model

/**
 * Model containing various basic statistics describing a single ongoing journey of the [DbTripMember]
 * @param walkedDistance distance walked in meters since the start of the trip
 * @param walkedTime time walked in milliseconds since the start of the trip
 * @param completedStops number of completed stops since the start of the trip
 * @param totalStops total number of stops during the trip
 * @param totalDistance total distance of the trip in meters
 * @param points points acquired since the start of the trip
 * @param totalPoints total points for the trip
 */
data class JourneyStatistics(
    val walkedDistance: Int = 0,
    val walkedTime: Long = 0,
    val completedStops: Int = 0,
    val totalStops: Int,
    val totalDistance: Int,
    val points: Int = 0,
    val totalPoints: Int = 0,
)
