/*
 * Builds the navigation actions that leave the feedback form. toSent carries no arguments.
 * toTypeSelect puts requestId and selectedOrdinal into a Bundle for R.id.toTypeSelect. The private
 * constructor leaves the companion functions as the only way in.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R

class FeedbackFormFragmentDirections private constructor() {
  private data class ToTypeSelect(
    val requestId: Int,
    val selectedOrdinal: Int
  ) : NavDirections {
    override val actionId: Int = R.id.toTypeSelect

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("requestId", this.requestId)
      result.putInt("selectedOrdinal", this.selectedOrdinal)
      return result
    }
  }

  companion object {
    fun toSent(): NavDirections = ActionOnlyNavDirections(R.id.toSent)

    fun toTypeSelect(requestId: Int, selectedOrdinal: Int): NavDirections =
        ToTypeSelect(requestId, selectedOrdinal)
  }
}
