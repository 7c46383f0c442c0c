/*
 * Holds one ApiTrainStation as the item that a station row binds.
 */
package cz.cd.volnocas.ui.viewholder.train.connection

import cz.cd.volnocas.domain.network.entity.ApiTrainStation

data class TrainConnectionItem(val trainStop: ApiTrainStation)
