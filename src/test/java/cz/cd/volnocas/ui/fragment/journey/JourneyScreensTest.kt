/*
 * Drives the journey root, current-stop, upcoming-stop and visited-stop view models over a started
 * journey. Each test checks both the commands the view models emit and what the journey manager
 * records. The commands helper attaches observers under a permanently resumed owner and collects
 * every emitted command into a list. The waitFor helper pumps the main thread until a condition on
 * that list or on state holds. Each test sends events through eventProcessor, waits, then asserts
 * on the list and on manager queries such as isProceededStop and isSkippedStop.
 */
package cz.cd.volnocas.ui.fragment.journey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.idle
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.SettingsPrefsProvider
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootFragment
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel.Command.Navigation
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentUI
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentViewModel
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingFragment
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingUI
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingViewModel
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedFragment
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedUI
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs main-thread work until [done] holds, as the view models' coroutines reach Room and back. */
fun waitFor(done: () -> Boolean) {
    // Allows 20 seconds. Past that, check throws IllegalStateException with the message timed out,
    // so a stuck condition fails the test instead of hanging it.
    val deadline = System.currentTimeMillis() + 20_000
    // The condition is tested before any idle call, so a condition that already holds returns at
    // once.
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        idle(1)
    }
}

/** The commands a view model sends while observed by a resumed screen; its state is observed too. */
fun <C : Any> ReactiveViewModel<*, C>.commands() = mutableListOf<C>().also { commands ->
    val owner = object : LifecycleOwner {
        // The owner is created at RESUMED and never moves, so both observers stay active and are
        // never removed during the test.
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    // The empty state observer only keeps the state LiveData active.
    state.liveData.observe(owner) {}
    // Commands are appended in delivery order, which the tests compare against exact lists.
    commandPipeline.observe(owner) { commands += it }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = JourneyTestApp::class)
class JourneyScreensTest {

    private val f = JourneyFixture()

    @After
    fun tearDown() = f.close()

    @Test
    fun rootOpensTheCurrentStopOnAStopActionElseTheVisitedOrUpcomingOne() {
        f.startJourney()
        val root = JourneyRootViewModel(f.journeyManagerFactory, f.navigationLogger, SettingsPrefsManager(SettingsPrefsProvider(f.app)), f.navigate)
        val commands = root.commands()
        // The implicit action asks for stop 1. With permission granted and location enabled, the
        // root is expected to go to the map first and then open the current stop.
        root.eventProcessor.process(JourneyRootFragment.Event.Init(ImplicitActionManager.create { toJourney { toStop(1) } }))
        root.eventProcessor.process(JourneyRootFragment.Event.OnLocationPermission(true))
        root.eventProcessor.process(JourneyRootFragment.Event.OnLocationEnable(true))
        waitFor { Navigation.CurrentStop in commands }
        // Filtering to Navigation drops other commands such as JourneyService, so exactly
        // InitToMap followed by CurrentStop must have been sent.
        assertEquals(listOf(Navigation.InitToMap, Navigation.CurrentStop), commands.filterIsInstance<Navigation>())
        assertTrue(JourneyRootViewModel.Command.JourneyService(true) in commands)

        val manager = root.journeyManager
        // Recording a visit at the first stop makes navigating to stop 1 yield VisitedStop(1),
        // while stop 3 yields UpcomingStop(3).
        onMain { manager.saveVisit(f.stops[0], true, null) }
        root.navigateToStop(1)
        root.navigateToStop(3)
        // Both navigations are queued before a single idle, and takeLast(2) checks that their
        // commands came out in call order.
        idle()
        assertEquals(listOf(Navigation.VisitedStop(1), Navigation.UpcomingStop(3)), commands.takeLast(2))
    }

    @Test
    fun currentStopWithAQuestionIsSavedOnlyWithAnAnswer() {
        f.startJourney()
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        val current = JourneyStopCurrentViewModel(f.journeyManagerFactory)
        val commands = current.commands()
        waitFor { current.state.value.stopData != null }

        // Sending with no answer selected only produces RequireAnswerSelection and leaves stop 1
        // unproceeded.
        current.eventProcessor.process(JourneyStopCurrentUI.Event.SendAnswer)
        waitFor { commands.isNotEmpty() }
        assertEquals(listOf(JourneyStopCurrentViewModel.Command.RequireAnswerSelection), commands)
        assertFalse(manager.isProceededStop(1))

        // Selects the first answer marked correct on the first stop.
        current.eventProcessor.process(JourneyStopCurrentUI.Event.SelectAnswer(f.stops[0].questionAnswers.first { it.isCorrect }))
        waitFor { current.state.value.selectedAnswer != null }
        current.eventProcessor.process(JourneyStopCurrentUI.Event.SendAnswer)
        waitFor { current.state.value.answerSend }
        assertTrue(manager.isProceededStop(1) && !manager.isSkippedStop(1))
        // 15 is the points total expected once both the stop and its correct answer are rewarded.
        assertEquals("stop and answer rewards", 15, manager.state.value.journeyStatistics.points)
        current.eventProcessor.process(JourneyStopCurrentUI.Event.Pass)
        // Pass adds BackToMap as a second command, after the earlier RequireAnswerSelection.
        waitFor { commands.size == 2 }
        assertEquals(JourneyStopCurrentViewModel.Command.BackToMap, commands.last())
    }

    @Test
    fun skipAndUnskipHappenOnlyAfterConfirmation() {
        f.startJourney()
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        val upcoming = JourneyStopUpcomingViewModel(f.journeyManagerFactory)
        val upcomingCommands = upcoming.commands()
        upcoming.eventProcessor.process(JourneyStopUpcomingFragment.Event.Init(1))
        waitFor { upcoming.state.value.stopData != null }
        // Back before any skip request leaves directly with BackToMap. After Skip(true) marks the
        // stop to be skipped, Back asks for SkipConfirm instead. The stop stays unproceeded until
        // SkipConfirmed arrives.
        upcoming.eventProcessor.process(JourneyStopUpcomingUI.Event.Back)
        upcoming.eventProcessor.process(JourneyStopUpcomingUI.Event.Skip(true))
        waitFor { upcoming.state.value.isToBeSkipped }
        upcoming.eventProcessor.process(JourneyStopUpcomingUI.Event.Back)
        waitFor { upcomingCommands.size == 2 }
        assertEquals(listOf(JourneyStopUpcomingViewModel.Command.BackToMap, JourneyStopUpcomingViewModel.Command.SkipConfirm), upcomingCommands)
        assertFalse(manager.isProceededStop(1))
        upcoming.eventProcessor.process(JourneyStopUpcomingFragment.Event.SkipConfirmed)
        waitFor { upcomingCommands.size == 3 }
        // Once confirmed, stop 1 counts as skipped and the next stop moves on to stop 2.
        assertTrue(manager.isSkippedStop(1))
        assertEquals(2, manager.state.value.nextStop?.stop?.stopId)

        val visited = JourneyStopVisitedViewModel(f.journeyManagerFactory)
        val visitedCommands = visited.commands()
        visited.eventProcessor.process(JourneyStopVisitedFragment.Event.Init(1))
        waitFor { visited.state.value.stopData != null }
        // Stop 1 is the only skipped stop, so it is also the last skipped one.
        assertEquals("the last skipped stop offers the switch", true, visited.state.value.isLastSkippedStop)
        visited.eventProcessor.process(JourneyStopVisitedUI.Event.Skip(false))
        // Skip(false) changes only the screen state: the manager still reports stop 1 as skipped
        // until UnskipConfirmed arrives.
        waitFor { !visited.state.value.isSkipped }
        visited.eventProcessor.process(JourneyStopVisitedUI.Event.Back)
        waitFor { visitedCommands.isNotEmpty() }
        assertEquals(listOf(JourneyStopVisitedViewModel.Command.UnskipConfirm), visitedCommands)
        assertTrue(manager.isSkippedStop(1))
        visited.eventProcessor.process(JourneyStopVisitedFragment.Event.UnskipConfirmed)
        waitFor { visitedCommands.size == 2 }
        assertEquals(JourneyStopVisitedViewModel.Command.BackToMap, visitedCommands.last())
        // After unskipping, stop 1 is no longer proceeded and becomes the next stop again.
        assertFalse(manager.isProceededStop(1))
        assertEquals(1, manager.state.value.nextStop?.stop?.stopId)
    }
}
