/*
 * Immutable intro screen state, with every flag starting true.
 */
package cz.cd.volnocas.ui.fragment.intro

data class IntroState(
	val buttonEnabled: Boolean = true,
	val videoRunning: Boolean = true,
	val introVisible: Boolean = true,
)
