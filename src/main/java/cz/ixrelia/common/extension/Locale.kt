/*
 * Returns IMPERIAL when the Locale's country code exactly matches one of the listed codes, and
 * METRIC for any other code.
 */
package cz.ixrelia.common.extension

import cz.ixrelia.common.manager.type.DistanceSystem

import java.util.Locale

val Locale.distanceSystem: DistanceSystem
	get() =
		when (country) {
			"PW",
			"US",
			"MH",
			"FM",
			"WS",
			"LR",
			"MM",
			"BU" -> DistanceSystem.IMPERIAL
			else -> DistanceSystem.METRIC
		}
