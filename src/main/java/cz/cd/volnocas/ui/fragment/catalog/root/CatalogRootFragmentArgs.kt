/*
 * Carries the optional implicitAction navigation argument for the catalog root fragment. It writes
 * the argument into a Bundle under the key "implicitAction" and reads it back. A missing key
 * yields null, which matches the constructor default.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.os.Bundle
import androidx.navigation.NavArgs

data class CatalogRootFragmentArgs(
        val implicitAction: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("implicitAction", this.implicitAction)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatalogRootFragmentArgs {
            bundle.classLoader = CatalogRootFragmentArgs::class.java.classLoader
            val __implicitAction : String?
            if (bundle.containsKey("implicitAction")) {
                __implicitAction = bundle.getString("implicitAction")
            } else {
                __implicitAction = null
            }
            return CatalogRootFragmentArgs(__implicitAction)
        }
    }
}
