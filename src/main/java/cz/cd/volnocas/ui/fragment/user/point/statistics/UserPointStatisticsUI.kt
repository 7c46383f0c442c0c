/*
 * Builds the user points statistics screen in code with the Anko DSL, on top of
 * StateViewComponent, and returns a CoordinatorLayout that holds a gradient app bar and a nested
 * scroll view with two cards. The views hook onto parts of UserPointStatisticsState through
 * observe and setVisibleBy. Each callback gets the selected value, so the avatar, score title,
 * subtitle, transfer button and history list redraw from whatever the state holds. Taps on the
 * close icon and the transfer button go out as Event objects through sendEvent. The history rows
 * are given to ApiUserPointsStatisticsAdapter, which gets the same eventProcessor.
 */
package cz.cd.volnocas.ui.fragment.user.point.statistics

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.ApiUserPointsStatisticsAdapter
import cz.cd.volnocas.domain.extension.glideLoad
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.helper.GlideApp
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Takes the state LiveData and the event processor and passes both to StateViewComponent. That
 * superclass supplies observe, setVisibleBy and sendEvent, which every binding below uses.
 */
class UserPointStatisticsUI(
        stateLiveData: LiveData<UserPointStatisticsState>,
        eventProcessor: EventProcessor
) : StateViewComponent<UserPointStatisticsState>(stateLiveData, eventProcessor) {

    /**
     * Builds the whole tree at once. The ids set here (cardImage, cardLabel, textTitle,
     * textSubtitle, viewDivider, cardBlock) are what the ConstraintLayout params of sibling views
     * point to.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        appBarLayout {
            fitsSystemWindows = true
            // Paints the bar with a left-to-right gradient between the two blue colour resources,
            // resolved against this view's context.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    ContextCompat.getColor(this.context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(this.context, R.color.bgGradientBlueEnd)
            ))
            elevation = 0.0f
            // AppBarLayout sets its own elevation through its state list animator, so clearing it
            // keeps the zero elevation set just above and the bar stays flat.
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true

                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default content insets, so the inner layout's horizontal
                // extent is set only by the screen margin below.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(this.context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.selectableBackgroundBorderlessResource)
                        verticalPadding = dip(10)
                        id = R.id.iconClose
                        // Closing is not done here; the view only reports Event.Close and leaves
                        // the handling to whoever processes events.
                        onClick {
                            sendEvent(Event.Close)
                        }
                        imageResource = R.drawable.ic_cross
                    }.lparams {
                        // With top, bottom and end pinned to the parent, the icon sits vertically
                        // centred at the right edge of the 50dp row.
                        topToTop = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }.lparams(width = matchParent, height = dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(width = matchParent, height = wrapContent)

        nestedScrollView {
            id = R.id.scrollView

            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_blue
                horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                // Stops children such as the RecyclerView from taking focus, which could make the
                // scroll view jump to them when they are laid out.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                materialCardView {
                    id = R.id.cardBlock
                    // dip returns an Int, so 2.4dp is rounded to whole pixels before it becomes
                    // the float radius.
                    radius = dip(2.4f).toFloat()
                    cardElevation = dip(4).toFloat()
                    // Compat padding leaves room inside the card for its shadow. With corner
                    // overlap prevention off, the content is not inset to clear the rounded
                    // corners.
                    useCompatPadding = true
                    preventCornerOverlap = false
                    constraintLayout {
                        padding = dip(21)

                        materialCardView {
                            id = R.id.cardImage
                            elevation = 0f
                            // A 48dp radius on the 96dp-square card below gives a full circle,
                            // which clips the avatar round.
                            radius = dip(48).toFloat()
                            setCardBackgroundColor(ContextCompat.getColor(this@createView.ctx, R.color.lightGrey))

                            imageView {
                                scaleType = ImageView.ScaleType.FIT_CENTER

                                // Runs with the current user on each update. Glide loads only when
                                // the user is non-null and has a non-null imageUrl; a null user or
                                // a null imageUrl falls through to the placeholder.
                                observe({ it.user }) {
                                    var loaded = false

                                    if (it != null) {
                                        val imageUrl = it.imageUrl
                                        if (imageUrl != null) {
                                            loaded = true
                                            // Resets the 10dp padding that showDefaultAvatar may
                                            // have set earlier, so a loaded photo fills the
                                            // circle.
                                            padding = dip(0)
                                            this@createView.ctx.glideLoad(imageUrl).into(this)
                                        }
                                    }
                                    if (!loaded) {
                                        showDefaultAvatar(this, this@createView)
                                    }
                                }
                            }.lparams(width = matchParent, height = matchParent) {
                                gravity = Gravity.CENTER
                            }
                        }.lparams(width = dip(96), height = dip(96)) {
                            topToTop = ConstraintSet.PARENT_ID
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                            topMargin = dip(10)
                        }

                        // Small white badge with the points icon, placed over the bottom edge of
                        // the avatar.
                        materialCardView {
                            id = R.id.cardLabel
                            elevation = dip(2).toFloat()
                            radius = dip(22).toFloat()
                            setCardBackgroundColor(ContextCompat.getColor(this@createView.ctx, R.color.white))

                            imageView {
                                imageResource = R.drawable.ic_points_15dp
                            }.lparams(width = dip(24), height = dip(27)) {
                                gravity = Gravity.CENTER
                            }
                        }.lparams(width = dip(44), height = dip(44)) {
                            // Pinning both its top and its bottom to the avatar's bottom centres
                            // the 44dp badge on that edge, so 22dp overlaps the avatar and 22dp
                            // hangs below it.
                            topToBottom = R.id.cardImage
                            bottomToBottom = R.id.cardImage
                            startToStart = R.id.cardImage
                            endToEnd = R.id.cardImage
                        }

                        textView {
                            id = R.id.textTitle
                            textAppearance = R.style.TextAppearance_H5
                            textColorResource = R.color.brown_grey
                            setTypeface(typeface, Typeface.BOLD)

                            observe({it.score}) {
                                // When score is null the text is left as it was rather than
                                // cleared.
                                it?.let {
                                    text = resources.getString(R.string.user_points_statistics_points_amount_title, it.totalScore)
                                }
                            }
                        }.lparams(width = wrapContent, height = wrapContent) {
                            topToBottom = R.id.cardLabel
                            topMargin = dip(12)
                            startToStart = R.id.cardLabel
                            endToEnd = R.id.cardLabel
                        }

                        textView {
                            id = R.id.textSubtitle
                            textAppearance = R.style.TextAppearance_Body2
                            gravity = Gravity.CENTER

                            // Members with an active loyalty program get a plain string formatted
                            // with loyaltyPoints. Everyone else, including a null user, gets HTML
                            // with the no-points URL formatted in. LinkMovementMethod is what
                            // makes links in that HTML clickable.
                            observe({it.user}) { user ->
                                text = if (user != null && user.hasActiveLoyaltyProgram) {
                                    resources.getString(R.string.user_points_statistics_subtitle_with_loyalty, user.loyaltyPoints)
                                } else {
                                    val url = resources.getString(R.string.cd_no_points_url)
                                    HtmlCompat.fromHtml(resources.getString(R.string.user_points_statistics_subtitle_without_loyalty, url), HtmlCompat.FROM_HTML_MODE_COMPACT)
                                }
                                movementMethod = LinkMovementMethod.getInstance()
                            }

                        }.lparams(width = matchConstraint, height = wrapContent) {
                            topToBottom = R.id.textTitle
                            topMargin = dip(13)
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                            marginStart = dip(10)
                            marginEnd = dip(10)
                        }

                        appButton(R.string.user_points_statistics_points_add_button_title) {
                            // The button is shown only when a user exists and has an active
                            // loyalty program; in every other case it is hidden.
                            setVisibleBy { it.user != null && it.user!!.hasActiveLoyaltyProgram }
                            // Gets both selected values together. The score falls back to 0 when
                            // null, so the button is enabled only for a positive score while no
                            // transfer is running. For example, score 5 and not transferring
                            // enables it; score null, or score 5 while transferring, disables it.
                            observe({it.pointsTransferring}, {it.currentScore}) { isTransferring, score ->
                                val hasPointsToTransfer = (score ?: 0) > 0
                                isEnabled = hasPointsToTransfer && !isTransferring
                            }

                            onClick {
                                // Only reports the request; the button stays enabled until the
                                // state's pointsTransferring or currentScore changes.
                                sendEvent(Event.PointsTransfer)
                            }
                        }.lparams(width = matchConstraint, height = wrapContent) {
                            topToBottom = R.id.textSubtitle
                            topMargin = dip(20)
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                        }
                    }
                }.lparams(width = matchParent, height = wrapContent)

                materialCardView {
                    radius = dip(2.4f).toFloat()
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    // The history card is shown only while the state has a score, which is also
                    // where its rows come from.
                    setVisibleBy { it.score != null }
                    constraintLayout {
                        textView {
                            // Reuses the textTitle id from the first card. The divider's
                            // topToBottom resolves against this sibling because ConstraintLayout
                            // looks up ids among its own children.
                            id = R.id.textTitle
                            textAppearance = R.style.TextAppearance_Body2
                            gravity = Gravity.CENTER
                            setText(R.string.user_points_statistics_history_overview_title)
                        }.lparams(width = matchConstraint, height = wrapContent) {
                            topToTop = ConstraintSet.PARENT_ID
                            topMargin = dip(24)
                            startToStart = ConstraintSet.PARENT_ID
                            marginStart = dip(40)
                            endToEnd = ConstraintSet.PARENT_ID
                            marginEnd = dip(40)
                        }

                        view {
                            id = R.id.viewDivider
                            backgroundColorResource = R.color.brown_grey
                        }.lparams(width = matchConstraint, height = dip(1)) {
                            startToStart = ConstraintSet.PARENT_ID
                            marginStart = dip(19)
                            endToEnd = ConstraintSet.PARENT_ID
                            marginEnd = dip(19)
                            topToBottom = R.id.textTitle
                            topMargin = dip(13)
                        }

                        recyclerView {
                            layoutManager = LinearLayoutManager(ctx)
                            // Nested scrolling is turned off, so the outer NestedScrollView
                            // scrolls the whole page and the list lays out at its full wrapContent
                            // height.
                            isNestedScrollingEnabled = false
                            // Lets rows draw into the 10dp top and bottom padding instead of being
                            // clipped at it.
                            clipToPadding = false
                            setPadding(0, dip(10), 0, dip(10))

                            val adapter = ApiUserPointsStatisticsAdapter(eventProcessor)
                            this.adapter = adapter
                            observe({it.score}) {
                                 // A null score sets the adapter's points to null.
                                 adapter.points = it?.history
                            }
                        }.lparams(width = matchParent, height = wrapContent) {
                            marginStart = dip(24)
                            marginEnd = dip(24)
                            topToBottom = R.id.viewDivider
                        }

                    }
                }.lparams(width = matchParent, height = wrapContent) {
                    // Sits 17dp below the first card and is tied to the parent bottom with an 18dp
                    // margin, which ends the scrolling content.
                    topToBottom = R.id.cardBlock
                    topMargin = dip(17)
                    bottomToBottom = ConstraintSet.PARENT_ID
                    bottomMargin = dip(18)
                }
            }.lparams(width = matchParent, height = wrapContent)
        }.lparams(width = matchParent, height = wrapContent) {
            // The standard CoordinatorLayout behaviour that places the scroll view below the app
            // bar and tracks its offset.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    // Shows the placeholder profile icon when the user has no image
    private fun showDefaultAvatar(imageView: ImageView, viewScope: ViewScope) {
        // The 10dp padding shrinks the placeholder inside the circle. Clearing Glide on the view
        // cancels any pending request, so a late image load cannot replace the placeholder. The
        // icon is set as the background, not the image, so clearing the image does not remove it.
        with(imageView) {
            padding = dip(10)
        }
        GlideApp.with(viewScope.ctx).clear(imageView)
        imageView.setBackgroundResource(R.drawable.ic_profile)
    }

    /**
     * The only two events this view sends: Close from the toolbar icon and PointsTransfer from the
     * add-points button. Both are stateless singletons.
     */
    sealed class Event {
        object Close : Event()
        object PointsTransfer : Event()
    }
}
