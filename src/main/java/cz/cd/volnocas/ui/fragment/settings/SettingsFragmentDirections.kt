/*
 * Wraps navigation action ids in ActionOnlyNavDirections, which carry no arguments.
 * SettingsFragment uses these for destinations that need no arguments and reaches the feedback
 * form by action id and bundle instead.
 */
package cz.cd.volnocas.ui.fragment.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.toLogin)
        fun toUserTripStatistics(): NavDirections = ActionOnlyNavDirections(R.id.toUserTripStatistics)
        fun toUserPointsStatistics(): NavDirections = ActionOnlyNavDirections(R.id.toUserPointsStatistics)
        fun toAbout(): NavDirections = ActionOnlyNavDirections(R.id.toAbout)
        fun toFeedback(): NavDirections = ActionOnlyNavDirections(R.id.toFeedback)
    }
}
