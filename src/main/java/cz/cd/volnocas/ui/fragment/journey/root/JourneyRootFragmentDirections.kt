/*
 * Offers one navigation action, toCatalog, that targets R.id.toCatalog and puts an optional
 * implicitAction string into its arguments Bundle.
 */
package cz.cd.volnocas.ui.fragment.journey.root

import android.os.Bundle

import androidx.navigation.NavDirections

import cz.cd.volnocas.R

/**
 * The constructor is private, so actions are built only through the companion's toCatalog.
 */
class JourneyRootFragmentDirections private constructor() {
    private data class ToCatalog(val implicitAction: String? = null) : NavDirections {
        /**
         * Each read builds a new Bundle, and a null implicitAction is still stored under its key.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("implicitAction", this.implicitAction)
            return result
        }

        override val actionId: Int = R.id.toCatalog
    }

    companion object {
        fun toCatalog(implicitAction: String? = null): NavDirections = ToCatalog(
            implicitAction
        )
    }
}
