/*
 * Builds a card-style button whose content is a constraint layout with a centered text label and a
 * trailing icon that starts hidden. The text and icon accessors look up child views by id on every
 * access, so they only work once init has built the layout. The setter-only properties change the
 * tint, the icon and the icon height. Enabling or disabling the card passes the new state down to
 * every nested view.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class AppButton(ctx: Context) : _MaterialCardView(ctx) {

    init {
        AnkoContext.createDelegate(this).apply {
            backgroundDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(context)
            elevation = dimen(R.dimen.detail_item_elevation).toFloat()
            radius = dip(4).toFloat()
            // With this off, the card does not add padding to keep content clear of the rounded
            // corners.
            preventCornerOverlap = false

            constraintLayout {
                textView {
                    id = R.id.text
                    // Clears any transformation method, so the text is shown as set.
                    transformationMethod = null
                    textAppearance = R.style.ButtonTextStyleNormal
                    gravity = Gravity.CENTER
                }.lparams(matchConstraint, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    marginStart = dip(19)
                    // The text ends at the icon's start. While the icon is GONE, the layout
                    // collapses it to a point at the parent's end, so the text spans the width
                    // with 19dp on each side.
                    endToStart = R.id.icon
                    marginEnd = dip(19)
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                }

                imageView {
                    id = R.id.icon
                    setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                    visibility = View.GONE
                }.lparams(wrapContent, dip(24)) {
                    endToEnd = ConstraintSet.PARENT_ID
                    marginEnd = dip(19)
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                }
            }.layoutParams = FrameLayout.LayoutParams(matchParent, dip(58))
        }
    }

    /**
     * The primary constructor and init run first, so the text view already exists when the text
     * resource is set here.
     */
    constructor(ctx: Context, @StringRes textResource: Int) : this(ctx) {
        textView.textResource = textResource
    }

    val textView: TextView
        get() = findViewById(R.id.text)

    /**
     * Gives the label view to a caller-supplied block for configuration.
     */
    fun textView(call: (TextView) -> Unit) {
        call(findViewById<TextView>(R.id.text))
    }

    private val iconView: ImageView
        get() = findViewById(R.id.icon)

    /**
     * This property has no getter. Passing null leaves the current tint as it is.
     */
    var backgroundTintList: Int?
        @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
        get() = AnkoInternals.noGetter()
        set(@ColorRes id) {
            if (id != null) {
                // Only APIs above Lollipop use a tint list. On Lollipop itself and older versions,
                // a color filter is put on the background drawable instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    super.setBackgroundTintList(ContextCompat.getColorStateList(context, id))
                } else {
                    background.setColorFilter(ContextCompat.getColor(context, id), PorterDuff.Mode.SRC_IN)
                }
            }
        }

    var iconResource: Int?
        @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
        get() = AnkoInternals.noGetter()
        set(@DrawableRes id) {
            if (id == null) {
                resetIcon()
            } else {
                // The text alignment changes while an icon is shown, and resetIcon restores
                // centered text.
                textView.gravity = Gravity.START or Gravity.CENTER_HORIZONTAL
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(id)
            }
        }

    /**
     * Returns the label and icon to the state init builds: centered text, hidden icon, no
     * drawable.
     */
    private fun resetIcon() {
        textView.gravity = Gravity.CENTER
        iconView.visibility = View.GONE
        iconView.setImageDrawable(null)
    }

    var iconHeight: Int
        @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
        get() = AnkoInternals.noGetter()
        set(height) {
            val container = iconView
            (container.layoutParams as ViewGroup.LayoutParams).apply {
                this.height = height
                // The params are assigned back to the view so that it lays out again with the new
                // height.
                container.layoutParams = this
            }
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Sets the state on each child and on everything nested inside it, so the label and icon
        // follow the card.
        children.forEach {
            it.applyRecursively { view ->
                view.isEnabled = enabled
            }
        }
    }
}
