/*
 * Carries the required Int tripId argument of the finish-feedback prompt screen in and out of a
 * Bundle under the key tripId. toBundle and fromBundle must keep using the same key.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt

import android.os.Bundle
import androidx.navigation.NavArgs

data class FinishFeedbackPromptFragmentArgs(
    val tripId: Int
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putInt("tripId", this@FinishFeedbackPromptFragmentArgs.tripId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FinishFeedbackPromptFragmentArgs {
            bundle.classLoader = FinishFeedbackPromptFragmentArgs::class.java.classLoader
            // A missing key fails fast here, because Bundle.getInt would otherwise quietly return
            // 0.
            if (!bundle.containsKey("tripId")) {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return FinishFeedbackPromptFragmentArgs(bundle.getInt("tripId"))
        }
    }
}
