/*
 * Alert content that adds only an OK positive button wired to OkDialogListenerAlt.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object OkDialogBuilderAlt: DialogBuilder by { alert -> alert.positiveButton(android.R.string.ok, OkDialogListenerAlt)}
