package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.arch.IntervalTriggerLiveData
import cz.cd.volnocas.arch.dataflow.MutableStateHolder
import cz.cd.volnocas.domain.model.JourneyState

/**
 * Connects the interval-trigger LiveData to the journey state holder so that each tick updates the
 * walked time.
 */
internal class AddStateSourceJob(
    private val holder: MutableStateHolder<JourneyState>,
    private val internalLiveData: IntervalTriggerLiveData<Long>
) {

    suspend fun run() {
        holder.addStateSourceCo(internalLiveData, AddStateSourceUpdate())
    }
}
