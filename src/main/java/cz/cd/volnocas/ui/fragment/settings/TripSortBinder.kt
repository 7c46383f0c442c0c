/*
 * Shows a trip sort's localized title, resolved from its titleRes string resource, as a settings
 * row's displayed value.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.view.ItemSettingsView

internal class TripSortBinder(private val itemSettingsView: ItemSettingsView) : (TripSort?) -> Unit {
    override fun invoke(sort: TripSort?) {
        // A null sort skips the update entirely, so the row keeps showing its previous value.
        sort?.let {
            itemSettingsView.setValue(itemSettingsView.resources.getString(it.titleRes))
        }
    }
}
