/*
 * Builds this app's own and third-party widgets inside Anko layout DSL blocks, as extension
 * functions on ViewManager. Most builders go through Anko's ankoView, which creates the view from
 * a context, runs the caller's init block on it and adds it to the parent. The context is wrapped
 * in the theme when a non-zero theme is given. No-argument overloads forward an empty block. Where
 * a builder applies its own settings, their place relative to init decides which side wins:
 * settings made in the factory or before init can be changed by the caller, settings made after
 * init cannot. Components built through createView hand the caller both the root view and the
 * component object.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.Toolbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import at.blogc.android.views.ExpandableTextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.facebook.shimmer.Shimmer
import com.github.abdularis.piv.VerticalScrollParallaxImageView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.rd.PageIndicatorView

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.AudioView
import cz.cd.volnocas.domain.view.DifficultyView
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.ErrorStateView
import cz.cd.volnocas.domain.view.ItemSettingsButton
import cz.cd.volnocas.domain.view.ItemSettingsView
import cz.cd.volnocas.domain.view.TextViewWithRightIcon
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design._AppBarLayout

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Both values go straight to the AppButton constructor; theme 0 means the factory gets the
 * parent's context without any theme wrapping.
 */
inline fun ViewManager.appButton(text: Int, init: AppButton.() -> Unit): AppButton {
    return ankoView({ AppButton(it, text) }, 0, init)
}

inline fun ViewManager.appButton(init: AppButton.() -> Unit): AppButton {
    return ankoView({ AppButton(it) }, 0, init)
}

/**
 * Resolves to the init overload with an empty block, so the button keeps only what the AppButton
 * constructor sets.
 */
inline fun ViewManager.appButton(): AppButton = appButton {}

/**
 * Same pattern as appButton, passing the int on to the ItemSettingsButton constructor.
 */
inline fun ViewManager.itemSettingsButton(text: Int, init: ItemSettingsButton.() -> Unit): ItemSettingsButton {
    return ankoView({ ItemSettingsButton(it, text) }, 0, init)
}

inline fun ViewManager.itemSettingsButton(init: ItemSettingsButton.() -> Unit): ItemSettingsButton {
    return ankoView({ ItemSettingsButton(it) }, 0, init)
}

inline fun ViewManager.itemSettingsButton(): ItemSettingsButton = itemSettingsButton {}

/**
 * The factory sets the ripple, size, appearance, colour, transparent tint, zero elevation and no
 * state list animator, so init can still change any of them. The text is set after init, so a
 * setText inside init is replaced by this resource.
 */
inline fun ViewManager.materialButtonText(text: Int, init: MaterialButton.() -> Unit): MaterialButton {
    return ankoView({ MaterialButton(it).apply {
        this.setRippleColorResource(R.color.mtrl_btn_text_btn_ripple_color)
        this.textSize = 14f
        // textAppearance is applied after textSize, so a size defined in that style would replace
        // the 14sp set above.
        this.textAppearance = R.style.TextAppearance_Body2
        this.textColorResource = R.color.blueCommonLight
        this.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        // With the transparent tint hiding the filled background, zero elevation and no state list
        // animator, the button casts no shadow and does not animate its elevation on press.
        this.elevation = 0f
        this.stateListAnimator = null
    } }, 0) {
        init()
        setText(text)
    }
}

/**
 * Same styling as the overload above, but the text is left to init.
 */
inline fun ViewManager.materialButtonText(init: MaterialButton.() -> Unit): MaterialButton {
    return ankoView( { MaterialButton(it).apply {
        this.setRippleColorResource(R.color.mtrl_btn_text_btn_ripple_color)
        this.textSize = 14f
        this.textAppearance = R.style.TextAppearance_Body2
        this.textColorResource = R.color.blueCommonLight
        this.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        this.elevation = 0f
        this.stateListAnimator = null
    } }, 0, init)
}

/**
 * A non-zero theme makes Anko wrap the context in that theme before the ChipGroup is built, so the
 * group takes its style attributes from that theme.
 */
inline fun ViewManager.chipGroup(theme: Int = 0): ChipGroup = chipGroup({}, theme)
inline fun ViewManager.chipGroup(init: ChipGroup.() -> Unit, theme: Int = 0) = ankoView({ ChipGroup(it) }, theme, init)
/**
 * A call with only a lambda matches this overload, which behaves like the one above with theme 0.
 */
inline fun ViewManager.chipGroup(init: ChipGroup.() -> Unit) = ankoView({ ChipGroup(it) }, 0, init)

inline fun ViewManager.chip(theme: Int = 0): Chip = chip({}, theme)
inline fun ViewManager.chip(init: Chip.() -> Unit, theme: Int = 0) = ankoView({ Chip(it) }, theme, init)
inline fun ViewManager.chip(init: Chip.() -> Unit) = ankoView({ Chip(it) }, 0, init)

inline fun ViewManager.scrollingPagerIndicator(): ScrollingPagerIndicator = scrollingPagerIndicator {}
inline fun ViewManager.scrollingPagerIndicator(init: ScrollingPagerIndicator.() -> Unit) = ankoView({ ScrollingPagerIndicator(it) }, 0, init)

inline fun ViewManager.pageIndicatorView(): PageIndicatorView = pageIndicatorView {}
inline fun ViewManager.pageIndicatorView(init: PageIndicatorView.() -> Unit) = ankoView({ PageIndicatorView(it) }, 0, init)

inline fun ViewManager.videoView(): VideoView = videoView {}
inline fun ViewManager.videoView(init: VideoView.() -> Unit) = ankoView({ VideoView(it) }, 0, init)

inline fun ViewManager.expandableLinearLayout(): _ExpandableLinearLayout = expandableLinearLayout {}
inline fun ViewManager.expandableLinearLayout(init: _ExpandableLinearLayout.() -> Unit): _ExpandableLinearLayout {
    return ankoView({ _ExpandableLinearLayout(it) }, 0, init)
}

inline fun ViewManager.materialCardView(): _MaterialCardView = materialCardView {}
inline fun ViewManager.materialCardView(init: _MaterialCardView.() -> Unit): _MaterialCardView {
    return ankoView({ _MaterialCardView(it) }, 0, init)
}

/**
 * Alias of materialCardView taking the same block.
 */
inline fun ViewManager.card(init: _MaterialCardView.() -> Unit): _MaterialCardView = materialCardView(init)

inline fun ViewManager.customWebView(): _WebView = customWebView {}
inline fun ViewManager.customWebView(init: _WebView.() -> Unit): _WebView {
    return ankoView({ _WebView(it) }, 0, init)
}

/**
 * Alias of customWebView.
 */
inline fun ViewManager.webView(init: _WebView.() -> Unit): _WebView = customWebView(init)

inline fun ViewManager.expandableTextView(): ExpandableTextView = expandableTextView {}
inline fun ViewManager.expandableTextView(init: ExpandableTextView.() -> Unit): ExpandableTextView {
    return ankoView(
        { ExpandableTextView(it) }, 0, init)
}


inline fun ViewManager.lottieAnimationView(): LottieAnimationView = lottieAnimationView {}
inline fun ViewManager.lottieAnimationView(init: LottieAnimationView.() -> Unit): LottieAnimationView {
    return ankoView(
        { LottieAnimationView(it) }, 0, init)
}

/**
 * Uses the default alphas of 1 for the base and 0.5 for the highlight.
 */
inline fun ViewManager.shimmerFrameLayout(): _ShimmerFrameLayout = shimmerFrameLayout {}
/**
 * The shimmer is built and set after init, so a shimmer configured in init is replaced. Only the
 * two alphas can be chosen, and the duration is 1700 ms. With the defaults, the base is fully
 * opaque and the highlight is drawn at alpha 0.5.
 */
inline fun ViewManager.shimmerFrameLayout(
    baseAlpha: Float = 1f,
    highlightAlpha: Float = 0.5f,
    init: _ShimmerFrameLayout.() -> Unit
): _ShimmerFrameLayout {
    return ankoView( { _ShimmerFrameLayout(it) }, 0) {
        init()
        setShimmer(Shimmer.AlphaHighlightBuilder().apply {
            setBaseAlpha(baseAlpha)
            setHighlightAlpha(highlightAlpha)
            setDuration(1700L)
        }.build())
    }
}

inline fun ViewManager.viewPager2(): ViewPager2 { return viewPager2 {} }
inline fun ViewManager.viewPager2(init: ViewPager2.() -> Unit): ViewPager2 {
    return ankoView({ ViewPager2(it) }, 0, init)
}

/**
 * Loads the circular_progress raw animation, loops it endlessly and restarts from the first frame
 * on each repeat.
 */
inline fun ViewManager.lottieCircularProgress(): LottieAnimationView = lottieCircularProgress {}
inline fun ViewManager.lottieCircularProgress(init: LottieAnimationView.() -> Unit): LottieAnimationView {
    return ankoView({
        LottieAnimationView(it).apply {
            setAnimation(R.raw.circular_progress)
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
        }
    }, 0) {
        // playAnimation comes after init, so the animation starts with whatever init changed, such
        // as speed or repeat count.
        init()
        playAnimation()
    }
}

inline fun ViewManager.lineChart(): LineChart = lineChart {  }
inline fun ViewManager.lineChart(init: LineChart.() -> Unit): LineChart {
    return ankoView({ LineChart(it) }, 0, init)
}

/**
 * Builds with empty strings for all four values and ignores both callback arguments.
 */
inline fun ViewManager.difficultyView(
    theme: Int = 0
): View = difficultyView(theme) { _, _ -> }

/**
 * DifficultyView is created outside the factory so that the same object can be handed to init
 * together with its root view. The factory receives the context already wrapped in the theme, so
 * createView builds in that theme. The trailing block given to ankoView is empty because all setup
 * runs in init, inside the factory and before the view is added to the parent.
 */
inline fun ViewManager.difficultyView(
    theme: Int = 0,
    difficulty: String = "",
    duration: String = "",
    distance: String = "",
    points: String = "",
    init: (View, DifficultyView)->Unit
): View {
    val difficultyView = DifficultyView(difficulty, duration, distance, points)
    return ankoView( {
        difficultyView.createView(AnkoContext.create(it)).also { view -> init(view, difficultyView) }
    }, theme) {}
}

/**
 * titleRes may be null while textRes is required. init gets the created root view and the
 * EmptyStateView, and no theme wrapping is applied.
 */
inline fun ViewManager.emptyStateView(
    @StringRes titleRes: Int?,
    @StringRes textRes: Int,
    init: (View, EmptyStateView)->Unit
): View {
    val emptyStateView = EmptyStateView(titleRes, textRes)
    return ankoView( { emptyStateView.createView(AnkoContext.create(it)).also { view -> init.invoke(view, emptyStateView) } }, 0) {}
}

inline fun ViewManager.errorStateView(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int? = null,
    @StringRes textRes: Int? = null,
    @StringRes retryTextRes: Int,
    noinline onClick: (() -> Unit),
    init: (View, ErrorStateView) -> Unit
): View {
    // onClick must be noinline because it is passed as a value into the ErrorStateView constructor
    // rather than called here. Inside the also block, it names the created view and shadows the
    // factory's context parameter, so init receives the view.
    val errorStateView = ErrorStateView(iconRes, titleRes, textRes, retryTextRes, onClick)
    return ankoView( { errorStateView.createView(AnkoContext.create(it)).also { init.invoke(it, errorStateView) } }, 0) {}
}

/**
 * Forwards every argument to the init overload with an empty block.
 */
inline fun ViewManager.itemSettingsView(
    title: String = "",
    @ColorRes titleResColor: Int = R.color.blueCommonLight,
    value: String = "",
    @ColorRes valueResColor: Int = R.color.textview_subtitle_default,
    @DrawableRes iconRes: Int? = null,
    @ColorRes iconResColor: Int? = null
): ItemSettingsView = itemSettingsView(title, titleResColor, value, valueResColor, iconRes, iconResColor){}

inline fun ViewManager.itemSettingsView(
    title: String = "",
    @ColorRes titleResColor: Int = R.color.blueCommonLight,
    value: String = "",
    @ColorRes valueResColor: Int = R.color.textview_subtitle_default,
    @DrawableRes iconRes: Int? = null,
    @ColorRes iconResColor: Int? = null,
    init: ItemSettingsView.() -> Unit
): ItemSettingsView {
    // The six values are given to the ItemSettingsView constructor before init runs, so init sees
    // a view already built with them.
    return ankoView({ ItemSettingsView(it, title, titleResColor, value, valueResColor, iconRes, iconResColor) }, 0, init)
}

inline fun ViewManager.textViewWithRightIcon(
    @StringRes titleRes: Int? = null,
    @ColorRes titleColorRes: Int = R.color.blueCommonLight,
    @DrawableRes iconRes: Int? = null,
    @ColorRes iconColorRes: Int = R.color.blueCommonLight,
    init: TextViewWithRightIcon.() -> Unit
): TextViewWithRightIcon {
    // Unlike itemSettingsView, the icon colour here is not nullable and defaults to the same
    // colour as the title.
    return ankoView({ TextViewWithRightIcon(it, titleRes, titleColorRes, iconRes, iconColorRes) }, 0, init)
}

inline fun ViewManager.audioView(init: AudioView.() -> Unit): AudioView {
    return ankoView({ AudioView(it) }, 0, init)
}

inline fun ViewManager.verticalScrollParallaxImageView(init: (VerticalScrollParallaxImageView.() -> Unit)): VerticalScrollParallaxImageView {
    return ankoView({VerticalScrollParallaxImageView(it)}, 0, init)
}

inline fun ViewManager.iconView(@DrawableRes imageResource: Int, @ColorRes tintColorRes: Int? = null, selectable: Boolean = false, setDefaultVerticalPadding: Boolean = false): ImageView = iconView(imageResource, tintColorRes, selectable, setDefaultVerticalPadding) {}

inline fun ViewManager.iconView(@DrawableRes imageResource: Int, @ColorRes tintColorRes: Int? = null, selectable: Boolean = false, setDefaultVerticalPadding: Boolean = false, init: ImageView.() -> Unit): ImageView {
    // ::ImageView serves as the factory, so the view is built from the unwrapped parent context.
    return ankoView(::ImageView, 0){
        // SRC_IN keeps the drawable's shape and alpha but paints it in the single tint colour. A
        // null tintColorRes leaves the drawable's own colours.
        tintColorRes?.let { setColorFilter(ContextCompat.getColor(context, it), PorterDuff.Mode.SRC_IN) }
        // Uses the resource returned by getSelectableBackgroundBorderlessResource as the
        // background.
        if(selectable) setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
        // Adds 10dp at the top and 10dp at the bottom; horizontal padding is untouched.
        if(setDefaultVerticalPadding) verticalPadding = dip(10)
        init()
        // the image is applied after init so it cannot be overridden there
        setImageResource(imageResource)
    }
}

/**
 * Both colour resources are resolved to colour ints first, and the gradient then runs left to
 * right from bgGradientStart to bgGradientEnd. init runs last, so it may replace the background,
 * elevation or animator set here.
 */
inline fun ViewManager.stdAppBarLayout(@ColorRes bgGradientStart: Int, @ColorRes bgGradientEnd: Int, init: _AppBarLayout.() -> Unit): AppBarLayout = ankoView({ _AppBarLayout(it)}, 0) {

    fitsSystemWindows = true
    backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ContextCompat.getColor(context, bgGradientStart), ContextCompat.getColor(context, bgGradientEnd)))
    elevation = 0f
    // Clearing the state list animator as well as setting elevation 0 keeps a state change from
    // animating the elevation back.
    stateListAnimator = null

    init()
}

/**
 * The caller's init configures the ConstraintLayout placed inside the toolbar, not the toolbar
 * itself. Every toolbar built here gets the id R.id.toolbar, so two of them in one hierarchy share
 * that id.
 */
inline fun ViewManager.stdToolbar(fitsSystemWindows: Boolean = true, init: _ConstraintLayout.() -> Unit): Toolbar = toolbar {
    setId(R.id.toolbar)
    // this. is needed because the parameter of the same name shadows the view property; without it
    // the line would try to assign the read-only parameter.
    this.fitsSystemWindows = fitsSystemWindows

    backgroundColorResource = android.R.color.transparent

    // Zero insets let the inner layout start at the toolbar's edges, so the horizontal spacing
    // comes only from the margins set below.
    setContentInsetsAbsolute(0,0)

    // The content row is 50dp tall and spans the toolbar width minus default_screen_margin on each
    // side, with 10dp kept below it.
    constraintLayout(init).lparams {
        width = matchParent
        height = dip(50)
        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        bottomMargin = dip(10)
    }
}


/**
 * Inline wrapper that forwards to the full version with an empty block.
 */
inline fun ViewManager.greyLoadingView(
    cornersLeft: Boolean = true,
    cornersRight: Boolean = true,
    cornersRadius: Float = 0f
): View {
    return greyLoadingView(cornersLeft, cornersRight, cornersRadius) {}
}

fun ViewManager.greyLoadingView(
    cornersLeft: Boolean = true,
    cornersRight: Boolean = true,
    cornersRadius: Float = 0f,
    init: View.() -> Unit
): View {
    // The grey drawable is set before init, so init may replace the background.
    return view {
        background = DrawableHelper.getLoadingGreyDrawable(context, cornersLeft, cornersRight, cornersRadius)
        init()
    }
}

inline fun ViewManager.appTextView(): AppCompatTextView = appTextView {}
fun ViewManager.appTextView(init: AppCompatTextView.() -> Unit): AppCompatTextView
{
    return ankoView(::AppCompatTextView, 0, init)
}

/**
 * Alias of appTextView.
 */
fun ViewManager.appCompatTextView(init: AppCompatTextView.() -> Unit): AppCompatTextView = appTextView(init)

/**
 * setText runs after init, so text set in init is replaced by this resource.
 */
inline fun ViewManager.appTextView(@StringRes text: Int, init: AppCompatTextView.() -> Unit): AppCompatTextView {
    return ankoView(::AppCompatTextView, 0) {
        init()
        setText(text)
    }
}

/**
 * Track and thumb are set before init so the caller can swap them. switchMinWidth 0 removes the
 * minimum width, so the switch's size comes from its drawables.
 */
inline fun ViewManager.appSwitch(init: SwitchCompat.() -> Unit): SwitchCompat {
    return ankoView(::SwitchCompat, 0){
        setTrackResource(R.drawable.ic_switch_track_49dp)
        setThumbResource(R.drawable.ic_switch_thumb)
        switchMinWidth = 0
        init()
    }
}

/**
 * The bar is inflated from a layout rather than constructed, so its style comes from that XML.
 * Inflating with a null root drops any layout params from the XML root, which leaves sizing to the
 * caller's lparams. The cast throws if the layout's root is not an AppCompatRatingBar.
 */
inline fun ViewManager.appRatingBar(init: AppCompatRatingBar.() -> Unit): AppCompatRatingBar {

    return ankoView({
        val inflater: LayoutInflater = it
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.include_rating_bar, null) as AppCompatRatingBar
    }, 0, {
        init()
    })
}

/**
 * Same as appRatingBar, but with the include_rating_bar_big layout.
 */
inline fun ViewManager.appRatingBarBig(init: AppCompatRatingBar.() -> Unit): AppCompatRatingBar {

    return ankoView({
        val inflater: LayoutInflater = it
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.include_rating_bar_big, null) as AppCompatRatingBar
    }, 0, {
        init()
    })
}

/**
 * A mode of -1 lets the spinner take its dialog or dropdown mode from its style; passing a
 * specific spinner mode forces that one.
 */
inline fun ViewManager.appCompatSpinner(mode: Int = -1, init: AppCompatSpinner.() -> Unit): AppCompatSpinner
{
    return ankoView({ AppCompatSpinner(it, mode) }, 0, init)
}
