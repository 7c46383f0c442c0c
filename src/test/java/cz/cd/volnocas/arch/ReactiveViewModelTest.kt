/*
 * Exercises ReactiveViewModel through a small counter. Integer events and a LiveData source both
 * fold into an Int state, integer events also emit a String command, and a change source watches
 * the state's tens digit. The test observes state and commands through an always-resumed owner,
 * drives all three inputs, drains the main looper and checks every emission in order.
 */
package cz.cd.volnocas.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReactiveViewModelTest {

    /**
     * Worked trace from the initial state 0: event 5 gives 0+5=5, then source value 7 gives
     * 5+7=12. The tens digits go 0, 0, 1, so changes records 0 and then 1.
     */
    private class CounterViewModel : ReactiveViewModel<Int, String>(0) {
        val source = MutableLiveData<Int>()
        val changes = mutableListOf<Int>()

        init {
            addStateSource(source) { state, value -> state + value }
            addStateChangeSource(state.liveData) { it.observe({ s -> s / 10 }) { tens -> changes += tens } }
        }

        /**
         * Events that are not Int go to the base class. The test expects the string it sends to
         * change neither the state nor the commands.
         */
        override fun onEvent(event: Any) {
            if (event is Int) {
                state.update { this + event }
                sendCommand("added $event")
            } else super.onEvent(event)
        }
    }

    /**
     * The owner is RESUMED from the start, so observers are active at once and receive the current
     * state 0 as soon as they subscribe.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun eventsAndSourcesUpdateStateAndCommandsReachObservers() {
        val viewModel = CounterViewModel()
        val states = mutableListOf<Int>()
        val commands = mutableListOf<String>()
        viewModel.state.liveData.observe(owner) { states += it }
        viewModel.commandPipeline.observe(owner) { commands += it }

        viewModel.eventProcessor.process(5)
        viewModel.source.value = 7
        viewModel.eventProcessor.process("ignored")
        // Runs anything posted to the paused main looper, so every update has been delivered
        // before the assertions.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(0, 5, 12), states)
        assertEquals(listOf("added 5"), commands)
        // the change observer runs only when the watched value (tens) changes
        assertEquals(listOf(0, 1), viewModel.changes)
    }
}
