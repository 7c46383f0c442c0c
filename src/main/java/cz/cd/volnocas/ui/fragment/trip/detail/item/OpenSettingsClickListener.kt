/*
 * Dialog listener that ignores its dialog argument and calls goToAppSettings on the fragment.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.common.extension.view.goToAppSettings

internal class OpenSettingsClickListener(private val fragment: TripDetailItemFragment) :
    DialogListener by { _ -> fragment.goToAppSettings() }
