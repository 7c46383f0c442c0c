/*
 * Dialog listener with an empty body, attached to OkDialogBuilderAlt's OK button.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object OkDialogListenerAlt : DialogListener by {}
