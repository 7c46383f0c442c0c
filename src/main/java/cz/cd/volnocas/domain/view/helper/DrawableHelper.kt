/*
 * Creates GradientDrawable backgrounds (plain, two-colour gradient, and a grey loading
 * placeholder), state selectors for drawables and colours, tinted drawables, drawables looked up
 * by resource name, and map marker icon generators. The three colour presets pass their resource
 * colours to the gradient builder. Callers such as the bottom menu helper combine the selector and
 * tint helpers. Both marker builders put a centred TextView with the id amu_text into an
 * IconGenerator, sized from the marker's intrinsic width, so that the generator's label text is
 * drawn over the marker.
 */
package cz.cd.volnocas.domain.view.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.google.maps.android.ui.IconGenerator

import cz.cd.volnocas.R

import org.jetbrains.anko.dip

import kotlin.math.roundToInt

object DrawableHelper {

    /**
     * A stroke is added only when both the stroke colour and the width are given; if only one is
     * passed, it is ignored. A null radius gives square corners, and isOval replaces the rectangle
     * with an oval.
     */
    fun getColoredBackgroundWithGradient(gradientOrientation: GradientDrawable.Orientation,
                                         colors: IntArray,
                                         strokeColor: Int? = null,
                                         strokeWidthInPx: Int? = null,
                                         radiusInPx: Float? = null,
                                         isOval: Boolean = false) = GradientDrawable().apply {
        orientation = gradientOrientation
        shape = if (isOval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        setColors(colors)
        if (strokeColor != null && strokeWidthInPx != null) {
            setStroke(strokeWidthInPx, strokeColor)
        }
        cornerRadius = radiusInPx ?: 0f    // 0px radius for no corners
    }

    fun getColoredBackground(solidColor: Int,
                             strokeColor: Int? = null,
                             strokeWidthInPx: Int? = null,
                             radiusInPx: Float? = null,
                             isOval: Boolean = false) = GradientDrawable().apply {
        shape = if (isOval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        setColor(solidColor)
        if (strokeColor != null && strokeWidthInPx != null) {
            setStroke(strokeWidthInPx, strokeColor)
        }
        cornerRadius = radiusInPx ?: 0f    // 0px radius for no corners
    }

    /**
     * Left-to-right gradient from the start colour to the end colour, with no stroke. The red and
     * green variants below differ only in their colour resources.
     */
    fun getCommonBlueBackgroundWithGradient(ctx: Context, radiusInPx: Float? = null): GradientDrawable {
        val bgGradientColors = intArrayOf(
                ContextCompat.getColor(ctx, R.color.bgGradientBlueStart),
                ContextCompat.getColor(ctx, R.color.bgGradientBlueEnd))
        return getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                bgGradientColors,
                radiusInPx = radiusInPx)
    }

    fun getCommonRedBackgroundWithGradient(ctx: Context, radiusInPx: Float? = null): GradientDrawable {
        val bgGradientColors = intArrayOf(
                ContextCompat.getColor(ctx, R.color.bgGradientRedStart),
                ContextCompat.getColor(ctx, R.color.bgGradientRedEnd))
        return getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                bgGradientColors,
                radiusInPx = radiusInPx)
    }

    fun getCommonGreenBackgroundWithGradient(ctx: Context, radiusInPx: Float? = null): GradientDrawable {
        val bgGradientColors = intArrayOf(
                ContextCompat.getColor(ctx, R.color.bgGradientGreenStart),
                ContextCompat.getColor(ctx, R.color.bgGradientGreenEnd))
        return getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                bgGradientColors,
                radiusInPx = radiusInPx)
    }

    //Common white background for menu
    fun getCommonWhiteBackground(ctx: Context) = getColoredBackground(ContextCompat.getColor(
            ctx, R.color.bottom_menu_bg_default))

    /**
     * The corner radius is cornersRadius in dp when it is positive. It falls back to 2.4dp when
     * cornersRadius is 0 and at least one side wants corners, and it is 0 in every other case,
     * including a negative cornersRadius. For example, the defaults round all four corners by
     * 2.4dp.
     */
    fun getLoadingGreyDrawable(ctx: Context, cornersLeft: Boolean = true, cornersRight: Boolean = true, cornersRadius: Float = 0f) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        val radius: Float = if (cornersRadius > 0f) {
            ctx.dip(cornersRadius).toFloat()
        } else if (cornersRadius == 0f && (cornersLeft || cornersRight)) {
            ctx.dip(2.4f).toFloat()
        } else {
            0f
        }
        val rLeft: Float = if (cornersLeft) radius else 0f
        val rRight: Float = if (cornersRight) radius else 0f
        // The array holds one x,y pair per corner, starting at the top left and going clockwise,
        // so the left corners are the first and last pairs. With cornersRight = false and a radius
        // r, it is [r, r, 0, 0, 0, 0, r, r].
        val borderRadii = floatArrayOf(rLeft, rLeft, rRight, rRight, rRight, rRight, rLeft, rLeft)
        cornerRadii = borderRadii   //corners ordered clockwise from top left
        setColor(ContextCompat.getColor(ctx, R.color.lightGrey))
    }

    /**
     * Returns state list drawable with four states: default, pressed, selected and checked.
     */
    fun getStateListDrawable(defaultDrawable: Drawable, selectedDrawable: Drawable) = StateListDrawable().apply {
        // Mutating gives each drawable its own state, so changes made through the selector do not
        // reach other drawables loaded from the same resource.
        defaultDrawable.mutate()
        selectedDrawable.mutate()
        // A StateListDrawable uses the first entry that matches, so the empty default spec must be
        // added last; placed earlier, it would match every state and hide the selected drawable.
        addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
        addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        addState(intArrayOf(android.R.attr.state_checked), selectedDrawable)
        addState(intArrayOf(), defaultDrawable)
    }

    /**
     * Each state spec is paired by index with the colour at the same position, and the first match
     * wins, so the empty spec must stay last. Unlike the drawable selector, the activated state
     * also maps to the selected colour.
     */
    fun getColorStateList(defaultColor: Int, selectedColor: Int): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf())

        val colors = intArrayOf(
                selectedColor,
                selectedColor,
                selectedColor,
                selectedColor,
                defaultColor)

        return ColorStateList(states, colors)
    }

    /**
     * color is a colour resource id that is resolved here. The passed drawable itself is mutated,
     * filtered and returned. SRC_ATOP paints the colour only where the drawable is opaque, so its
     * shape and transparency are kept.
     */
    fun getColoredDrawable(ctx: Context, drawable: Drawable, color: Int) = drawable.apply {
        mutate()
        setColorFilter(ContextCompat.getColor(ctx, color), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Returns [Drawable] object, by getting its id by name from resource.
     */
    fun getDrawableByName(ctx: Context, imageName: String): Drawable? = try {
        // An unknown name makes getIdentifier return 0, and loading id 0 throws, so the exception
        // is turned into null.
        AppCompatResources.getDrawable(ctx, ctx.resources.getIdentifier(imageName, "drawable", ctx.packageName))
    } catch (e: Exception) {
        null
    }

    /**
     * An active pin uses the selected-pin resource and the active text style. Any other pin is a
     * 20dp circle, light blue when passed and red otherwise. The content view is set up only if
     * the drawable resolved, but the text appearance is always applied.
     */
    fun createJourneyIconGenerator(context: Context, active: Boolean, passed: Boolean): IconGenerator {
        val iconGenerator = IconGenerator(context)

        val iconDrawable: Drawable?
        val iconTextAppearance = if (active) {
            val activeMarker = ContextCompat.getDrawable(context, R.drawable.ic_gps_pin_selected)
            iconDrawable = activeMarker
            R.style.TextAppearance_Pin_Active
        } else {
            val defaultMarker = GradientDrawable().apply {
                val color = ContextCompat.getColor(context, if (passed) R.color.blueCommonLight else R.color.bgGradientRedEnd)
                setColor(color)
                shape = GradientDrawable.OVAL
                setSize(context.dip(20), context.dip(20))
            }
            iconDrawable = defaultMarker
            R.style.TextAppearance_Pin
        }
        if (iconDrawable != null) {
            val mTextView = TextView(context)
            mTextView.id = R.id.amu_text
            val widthHeight = iconDrawable.intrinsicWidth
            // The label area is as wide as the marker and 90% as tall. For example, a 20dp circle
            // at density 3 is 60px wide, which gives 60 × 54px.
            mTextView.layoutParams = ViewGroup.LayoutParams(widthHeight, (widthHeight * 0.9).roundToInt())
            mTextView.gravity = Gravity.CENTER
            iconGenerator.setContentView(mTextView)
            iconGenerator.setBackground(iconDrawable)
        }
        iconGenerator.setTextAppearance(iconTextAppearance)
        return iconGenerator
    }

    /**
     * Same as the passed, inactive journey marker: a light blue 20dp circle with the regular pin
     * text style and no active variant.
     */
    fun createMapIconGenerator(context: Context): IconGenerator {
        val iconGenerator = IconGenerator(context)

        val defaultMarker = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.blueCommonLight))
            shape = GradientDrawable.OVAL
            setSize(context.dip(20), context.dip(20))
        }
        defaultMarker.let {
            val mTextView = TextView(context)
            mTextView.id = R.id.amu_text
            val widthHeight = it.intrinsicWidth
            mTextView.layoutParams = ViewGroup.LayoutParams(widthHeight, (widthHeight * 0.9).roundToInt())
            mTextView.gravity = Gravity.CENTER
            iconGenerator.setContentView(mTextView)
            iconGenerator.setBackground(it)
        }
        iconGenerator.setTextAppearance(R.style.TextAppearance_Pin)
        return iconGenerator
    }

}
