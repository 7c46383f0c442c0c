/*
 * Builds the state-aware parts of a bottom menu item: a background, an icon and a text colour.
 * Each one shows its selected look when the view is pressed, selected or checked, and the text
 * colour also when it is activated. The state mapping is done by DrawableHelper.
 */
package cz.cd.volnocas.domain.view.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import cz.cd.volnocas.R

object BottomMenuHelper {

    fun getItemMenuBackgroundSelector(ctx: Context): StateListDrawable {
        val defaultDrawable = DrawableHelper.getCommonWhiteBackground(ctx)
        val selectedDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
        return DrawableHelper.getStateListDrawable(defaultDrawable, selectedDrawable)
    }

    fun getItemIconSelector(ctx: Context, name: String): StateListDrawable? {
        val defaultDrawable = DrawableHelper.getDrawableByName(ctx, "ic_menu_$name") ?: return null
        // The selected icon is a separate drawable made from the same constant state, so the
        // colour filter is applied to it and not to the default icon. If the name lookup or this
        // copy fails, null is returned and no selector is built.
        val copiedDrawable = defaultDrawable.constantState?.newDrawable() ?: return null
        val selectedDrawable = DrawableHelper.getColoredDrawable(ctx, copiedDrawable,
                R.color.bottom_menu_icon_color_selected)
        return DrawableHelper.getStateListDrawable(defaultDrawable, selectedDrawable)
    }

    fun getTextColorSelector(ctx: Context): ColorStateList {
        val defaultTintColor = ContextCompat.getColor(ctx, R.color.bottom_menu_btn_text_color_default)
        val selectedTintColor = ContextCompat.getColor(ctx, R.color.bottom_menu_btn_text_color_selected)
        return DrawableHelper.getColorStateList(defaultTintColor, selectedTintColor)
    }
}
