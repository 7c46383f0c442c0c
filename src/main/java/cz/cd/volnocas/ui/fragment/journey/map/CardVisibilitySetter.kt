/*
 * Shows or hides a card from a boolean; hidden cards use GONE, so they take up no layout space.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.view.View
import cz.cd.volnocas.common.extension.anko._MaterialCardView

internal class CardVisibilitySetter(private val materialCardView: _MaterialCardView) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        materialCardView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
