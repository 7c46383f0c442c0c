/*
 * Maps a network IOException to user-facing text: client errors supply their own message, while
 * server errors and every other IOException get fixed string resources.
 */
package cz.cd.volnocas.domain.extension

import android.content.Context
import cz.cd.volnocas.R
import cz.ixrelia.common.network.exception.ApiClientException
import cz.ixrelia.common.network.exception.ApiServerException
import java.io.IOException

fun IOException.getReadableMessage(context: Context): String = when (this) {
    is ApiClientException -> this.getUserMessage(context)
    is ApiServerException -> context.getString(R.string.exception_network_internal_server)
    else -> context.getString(R.string.exception_network_io_default)
}
