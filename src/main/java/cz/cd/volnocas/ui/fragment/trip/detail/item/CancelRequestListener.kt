/*
 * Dialog listener that cancels the pending Dexter permission request held by its token.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import com.karumi.dexter.PermissionToken

internal class CancelRequestListener(private val token: PermissionToken) : DialogListener by {token.cancelPermissionRequest()}
