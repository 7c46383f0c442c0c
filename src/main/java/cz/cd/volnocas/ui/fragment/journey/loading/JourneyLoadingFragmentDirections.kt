/*
 * Gives the navigation action to the map. It carries no arguments, so only the action id is
 * passed.
 */
package cz.cd.volnocas.ui.fragment.journey.loading

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class JourneyLoadingFragmentDirections private constructor() {
    companion object {
        fun toMap(): NavDirections = ActionOnlyNavDirections(R.id.toMap)
    }
}
