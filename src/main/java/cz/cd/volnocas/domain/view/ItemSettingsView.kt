/*
 * Builds a settings row entirely in code: a 1dp divider along the top, then a title on the left,
 * an optional value label and an optional small icon on the right. The init block creates every
 * child inside an inner ConstraintLayout and stores them in the lateinit fields. The companion ids
 * let the children's constraints refer to one another. After construction, setValue and
 * setIconSelector change the label and icon through those same fields.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

/**
 * Every colour and icon argument is a resource id. Null means that attribute is left at its
 * default and the icon stays hidden.
 */
class ItemSettingsView(context: Context,
                       private val title: String,
                       private val titleResColor: Int?,
                       private val value: String? = null,
                       private val valueResColor: Int?,
                       private val iconRes: Int?,
                       private val iconResColor: Int?) : ConstraintLayout(context) {

    /**
     * Gives an empty title, no value, no colours and no icon, so only the divider and a blank
     * padded row are visible.
     */
    constructor(context: Context) : this(context, "", null, null, null, null, null)

    /**
     * These are assigned during init, so setValue and setIconSelector work right after
     * construction. Reading a field before init finishes would throw.
     */
    lateinit var tvTitle: TextView
    lateinit var tvValue: TextView
    lateinit var ivIcon: ImageView
    lateinit var divider: View

    /**
     * The title's constraints point at labelId and the label's constraints point at iconId, so
     * these ids must stay distinct from one another.
     */
    companion object {
        val dividerId = R.id.viewDivider
        val iconId = R.id.icon
        val titleId = R.id.title
        val labelId = R.id.label
    }

    init {
        with(AnkoContext.createDelegate(this)) {

            constraintLayout {
                // Keeps the row at least 48.5dp tall even when the title's padding and text are
                // smaller.
                minHeight = dip(48.5f)
                backgroundColorResource = android.R.color.white
                setBackgroundResource(context.selectableBackgroundResource)
                layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

                divider = view {
                    id = dividerId
                    backgroundColorResource = R.color.lightGrey

                }.lparams(matchParent, dip(1)) {
                    // Zero is ConstraintLayout's parent id, so the divider spans the full width at
                    // the top.
                    topToTop = 0
                    startToStart = 0
                    endToEnd = 0
                }

                ivIcon = imageView {
                    id = iconId
                    // The icon starts hidden so that a row without an iconRes shows no icon slot.
                    // Passing an iconRes or calling setIconSelector makes it visible.
                    visibility = View.GONE

                    if (iconRes != null) {
                        imageResource = iconRes
                        visibility = View.VISIBLE
                    }

                    if (iconResColor != null) {
                        // SRC_IN repaints every opaque pixel of the icon in the given colour and
                        // keeps its shape.
                        setColorFilter(ContextCompat.getColor(ctx, iconResColor),
                                PorterDuff.Mode.SRC_IN)
                    }

                }.lparams(dip(15), dip(15)) {
                    // Constraining the top to the divider and the bottom to the parent centres the
                    // icon vertically in the row below the top edge. The label and title use the
                    // same pair.
                    topToTop = dividerId
                    bottomToBottom = 0
                    endToEnd = 0
                    marginEnd = dimen(R.dimen.settings_item_margin)
                }

                tvValue = textView {
                    id = labelId
                    textSize = 13.5f

                    if (valueResColor != null) {
                        textColorResource = valueResColor
                    }

                    if (value != null) {
                        text = value
                    }

                }.lparams(wrapContent, wrapContent) {
                    topToTop = dividerId
                    bottomToBottom = 0
                    // The label sits to the start of the icon, so it stays right-aligned next to
                    // it.
                    endToStart = iconId
                    marginEnd = dimen(R.dimen.settings_item_margin)
                }

                // The width of 0 means match constraints. The title stretches from the parent
                // start to the label and wraps instead of overlapping the value. Its vertical
                // padding, not the text alone, sets the row height above the minimum.
                tvTitle = textView(title) {
                    id = titleId
                    textSize = 15.2f

                    if (titleResColor != null) {
                        textColorResource = titleResColor
                    }

                    setPadding(0,
                            dimen(R.dimen.settings_item_margin),
                            0,
                            dimen(R.dimen.settings_item_margin))

                }.lparams(0, wrapContent) {
                    topToTop = dividerId
                    bottomToBottom = 0
                    startToStart = 0
                    endToStart = labelId
                    marginEnd = dip(10)
                    marginStart = dimen(R.dimen.settings_item_margin)

                }

            }
        }
    }

    /**
     * Makes the icon visible even when the constructor left it hidden and replaces its image with
     * the selector drawable. A tint set in the constructor stays on the ImageView.
     */
    fun setIconSelector(selectorRes: Int) {
        ivIcon.visibility = View.VISIBLE
        ivIcon.setImageDrawable(ContextCompat.getDrawable(context, selectorRes))
    }

    /**
     * Only the text is replaced. The colour from valueResColor is kept.
     */
    fun setValue(value: String) {
        tvValue.text = value
    }
}
