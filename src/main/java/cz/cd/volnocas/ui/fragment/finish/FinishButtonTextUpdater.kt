/*
 * Receives the logged-in flag and passes a FinishHallOfFameTextSetter built from it to the
 * button's textView call.
 */
package cz.cd.volnocas.ui.fragment.finish

import cz.cd.volnocas.domain.view.AppButton

internal class FinishButtonTextUpdater(private val button: AppButton) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        button.textView(FinishHallOfFameTextSetter(isLoggedIn))
    }

}
