/*
 * Dialog listener that continues the pending Dexter permission request through its token.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import com.karumi.dexter.PermissionToken

internal class ContinueRequestListener(private val token: PermissionToken) : DialogListener by {token.continuePermissionRequest()}
