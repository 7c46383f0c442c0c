/*
 * Click listener that ignores the clicked view and sends the Favorites event through ProfileUI.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.view.View

class FavoritesClickHandler(private val ui: ProfileUI) : (View) -> Unit by {
    ui.sendEvent(ProfileUI.Event.Favorites)
}
