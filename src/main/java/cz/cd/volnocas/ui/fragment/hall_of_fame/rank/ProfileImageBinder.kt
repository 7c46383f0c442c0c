/*
 * Shows a user's profile picture in an image view. When the user has an image URL, Glide loads it
 * into the view using the view scope's context. When the user or the URL is null, any Glide
 * request on the view is cleared and a default profile drawable is set as the view's background.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.ImageView
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.glideLoad
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.view.helper.GlideApp

internal class ProfileImageBinder(val scope: StateViewComponent<HallOfFameState>.ViewScope, private val imageView: ImageView) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        user?.imageUrl
                ?.let { imageUrl ->
                    scope.ctx.glideLoad(imageUrl).into(imageView)
                }
                ?: resetImage(scope, imageView)
    }

    private fun resetImage(scope: StateViewComponent<HallOfFameState>.ViewScope, view: ImageView) {
        // Clearing first cancels an earlier request, so a late load cannot cover the default
        // picture.
        GlideApp.with(scope.ctx).clear(view)
        view.setBackgroundResource(R.drawable.ic_profile)
    }
}
