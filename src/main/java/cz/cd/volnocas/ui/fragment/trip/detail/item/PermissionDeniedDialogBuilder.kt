/*
 * Alert content with a neutral button that calls goToAppSettings through
 * OpenSettingsClickListener, and a Cancel button whose listener does nothing.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.R

internal class PermissionDeniedDialogBuilder(private val fragment: TripDetailItemFragment) : DialogBuilder by other@{ dlg ->
    dlg.neutralPressed(R.string.trip_detail_permissions_missing_go_to_settings_action, OpenSettingsClickListener(fragment))
    dlg.negativeButton(android.R.string.cancel, CancelClickListener)
}
