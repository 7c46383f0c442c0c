/*
 * Dialog listener with an empty body, attached to OkDialogBuilder's OK button.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object OkDialogListener : DialogListener by {}
