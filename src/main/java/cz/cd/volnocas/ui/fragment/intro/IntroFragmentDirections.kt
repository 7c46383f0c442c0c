/*
 * Builds the navigation action from the intro screen to the catalog destination, carrying an
 * optional implicitAction string as its only argument.
 */
package cz.cd.volnocas.ui.fragment.intro

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class IntroFragmentDirections private constructor() {
  private data class ToCatalog(
    val implicitAction: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toCatalog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null implicitAction is still stored, so the key is always present in the bundle.
        result.putString("implicitAction", this.implicitAction)
        return result
      }
  }

  companion object {
    fun toCatalog(implicitAction: String? = null): NavDirections = ToCatalog(implicitAction)
  }
}
