/*
 * Builds the trip statistics screen in code with Anko inside a CoordinatorLayout: a gradient app
 * bar with a close icon, then a scrolling area holding a profile card (avatar, cup badge, title,
 * subtitle) and a statistics card with a list. Views subscribe to parts of the state through
 * observe and setVisibleBy: the avatar follows user, while the list card's visibility and the
 * adapter's data follow statistics. The close icon's click is the only UI event sent here. It goes
 * to the view model as Event.Close, which turns it into a Navigation.Close command for the
 * fragment.
 */
package cz.cd.volnocas.ui.fragment.user.trip.statistics

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.ApiUserTripStatisticsAdapter
import cz.cd.volnocas.domain.extension.glideLoad
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.helper.GlideApp
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class UserTripStatisticsUI(
        stateLiveData: LiveData<UserTripStatisticsState>,
          eventProcessor: EventProcessor
) : StateViewComponent<UserTripStatisticsState>(
        stateLiveData,
        eventProcessor
) {

    /**
     * Sent through sendEvent and matched in the view model's onUIEvent, which needs a branch for
     * each new subclass.
     */
    sealed class Event {
        object Close : Event()
    }

    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        // header
        appBarLayout {
            fitsSystemWindows = true

            // Left-to-right gradient between the two blue colours, resolved against this view's
            // context.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                            ContextCompat.getColor(
                                    this.context,
                                    R.color.bgGradientBlueStart
                            ),
                            ContextCompat.getColor(
                                    this.context,
                                    R.color.bgGradientBlueEnd
                            )
                    )
            )
            // AppBarLayout drives its elevation through a state list animator, so zeroing
            // elevation alone would not hold; removing the animator keeps the bar flat against the
            // content below.
            elevation = 0F
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent

                // Drops the toolbar's default content insets so the inner row starts at the edge
                // and its own margins set the spacing.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        // SRC_IN keeps only the icon's shape and paints it white, whatever colours
                        // the drawable has.
                        setColorFilter(
                                ContextCompat.getColor(
                                        this.context,
                                        R.color.white
                                ),
                                PorterDuff.Mode.SRC_IN
                        )

                        backgroundResource = context.getSelectableBackgroundBorderlessResource()
                        verticalPadding = dip(10)
                        id = R.id.iconClose
                        // The click does not navigate here: the event reaches the view model,
                        // which sends Navigation.Close, and the fragment then pops the back stack.
                        setOnClickListener {
                            sendEvent(Event.Close)
                        }
                        setImageResource(R.drawable.ic_cross)
                    }.lparams {
                        // Vertically centred in the row and pinned to its end; validate() applies
                        // the constraint changes made in this block, as in the blocks below.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                        validate()
                    }
                }.lparams(matchParent, dip(50)) {
                    // The 50dp row plus its 10dp bottom margin takes 60dp of the 65dp toolbar.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }

            }.lparams(matchParent, dip(65)) {
                scrollFlags = SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent, wrapContent)

        nestedScrollView {
            id = R.id.scrollView

            // content
            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_blue
                // Horizontal padding equal to the screen margin lines both cards up with the close
                // row in the app bar.
                horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

                // theme = 0 creates the card without wrapping its context in another theme.
                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    id = R.id.cardBlock
                    // dip returns whole pixels, so 2.4dp is truncated before the Float conversion:
                    // at density 3 it gives 7px, not 7.2.
                    radius = dip(2.4F).toFloat()
                    cardElevation = dip(4).toFloat()
                    // Compat padding reserves room for the shadow inside the card's bounds; with
                    // corner overlap prevention off, content is not inset for the rounded corners.
                    useCompatPadding = true
                    preventCornerOverlap = false

                    constraintLayout {
                        ankoView({ _MaterialCardView(it) }, theme = 0) {
                            id = R.id.cardImage

                            elevation = 0F
                            // A 48dp radius on the 96dp square card makes it a circle that clips
                            // the avatar.
                            radius = dip(48).toFloat()

                            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lightGrey))

                            imageView {
                                scaleType = ImageView.ScaleType.FIT_CENTER

                                // Re-styles the image each time the user part of the state is
                                // delivered: a photo fills the circle edge to edge, while the
                                // fallback draws the profile icon as background, inset by 10dp on
                                // the grey card.
                                observe({ it.user }) { user ->
                                    val imageUrl = user?.imageUrl
                                    if (imageUrl != null) {
                                        padding = dip(0)
                                        background = null

                                        ctx.glideLoad(imageUrl).into(this)
                                    } else {
                                        padding = dip(10)

                                        // Cancels any pending Glide load into this view and drops
                                        // its image, so a photo from an earlier user cannot appear
                                        // over the placeholder.
                                        GlideApp.with(ctx).clear(this)
                                        backgroundResource = R.drawable.ic_profile
                                    }
                                }
                            }.lparams(matchParent, matchParent) {
                                gravity = Gravity.CENTER
                            }

                        }.lparams(dip(96), dip(96)) {
                            // Centred horizontally at the top of the card, 29dp down.
                            topToTop = PARENT_ID
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topMargin = dip(29)
                            validate()
                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {
                            id = R.id.cardLabel
                            // Higher elevation than the avatar card (0) makes the badge draw above
                            // it where they overlap.
                            elevation = dip(2).toFloat()
                            radius = dip(22).toFloat()
                            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.white))

                            imageView {
                                setImageResource(R.drawable.ic_cup_56dp)
                            }.lparams(dip(24), dip(27)) {
                                gravity = Gravity.CENTER
                            }
                        }.lparams(dip(44), dip(44)) {
                            // Constraining both top and bottom to the avatar's bottom edge centres
                            // the badge on that edge, so it straddles the circle's lower rim.
                            topToBottom = R.id.cardImage
                            bottomToBottom = R.id.cardImage
                            startToStart = R.id.cardImage
                            endToEnd = R.id.cardImage
                            validate()
                        }

                        textView {
                            id = R.id.textTitle
                            textAppearance = R.style.TextAppearance_Body1
                            setText(R.string.user_trip_statistics_title)
                        }.lparams(wrapContent, wrapContent) {
                            // Start and end tied to the badge centre the title under it, 12dp
                            // below.
                            topToBottom = R.id.cardLabel
                            topMargin = dip(12)
                            startToStart = R.id.cardLabel
                            endToEnd = R.id.cardLabel
                            validate()
                        }

                        textView {
                            id = R.id.textSubtitle
                            textAppearance = R.style.TextAppearance_Body2
                            setText(R.string.user_trip_statistics_subtitle)
                        }.lparams(wrapContent, wrapContent) {
                            topToBottom = R.id.textTitle
                            topMargin = dip(6)
                            // The bottom constraint to the parent closes the vertical chain, so
                            // the wrap-content card ends 21dp below the subtitle.
                            bottomToBottom = PARENT_ID
                            bottomMargin = dip(21)
                            startToStart = R.id.textTitle
                            endToEnd = R.id.textTitle
                            validate()
                        }
                    }

                }.lparams(matchParent, wrapContent) {
                    validate()
                }

                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    radius = dip(2.4F).toFloat()
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    // Hidden while statistics is null, which holds until the view model's load
                    // succeeds and stays so if it fails.
                    setVisibleBy { it.statistics != null }

                    recyclerView {
                        layoutManager = LinearLayoutManager(ctx)
                        // The NestedScrollView does the scrolling; this list lays out all rows at
                        // wrap-content height and moves with the page.
                        isNestedScrollingEnabled = false
                        // Rows are not clipped at the 10dp top and bottom padding set below.
                        clipToPadding = false
                        setPadding(0, dip(10), 0, dip(10))

                        addItemDecoration(
                                VerticalItemSeparator(
                                        ContextCompat.getDrawable(
                                                ctx,
                                                R.drawable.divider_navigation_label
                                        )!!
                                )
                        )

                        // The adapter is handed the same event processor this UI sends its own
                        // events through.
                        val adapter = ApiUserTripStatisticsAdapter(
                                uiEventProcessor = eventProcessor
                        )
                        this.adapter = adapter

                        // Each statistics update, including the initial null, is assigned straight
                        // to the adapter.
                        observe({ it.statistics }) { adapter.statistics = it }

                    }.lparams(matchParent, wrapContent) {
                        marginStart = dip(24)
                        marginEnd = dip(24)
                    }
                }.lparams(matchParent, wrapContent) {
                    // Placed 17dp below the profile card.
                    topToBottom = R.id.cardBlock
                    topMargin = dip(17)
                    validate()
                }

            }.lparams(matchParent, wrapContent)
        }.lparams(matchParent, wrapContent) {
            // Lets the CoordinatorLayout lay the scroll view out below the app bar rather than
            // under it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }
}
