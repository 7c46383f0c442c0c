/*
 * Supplies the argument-free toFinish navigation action; the class cannot be instantiated, so only
 * its companion is used.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class JourneyStopUpcomingFragmentDirections private constructor() {
    companion object {
        fun toFinish(): NavDirections = ActionOnlyNavDirections(R.id.toFinish)
    }
}
