/*
 * Dialog listener with an empty body, so invoking it has no effect.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object CancelResolutionListener: DialogListener by {}
