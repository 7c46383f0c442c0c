/*
 * Disables the given AppButton while a send is in progress and enables it otherwise.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.domain.view.AppButton

internal class SendButtonEnabler(
    private val button: AppButton
) : (Boolean) -> Unit {
    override fun invoke(sendInProgress: Boolean) {
        button.isEnabled = !sendInProgress
    }
}
