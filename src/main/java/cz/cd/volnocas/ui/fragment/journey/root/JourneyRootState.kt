/*
 * Journey root screen state, holding only an optional implicitAction that is null by default.
 */
package cz.cd.volnocas.ui.fragment.journey.root

data class JourneyRootState(val implicitAction: String? = null)
