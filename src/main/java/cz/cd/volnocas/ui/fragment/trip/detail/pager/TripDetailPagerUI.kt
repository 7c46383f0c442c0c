/*
 * Builds the trip detail screen in code: a coordinator root with a gradient app bar holding a
 * toolbar row of icons, and a full-size pager below it. The state LiveData drives which icons
 * show, the favourite star and its click action, and the pager's adapter and starting page. User
 * taps and page selections leave the view as Event values through sendEvent, so the owner reacts
 * to events rather than to the views. The toolbar icons are laid out by constraints that point
 * from one icon to the next, so adding or removing an icon means relinking its neighbours'
 * constraints.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.domain.adapter.TripDetailPagerAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * Hands the state stream and event processor to StateViewComponent; createView builds the tree
 * once, and the observe and isVisibleBy bindings inside it react to later state changes.
 */
class TripDetailPagerUI(
    stateLiveData: LiveData<TripDetailPagerState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<TripDetailPagerState>(stateLiveData, uiEventProcessor) {

    /**
     * Every user action this screen reports. OnPageChanged carries a nullable tripId because it is
     * read from templateIds, which may be null.
     */
    sealed class Event {
        object Back: Event()
        object ToProfile: Event()
        data class OnPageChanged(val position: Int, val tripId: Int?): Event()
        object Delete: Event()
        data class OnFavorite(val favorite: Boolean): Event()
        object Share: Event()
    }

    override fun ViewScope.createView(): CoordinatorLayout =
        coordinatorLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            backgroundColorResource = R.color.bgGrey_ebebeb
            appBarLayout {
                fitsSystemWindows = true
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )
                elevation = 0f
                // The app bar's default state list animator can set its own elevation, so it is
                // removed as well to keep the 0f elevation set just above.
                stateListAnimator = null

                this.toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // Drops the toolbar's default content insets so the constraint layout can span
                    // the full toolbar width.
                    setContentInsetsAbsolute(0, 0)
                    constraintLayout {
                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.toolbar_icon_color),
                                PorterDuff.Mode.SRC_IN
                            )
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            id = R.id.iconCancel
                            onSingleClick { sendEvent(Event.Back) }
                            imageResource = R.drawable.ic_cancel_39dp
                        }.lparams(dip(39), dip(39)) {
                            topToTop = LayoutParams.PARENT_ID
                            bottomToBottom = LayoutParams.PARENT_ID
                            startToStart = LayoutParams.PARENT_ID
                        }
                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.toolbar_icon_color),
                                PorterDuff.Mode.SRC_IN
                            )
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            verticalPadding = dip(10)
                            id = R.id.iconRemove
                            // Compares with true, so a null selectedItemDownloaded hides the icon
                            // just like false does.
                            isVisibleBy = { it.selectedItemDownloaded == true }
                            onClick { sendEvent(Event.Delete) }
                            imageResource = R.drawable.ic_bin_24dp
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = LayoutParams.PARENT_ID
                            bottomToBottom = LayoutParams.PARENT_ID
                            // The end icons are chained end-to-start: remove, rate, share, then
                            // profile, which is pinned to the parent end. Removing an icon
                            // requires repointing the endToStart of the icon before it.
                            endToStart = R.id.iconRate
                            marginEnd = resources.getDimensionPixelSize(R.dimen.default_toolbar_icon_margin)
                        }
                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.toolbar_icon_color),
                                PorterDuff.Mode.SRC_IN
                            )
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            verticalPadding = dip(10)
                            id = R.id.iconRate
                            // Reruns whenever currentTrip or favoriteUpdating changes. The star is
                            // hidden while there is no trip or while an update is pending, so it
                            // cannot be tapped twice mid-update. The click listener is replaced on
                            // each run and sends the requested new value: for a trip that is
                            // already a favourite, the full star shows and a tap sends
                            // OnFavorite(false).
                            observe(
                                { it.currentTrip },
                                { it.favoriteUpdating }
                            ) { template, favoriteUpdating ->
                                val isFavorite = template?.isFavorite ?: false
                                visibility = if (template == null || favoriteUpdating) View.GONE else View.VISIBLE
                                if (isFavorite) {
                                    imageResource = R.drawable.ic_star_full_24dp
                                    onClick { sendEvent(Event.OnFavorite(false)) }
                                } else {
                                    imageResource = R.drawable.ic_star_24dp
                                    onClick { sendEvent(Event.OnFavorite(true)) }
                                }
                            }
                            // Placeholder image shown until the first state value reaches the
                            // observer.
                            imageResource = R.drawable.ic_star_24dp
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = LayoutParams.PARENT_ID
                            bottomToBottom = LayoutParams.PARENT_ID
                            endToStart = R.id.iconShare
                            marginEnd = resources.getDimensionPixelSize(R.dimen.default_toolbar_icon_margin)
                        }
                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.toolbar_icon_color),
                                PorterDuff.Mode.SRC_IN
                            )
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            verticalPadding = dip(10)
                            id = R.id.iconShare
                            onClick { sendEvent(Event.Share) }
                            imageResource = R.drawable.ic_share_24dp
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = LayoutParams.PARENT_ID
                            bottomToBottom = LayoutParams.PARENT_ID
                            endToStart = R.id.iconProfile
                            marginEnd = resources.getDimensionPixelSize(R.dimen.default_toolbar_icon_margin)
                        }
                        // Unlike the other icons, the profile icon is tinted white instead of
                        // toolbar_icon_color.
                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.white),
                                PorterDuff.Mode.SRC_IN
                            )
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            verticalPadding = dip(10)
                            id = R.id.iconProfile
                            onSingleClick { sendEvent(Event.ToProfile) }
                            imageResource = R.drawable.ic_profile
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = LayoutParams.PARENT_ID
                            bottomToBottom = LayoutParams.PARENT_ID
                            endToEnd = LayoutParams.PARENT_ID
                        }
                    }.lparams(matchParent, dip(50)) {
                        // The icon row is 50dp high, inset by the screen margin on both sides and
                        // lifted 10dp off the toolbar's bottom edge.
                        setMarginStart(resources.getDimensionPixelSize(R.dimen.default_screen_margin))
                        setMarginEnd(resources.getDimensionPixelSize(R.dimen.default_screen_margin))
                        bottomMargin = dip(10)
                    }
                }.lparams(matchParent, wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            }.lparams(matchParent, wrapContent)
            ankoView({
                object : ViewPager(it) {
                    // Nested pagers get the horizontal scroll before this one
                    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
                        // Returns true for any child ViewPager, whatever the direction dx. This
                        // stops the outer pager from intercepting even when the inner pager is at
                        // its last page, so swiping past that page does not turn the outer page.
                        // Other views keep the default check.
                        if (v != this && v is ViewPager) {
                            return true
                        }
                        return super.canScroll(v, checkV, dx, x, y)
                    }
                }
            }, 0) {
                id = R.id.viewPager
                // Reruns whenever the id list, the templates or the selected id changes. Each run
                // rebuilds the adapter, so the pager starts over from the state instead of keeping
                // its old pages.
                observe(
                    { it.templateIds },
                    { it.templates },
                    { it.selectedItemId }
                ) { templateIds, templates, selectedItemId ->
                    clearOnPageChangeListeners()
                    val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            (adapter as? FragmentStatePagerAdapter)?.getItem(position)
                            // templateIds is the list captured in this run, so the id matches the
                            // adapter built from that same list. If the list is null, tripId is
                            // null.
                            sendEvent(Event.OnPageChanged(position, templateIds?.get(position)))
                        }
                    }
                    // When templateIds is null, the old adapter and page stay in place, but the
                    // new listener is still added below.
                    templateIds?.let { ids ->
                        this.adapter = TripDetailPagerAdapter(
                            owner.requireFragmentManager(),
                            ids,
                            templates
                        )
                        // The saved currentPosition wins when present. Otherwise the position is
                        // the index of selectedItemId, and a missing id (-1) is raised to 0. For
                        // example, with ids [5, 8, 13] and no saved position, selectedItemId 8
                        // gives 1 and selectedItemId 99 gives 0.
                        val position = withStateValue({ it.currentPosition }) { pos ->
                            pos ?: ids.indexOf(selectedItemId).coerceAtLeast(0)
                        }
                        // false jumps to the page without the smooth-scroll animation.
                        setCurrentItem(position, false)
                        // The listener is not registered yet, so setCurrentItem does not reach it.
                        // Calling it by hand sends exactly one OnPageChanged for the starting
                        // page.
                        pageChangeListener.onPageSelected(position)
                    }
                    // Registered only after the initial selection, so from here on it reports only
                    // later swipes or page changes.
                    addOnPageChangeListener(pageChangeListener)
                }
            }.lparams(matchParent, matchParent) {
                // Lets the coordinator place the pager below the app bar and tie its scrolling to
                // the app bar.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
}
