/*
 * Reports navigation screens and custom events to Firebase Analytics. Once attached to a
 * NavController, each destination change resolves the destination's class. If a screen name exists
 * for that class, it is set as the current screen with the class's simple name. logEvent passes
 * events straight through.
 */
package cz.cd.volnocas.domain.manager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import cz.ixrelia.common.extension.getClass
import cz.ixrelia.common.model.screenName

class AnalyticsLogger private constructor(context: Context) {

    private val fa = FirebaseAnalytics.getInstance(context)

    /**
     * Each call adds another listener, so attaching twice to the same controller logs every screen
     * twice.
     */
    fun attachToNavController(activity: Activity, navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            logScreen(activity, destination)
        }
    }

    fun logEvent(eventName: String, bundle: Bundle? = null) {
        fa.logEvent(eventName, bundle)
    }

    /**
     * Nothing is logged when the class can't be resolved or screenName returns null.
     */
    private fun logScreen(activity: Activity, destination: NavDestination) {
        val destinationClass = getTargetClass(destination)
        destinationClass?.let {
            it.screenName?.let { screenName ->
                fa.setCurrentScreen(activity, screenName, it.simpleName)
            }
        }
    }

    /**
     * Activity destinations resolve through their component, which may be null. Fragment
     * destinations load their class by name. Any other destination type gives null, so no screen
     * is logged.
     */
    private fun getTargetClass(destination: NavDestination): Class<*>? {
        return when {
            destination is ActivityNavigator.Destination ->
                destination.component?.getClass()
            destination is FragmentNavigator.Destination ->
                Class.forName(destination.className)
            else -> null
        }
    }

    companion object {
        /**
         * Creates a new instance on every call; nothing is cached here.
         */
        fun getInstance(context: Context) = AnalyticsLogger(context)
    }
}
