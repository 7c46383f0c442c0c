/*
 * Shows a user's avatar in an ImageView. When an image URL exists, it removes padding and loads
 * the URL through the glideLoad extension. Otherwise it pads the view by 10 dp, clears any Glide
 * request on it and sets a profile drawable as background.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.widget.ImageView
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.glideLoad
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.view.helper.GlideApp
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding

internal class AvatarBinder(
    private val imageView: ImageView,
    private val viewScope: StateViewComponent<SettingsState>.ViewScope
) : (AppUser?) -> Unit {
    override fun invoke(user: AppUser?) {
        imageView.run {
            // run yields the URL or null, so the elvis fallback shows the placeholder both for a
            // null user and for a user without imageUrl.
            user?.imageUrl
                ?.also {
                    padding = dip(0)
                    viewScope.ctx.glideLoad(it).into(this)
                }
        } ?: showPlaceholder(imageView, viewScope)
    }

    private fun showPlaceholder(view: ImageView, scope: StateViewComponent<SettingsState>.ViewScope) {
        view.run {
            padding = dip(10)
            GlideApp.with(scope.ctx).clear(view)
            setBackgroundResource(R.drawable.ic_profile)
        }
    }
}
