/*
 * Alert content for a permission rationale: OK continues the Dexter request, while cancelling the
 * dialog cancels that request.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import com.karumi.dexter.PermissionToken

internal class RationaleDialogBuilder(private val token: PermissionToken) : DialogBuilder by {
    it.onCancelled(CancelRequestListener(token))
    it.positiveButton(android.R.string.ok, ContinueRequestListener(token))
}
