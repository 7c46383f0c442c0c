/*
 * Every click, from any view, becomes a Points event sent through the held profile UI.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.view.View

/**
 * Click on the profile item of a signed-in user: opens the user's points.
 */
internal class ProfileItemClickAction(private val ui: ProfileUI) : View.OnClickListener {
    override fun onClick(view: View) = ui.sendEvent(ProfileUI.Event.Points)
}
