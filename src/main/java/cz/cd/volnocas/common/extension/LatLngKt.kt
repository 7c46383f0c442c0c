/*
 * Converts coordinates between the common model LatLng and the Google Maps LatLng by copying
 * latitude and longitude.
 */
package cz.cd.volnocas.common.extension

import com.google.android.gms.maps.model.LatLng

fun cz.ixrelia.common.model.LatLng.toGms() = LatLng(latitude, longitude)

fun LatLng.toLib() = cz.ixrelia.common.model.LatLng(latitude, longitude)
