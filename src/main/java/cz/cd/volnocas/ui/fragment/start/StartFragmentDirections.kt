/*
 * Builds the navigation directions that lead out of the start screen. The catalog and journey
 * directions carry an optional implicitAction string in their argument bundle, while intro carries
 * only its action id.
 */
package cz.cd.volnocas.ui.fragment.start

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class StartFragmentDirections private constructor() {
  companion object {
    fun toCatalog(implicitAction: String? = null): NavDirections = ToCatalog(implicitAction)

    fun toJourney(implicitAction: String? = null): NavDirections = ToJourney(implicitAction)

    /**
     * With no arguments to carry, the action-only directions from the library are enough.
     */
    fun toIntro(): NavDirections = ActionOnlyNavDirections(R.id.toIntro)
  }

  private data class ToCatalog(
    val implicitAction: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toCatalog

    /**
     * A fresh Bundle is built on each read, and a null implicitAction is still stored under its
     * key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("implicitAction", this.implicitAction)
      return result
    }
  }

  private data class ToJourney(
    val implicitAction: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toJourney

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("implicitAction", this.implicitAction)
      return result
    }
  }
}
