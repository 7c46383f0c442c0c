/*
 * Resizes the avatar card by writing one size into both width and height of its layout params,
 * chosen from the possibly null user passed in.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.FrameLayout
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent

/**
 * Size the avatar card based on [ProfileState.user]:
 * - match parent if [AppUser.imageUrl] exists
 * - 40dp otherwise
 */
class CardSizeBinder(
    private val materialCardView: _MaterialCardView,
    private val lparams: FrameLayout.LayoutParams
) : (AppUser?) -> Unit by { user ->
    (user?.run { imageUrl != null }
        ?.takeIf { it }
        ?.let { matchParent }
        ?: with(materialCardView.context) {
            // A null user also ends here; dip converts 40 dp to pixels with the card's context,
            // e.g. 80 px at density 2.0.
            dip(40)
        }).let {
        // The params object is changed in place; nothing here calls setLayoutParams or requests a
        // new layout.
        lparams.width = it
        lparams.height = it
    }
}
