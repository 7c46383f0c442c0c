/*
 * Carries one trip row: nullable point, trip type and update time, plus a change callback.
 */
package cz.cd.volnocas.ui.viewholder.stop.trip

import cz.cd.volnocas.domain.network.entity.ApiPoint

import java.util.Date

data class StopTripItem(val point: ApiPoint?,
                        val tripType: Int?,
                        val lastUpdateOn: Date?,
                        val onChangeCallback: () -> Unit)
