/*
 * Checks whether a Retrofit response has status 204, which is success with no content.
 */
package cz.ixrelia.common.extension.network

import retrofit2.Response

fun Response<*>.isSuccessNoContent(): Boolean = code() == 204
