/*
 * Sets a card's width and height to the same value, chosen from the given user, so the card either
 * fills its parent or stays a small fixed square.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.FrameLayout
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent

internal class CardSizeUpdater(val card: _MaterialCardView, val params: FrameLayout.LayoutParams) : (AppUser?) -> Unit {
    override fun invoke(user: AppUser?) {
        // A null user or a null imageUrl gives 40 dp, converted to pixels through the card's
        // context.
        val size =
                if (user?.imageUrl != null) matchParent
                else card.context.dip(40)

        params.width = size
        params.height = size
    }
}
