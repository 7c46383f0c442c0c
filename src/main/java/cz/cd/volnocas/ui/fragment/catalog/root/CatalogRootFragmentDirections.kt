/*
 * Builds the navigation action toward the journey destination. It packs the optional
 * implicitAction into an arguments Bundle under the same key that CatalogRootFragmentArgs reads.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.cd.volnocas.R

class CatalogRootFragmentDirections private constructor() {
  companion object {
    fun toJourney(implicitAction: String? = null): NavDirections = ToJourney(implicitAction)
  }
  private data class ToJourney(
    val implicitAction: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toJourney

    /**
     * The Bundle is rebuilt on each access, so every read gets a fresh instance.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("implicitAction", this.implicitAction)
      return result
    }
  }
}
