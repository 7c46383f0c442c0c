/*
 * Builds, in code, the screen for one competition: a gradient app bar with a centred title and a
 * close icon, above a scrolling card with the date range, a large image, an HTML description and
 * an optional link row. Each view is bound to a projection of CompetitionState through setTextBy,
 * setVisibleBy or observe, so it follows the state LiveData rather than being filled once. A
 * missing competition gives empty texts, a hidden link row and no image or description load. User
 * actions leave the view only as Event objects passed to sendEvent. The description's width is
 * computed once, while the view is built, from the display width.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.manager.ImageLinkManager
import cz.cd.volnocas.domain.view.TextViewWithRightIcon
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * Both constructor arguments go straight to StateViewComponent: the LiveData supplies the values
 * that the bindings below read, and the processor receives the events that sendEvent emits.
 */
class CompetitionUI(stateLiveData: LiveData<CompetitionState>, uiEventProcessor: EventProcessor) :
    StateViewComponent<CompetitionState>(stateLiveData, uiEventProcessor) {

    /**
     * Close is sent by the toolbar's close icon. OpenLink carries the competition url taken from
     * the state when the link row was last bound.
     */
    sealed class Event {
        object Close : Event()
        class OpenLink(val url: String) : Event()
    }

    /**
     * A CoordinatorLayout is the root so that the nested scroll view's ScrollingViewBehavior can
     * lay it out under the app bar and link their scrolling.
     */
    override fun ViewScope.createView(): CoordinatorLayout =
        coordinatorLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            backgroundColorResource = R.color.lightGrey

            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )

            appBarLayout {
                fitsSystemWindows = true
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )
                // The elevation is zero and the state list animator is null, so the bar stays flat
                // and its gradient runs into the content background.
                elevation = 0f
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // This clears the toolbar's default content insets, letting the constraint
                    // layout use the whole toolbar width for centring.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {
                        textView {
                            textSize = 16f
                            textColorResource = R.color.white
                            gravity = Gravity.CENTER
                            ellipsize = TextUtils.TruncateAt.END
                            maxLines = 2
                            // Evaluates to an empty text while there is no competition or no title.
                            setTextBy { state -> state.competition?.title?.let {
                                // The title is put into the competition_title format string rather
                                // than shown as it is.
                                this@textView.context.getString(R.string.competition_title, it)
                            }.orEmpty() }
                        }.lparams(matchConstraint, wrapContent) {
                            topToTop = 0
                            bottomToBottom = 0
                            startToStart = 0
                            endToEnd = 0
                            // The equal 40 dp margins on both sides keep the centred title clear
                            // of the close icon at the end and keep it centred on the bar.
                            marginStart = dip(40)
                            marginEnd = dip(40)
                        }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)
                            verticalPadding = dip(10)
                            id = R.id.iconClose
                            onSingleClick { sendEvent(Event.Close) }
                            setImageResource(R.drawable.ic_cross)
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = 0
                            bottomToBottom = 0
                            endToEnd = 0
                        }

                    }.lparams(matchParent, dip(50)) {
                        // The toolbar content is inset by the screen margin on both sides and
                        // raised 10 dp from the bottom inside its 50 dp height.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }
                }.lparams(matchParent, wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            }.lparams(matchParent, wrapContent)

            nestedScrollView {
                id = R.id.scrollView
                verticalLayout {
                    backgroundResource = R.drawable.bg_scrollable_content_blue
                    bottomPadding = dip(12)
                    // dip returns whole pixels. The card's corner radius and elevation are
                    // computed here, and elevation is used again in the web view width below.
                    val radius = dip(2.4f)
                    val elevation = dip(4f)

                    val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    // There is no top padding, so the card starts right under the app bar. The 38
                    // dp bottom padding leaves space below the card.
                    setPadding(margin, 0, margin, dip(38))

                    ankoView({ _MaterialCardView(it) }, theme = 0) {
                        id = R.id.cardProfile
                        this.radius = radius.toFloat()
                        cardElevation = elevation.toFloat()
                        // With compat padding the card adds inner padding for its shadow, and the
                        // corners are not inset for content overlap.
                        useCompatPadding = true
                        preventCornerOverlap = false

                        verticalLayout {
                            val textPadding = dip(38)

                            textView(R.string.competition_gather_points) {
                                textColorResource = R.color.greyish_brown
                                textSize = 16f
                                setPadding(textPadding, 0, textPadding, 0)
                            }.lparams(wrapContent, wrapContent) {
                                topMargin = dip(16)
                            }

                            textView {
                                textColorResource = R.color.textView_subtitle2
                                textSize = 13f
                                setPadding(textPadding, 0, textPadding, 0)
                                // The range is formatted from the parsed start and end dates, with
                                // false as the third argument. The text stays empty while there is
                                // no competition.
                                setTextBy { state ->
                                    state.competition?.run {
                                        DateTimeFormatter.eventRangeFormat(
                                            startDateParsed(),
                                            endDateParsed(),
                                            false
                                        )
                                    }.orEmpty()
                                }
                            }.lparams(wrapContent, wrapContent) {
                                topMargin = dip(16)
                            }

                            imageView {
                                scaleType = ImageView.ScaleType.CENTER

                                // The image link is rebuilt and loaded again on each competition
                                // emission. A null competition skips the load, so whatever the
                                // view already shows stays.
                                observe({ it.competition }) {
                                    it?.run {
                                        val link = ImageLinkManager(context).getImageLink(
                                            imageId,
                                            ImageLinkManager.ImageType.COMPETITION_IMAGE,
                                            ImageLinkManager.Quality.HIGHEST
                                        )
                                        // applyPlaceholders is applied to the Glide request before
                                        // it goes into this image view.
                                        Glide.with(ctx).load(link).applyPlaceholders().into(this@imageView)
                                    }
                                }

                            }.lparams(matchParent, dip(250)) {
                                topMargin = dip(20)
                            }

                            // Web view width: screen width minus card paddings, elevation and screen margins
                            val webWidth = getDeviceWidth(ctx) - textPadding * 2 - elevation
                            // Example: a 1080 px display at density 3 gives textPadding 114 and
                            // elevation 12, so webWidth is 1080 - 228 - 12 = 840. With a screen
                            // margin of 48 px, the width becomes 840 - 96 = 744. The value is
                            // fixed when the view is built and is not updated later.
                            val webViewWidth = (webWidth - dimen(R.dimen.default_screen_margin) * 2).toInt()

                            ankoView({ _WebView(it) }, theme = 0) {
                                visibility = View.VISIBLE
                                observe({ it.competition }) {
                                    it?.description?.let {
                                        // HTML is loaded only when a description exists, with the
                                        // text size forced to 16. A null description leaves the
                                        // previous content in place.
                                        loadDataWithOverriddenTextSize(16, it)
                                    }
                                }
                            }.lparams(webViewWidth, wrapContent) {
                                topMargin = dip(26)
                                bottomMargin = dip(10)
                                gravity = Gravity.CENTER_HORIZONTAL
                            }

                            frameLayout {
                                setBackgroundResource(context.selectableBackgroundResource)
                                // The row is visible only for a url that is not blank. A null
                                // competition or a null url hides it.
                                setVisibleBy { it.competition?.url?.isNotBlank() ?: false }
                                observe({ it.competition }) {
                                    // Each competition that has a url sets a click listener
                                    // sending that url. When the url is null, no listener is set,
                                    // and the row is hidden at that point.
                                    it?.url?.let { url ->
                                        onClick { sendEvent(Event.OpenLink(url)) }
                                    }
                                }

                                // A custom text view draws the "more about" label with a tinted
                                // right arrow, both in the same light blue, centred in the 80 dp
                                // row.
                                ankoView({
                                    TextViewWithRightIcon(
                                        it,
                                        R.string.competition_more_about_competition,
                                        R.color.blueCommonLight,
                                        R.drawable.ic_arrow_right,
                                        R.color.blueCommonLight
                                    )
                                }, theme = 0) {}.lparams(wrapContent, wrapContent) { gravity = Gravity.CENTER }

                            }.lparams(matchParent, dip(80))
                        }.lparams(matchParent, wrapContent)
                    }
                }.lparams(matchParent, wrapContent)
            }.lparams(matchParent, wrapContent) { behavior = AppBarLayout.ScrollingViewBehavior() }
        }

    /**
     * Returns the default display's width in pixels, filled into a new DisplayMetrics. It is used
     * only to size the web view above.
     */
    private fun getDeviceWidth(ctx: Context): Int {
        val displayMetrics = DisplayMetrics()
        ctx.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
