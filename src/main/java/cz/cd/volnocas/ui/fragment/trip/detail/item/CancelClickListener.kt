/*
 * Dialog listener that ignores its dialog argument and does nothing.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object CancelClickListener : DialogListener by { _ -> }
