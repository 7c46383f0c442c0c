/*
 * Checks the navigation graphs under Robolectric without real fragments, by comparing the
 * destinations the screens rely on against the graph resources. Each test gives check a graph, its
 * expected start destination and a map from each source destination to its (action, target) pairs.
 * check inflates the graph into a fresh NavController whose fragment and dialog navigators are
 * stubs, then replays every pair and compares resource entry names. The shared feedback map and
 * the reused detail and profile pairs keep repeated expectations in one place.
 */
package cz.cd.volnocas

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.R.id.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each graph inflates through a NavController, starts where the code expects, and every action the
 * *Directions classes (and the code's navigate calls) name leads from its destination to the one
 * it names.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationGraphTest {

    /** Stands in for the fragment and dialog navigators: it only keeps the back stack. */
    private class StackNavigator(private val name: String) : Navigator<NavDestination>() {
        /**
         * A plain NavDestination is enough here, because the test reads only destination ids and
         * never the class or arguments a real navigator would need.
         */
        override fun createDestination() = NavDestination(name)
    }

    /**
     * Stops at the first mismatch. An action id that cannot be resolved from the current
     * destination makes navigate throw, which also fails the test.
     */
    private fun check(graph: Int, start: Int, actions: Map<Int, List<Pair<Int, Int>>>) {
        val controller = NavController(ApplicationProvider.getApplicationContext()).apply {
            // Both navigator names must be registered before setGraph, because inflation looks up
            // a navigator for each destination's kind and throws for an unregistered one.
            navigatorProvider.addNavigator("fragment", StackNavigator("fragment"))
            navigatorProvider.addNavigator("dialog", StackNavigator("dialog"))
            setGraph(graph)
        }
        // setGraph leaves the controller on the graph's start destination, so this pins the start
        // before any action runs.
        assertEquals(start, controller.currentDestination?.id)
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        for ((from, list) in actions) for ((action, to) in list) {
            // Navigating by the source's own id moves the controller there from wherever the
            // previous pair ended. Entries pile up on the back stack, which the test never pops.
            controller.navigate(from)
            // Navigation looks the action up on the current destination and then on its enclosing
            // graphs, so a graph-level action with the same id would also pass.
            controller.navigate(action)
            // The message names the source and the action, for example "tripListFragment toMap",
            // so a failure points at one pair.
            assertEquals(
                "${res.getResourceEntryName(from)} ${res.getResourceEntryName(action)}",
                res.getResourceEntryName(to), res.getResourceEntryName(controller.currentDestination!!.id)
            )
        }
    }

    /**
     * For example, from startFragment the action toCatalog must end on catalogRootFragment.
     */
    @Test
    fun mainGraph() = check(
        R.navigation.nav_main, startFragment, mapOf(
            startFragment to listOf(toIntro to introFragment, toCatalog to catalogRootFragment, toJourney to journeyRootFragment),
            introFragment to listOf(toCatalog to catalogRootFragment),
            catalogRootFragment to listOf(toJourney to journeyRootFragment),
            journeyRootFragment to listOf(toCatalog to catalogRootFragment),
        )
    )

    /**
     * Shared by the journey and catalog graphs, which both contain the feedback form. It is merged
     * in with +, where a repeated key on the right-hand side replaces this entry instead of adding
     * to it.
     */
    private val feedback = mapOf(
        feedbackFormFragment to listOf(toSent to feedbackSentFragment, toTypeSelect to feedbackTypeSelectFragment),
    )

    /**
     * The journey starts on the loading screen, and the feedback form is reachable from the
     * current-stop screen.
     */
    @Test
    fun journeyGraph() = check(
        R.navigation.nav_journey, journeyLoadingFragment, feedback + mapOf(
            journeyLoadingFragment to listOf(toMap to journeyMapFragment),
            journeyMapFragment to listOf(
                toCurrentStop to journeyStopCurrentFragment, toVisitedStop to journeyStopVisitedFragment,
                toUpcomingStop to journeyStopUpcomingFragment, toFinish to journeyFinishFragment,
            ),
            journeyStopCurrentFragment to listOf(toFinish to journeyFinishFragment, toFeedback to feedbackFormFragment),
            journeyStopUpcomingFragment to listOf(toFinish to journeyFinishFragment),
        )
    )

    @Test
    fun catalogGraph() {
        // These two pairs recur across many sources; they are held once so all those sources are
        // checked against the same target.
        val detail = toDetailPager to tripDetailPagerFragment
        val profile = toProfile to profileFragment
        // Self-targets such as tripListFragment toList and tripDetailPagerFragment toEvent check
        // that an action can reopen its own destination. The same action id can lead elsewhere in
        // another graph: toCatalog reaches homeFragment here but catalogRootFragment in nav_main.
        // Source keys must stay unique, because mapOf keeps only the last list for a repeated key.
        check(
            R.navigation.nav_catalog, homeFragment, feedback + mapOf(
                homeFragment to listOf(toList to tripListFragment, detail, profile),
                tripListFragment to listOf(
                    toFilter to tripFilterFragment, detail, toList to tripListFragment, toMap to tripMapFragment,
                    toSearch to tripSearchListFragment, profile, toPageToto to pageTotoFragment,
                ),
                tripMapFragment to listOf(detail, toList to tripListFragment, toSearch to tripSearchListFragment, profile),
                tripSearchListFragment to listOf(detail, profile),
                tripDetailPagerFragment to listOf(
                    toTimetable to tripTimetableFragment, toComments to tripCommentListFragment,
                    toDetailMap to tripDetailMapFragment, toSimpleTripFinish to simpleTripFinishFragment, profile,
                    toPageToto to pageTotoFragment, toEvent to tripDetailPagerFragment,
                    toSearchTrainConnection to trainConnectionSearchFragment,
                ),
                simpleTripFinishFragment to listOf(toFeedbackPrompt to finishFeedbackPromptFragment),
                finishFeedbackPromptFragment to listOf(toFeedback to feedbackFormFragment),
                profileFragment to listOf(
                    toSettings to settingsFragment, toLogin to loginFragment, toFavoriteList to tripFavoriteListFragment,
                    toUserPointsStatistics to userPointStatisticsFragment, toDownloadedTrips to tripDownloadedListFragment,
                    toLandingPage to landingPageFragment, toHallOfFame to hallOfFameFragment,
                ),
                settingsFragment to listOf(
                    toLogin to loginFragment, toUserTripStatistics to userTripStatisticsFragment,
                    toUserPointsStatistics to userPointStatisticsFragment, toAbout to authorsAboutFragment,
                    toFeedback to feedbackFormFragment,
                ),
                tripFavoriteListFragment to listOf(detail),
                tripDownloadedListFragment to listOf(detail),
                landingPageFragment to listOf(
                    toTripDetail to tripDetailPagerFragment, toList to tripListFragment, toCatalog to homeFragment,
                ),
                hallOfFameFragment to listOf(
                    toCompetition to competitionFragment, toFeedbackPrompt to finishFeedbackPromptFragment,
                ),
            )
        )
    }
}
