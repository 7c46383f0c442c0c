/*
 * Alert content that adds only an OK positive button wired to OkDialogListener.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object OkDialogBuilder: DialogBuilder by { alert -> alert.positiveButton(android.R.string.ok, OkDialogListener)}
