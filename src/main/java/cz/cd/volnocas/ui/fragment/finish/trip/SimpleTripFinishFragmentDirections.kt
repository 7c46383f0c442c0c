/*
 * Builds the navigation action from this screen to the feedback prompt, with the trip id stored as
 * an Int under "tripId". The private constructor leaves the companion factory as the only way to
 * get the action.
 */
package cz.cd.volnocas.ui.fragment.finish.trip

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class SimpleTripFinishFragmentDirections private constructor() {
  private data class ToFeedbackPrompt(
    val tripId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.toFeedbackPrompt

    /**
     * A fresh bundle is built on each read of arguments.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("tripId", this.tripId)
      return result
    }
  }

  companion object {
    fun toFeedbackPrompt(tripId: Int): NavDirections = ToFeedbackPrompt(tripId)
  }
}
