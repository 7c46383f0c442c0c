/*
 * Toggles a view between visible and gone by matching the state's labels against the template's
 * own labels through TripTagIconManager.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

import cz.cd.volnocas.domain.manager.TripTagIconManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class TagIconVisibilitySetter(private val view: View) : Function2<List<TripLabel>?, ApiFullTemplate?, Unit> {

    override fun invoke(labelContainer: List<TripLabel>?, template: ApiFullTemplate?) {
        // Visible only when at least one of the trip's labels has a known icon
        val hasIcon = labelContainer?.let { labels ->
            template?.let { trip ->
                TripTagIconManager.tripLabels(labels, trip.tripLabels).any { label ->
                    label.icon?.let(TripTagIconManager::fromIconName) != null
                }
            } ?: false
        } ?: false

        // A null label list or a null template gives false, and GONE also frees the view's layout
        // space, unlike INVISIBLE.
        view.visibility = if (hasIcon) View.VISIBLE else View.GONE
    }
}
