/*
 * Loads the user's profile image from its URL into an image view with Glide, or clears the view
 * and shows the default profile icon.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.ImageView
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.glideLoad
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.view.helper.GlideApp

/**
 * The reset runs only when the chain yields null, which means a null user or a null imageUrl; a
 * started load skips it.
 */
class ImageBinder(
    private val scope: StateViewComponent<ProfileState>.ViewScope,
    private val imageView: ImageView
) : (AppUser?) -> Unit by { user ->
    user?.imageUrl
        ?.let { scope.ctx.glideLoad(it).into(imageView) }
        .let { it ?: scope.resetImage(imageView) }
}

/**
 * Clears any pending image load and shows the default profile icon.
 */
private fun StateViewComponent<ProfileState>.ViewScope.resetImage(
    view: ImageView
) {
    // Clearing first stops any load still aimed at this view, so a late result cannot cover the
    // icon.
    GlideApp.with(ctx).clear(view)
    view.setBackgroundResource(R.drawable.ic_profile)
}
