/*
 * Wraps LocationServices.getGeofencingClient in an injectable factory that returns a
 * GeofencingClient for the injected context.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import javax.inject.Inject

class GeofencingClientFactory @Inject constructor(
    private val context: Context
) {

    fun create(): GeofencingClient {
        return LocationServices.getGeofencingClient(context)
    }
}
