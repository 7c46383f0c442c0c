/*
 * Models an upload outcome: Success with a HallOfFameChange, or Error with its exception.
 */
package cz.cd.volnocas.domain.model

sealed class UploadJourneyWorkerState {
    class Success(val hallOfFameChange: HallOfFameChange) : UploadJourneyWorkerState()
    class Error(val exception: Exception) : UploadJourneyWorkerState()
}
