package cz.cd.volnocas.domain.model

/**
 * Model representing a train station
 * @param id unique identifier for train station
 * @param name train station name
 */
data class TrainStation(
    val id: Long,
    val name: String
)
