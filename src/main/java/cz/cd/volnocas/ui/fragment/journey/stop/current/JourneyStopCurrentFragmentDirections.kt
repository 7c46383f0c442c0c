/*
 * Wraps the screen's navigation action ids as NavDirections with no arguments; the private
 * constructor leaves the companion functions as the only way to get them.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R

class JourneyStopCurrentFragmentDirections private constructor() {
    companion object {
        fun toFinish(): NavDirections = ActionOnlyNavDirections(R.id.toFinish)
        fun toFeedback(): NavDirections = ActionOnlyNavDirections(R.id.toFeedback)
    }
}
