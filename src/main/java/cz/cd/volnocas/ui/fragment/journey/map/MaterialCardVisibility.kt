/*
 * Ties a Boolean callback to a card's visibility: true shows the card, and false hides it with
 * GONE, so it takes no layout space.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.view.View

import cz.cd.volnocas.common.extension.anko._MaterialCardView

class MaterialCardVisibility(
    private val materialCardView: _MaterialCardView
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        materialCardView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
