/*
 * Maps a boolean flag to the settings button's visibility.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.view.View
import cz.cd.volnocas.domain.view.ItemSettingsButton

class ButtonVisibility(private val button: ItemSettingsButton) : (Boolean) -> Unit {
    override fun invoke(hasNoPhotos: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button frees its layout space.
        button.visibility = if (hasNoPhotos) View.VISIBLE else View.GONE
    }
}
