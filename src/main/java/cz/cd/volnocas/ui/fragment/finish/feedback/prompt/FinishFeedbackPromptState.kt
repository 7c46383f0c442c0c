/*
 * Immutable timer state for the prompt: updateCurrentMillis returns a copy with a new time, and
 * elapsed duration and completion are derived from it.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt

data class FinishFeedbackPromptState(
    val tripId: Int? = null,
    val initMillis: Long,
    val currentMillis: Long? = null
) {

    fun updateCurrentMillis(millis: Long) = copy(currentMillis = millis)

    // Milliseconds elapsed since initMillis, 0 until the first update
    val currentDuration: Int
        get() = currentMillis?.let { (it - initMillis).toInt() } ?: 0

    /**
     * Strictly greater, so an elapsed 10000 ms is not finished but 10001 ms is.
     */
    val isFinished: Boolean
        get() = currentDuration > progressDurationMs

    companion object {
        private const val progressDurationSecs = 10
        val progressDurationMs = progressDurationSecs * 1000
    }
}
