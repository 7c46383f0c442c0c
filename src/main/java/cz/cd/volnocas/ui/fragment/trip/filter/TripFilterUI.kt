/*
 * Builds the trip filter screen as one declarative view tree: a gradient panel with a toolbar
 * holding a done chip, a clear-filters link, tabs tied to a view pager, and a grey frame. Widgets
 * subscribe to fields of TripFilterState through observe, so each state change rewrites the link
 * text, rebuilds the pager adapter and renames the tabs. Taps are turned into Event values and
 * passed on through sendEvent. The tab layout and pager are stored in fields while the tree is
 * built, so the tab-title observer and setupWithViewPager can reach them once both exist.
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager

import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.common.extension.view.setDrawableLeft
import cz.cd.volnocas.domain.adapter.TripFilterPagerAdapter
import cz.cd.volnocas.domain.extension.model.findByIds
import cz.cd.volnocas.domain.extension.model.getAllChildren
import cz.cd.volnocas.domain.extension.model.getTripLabelsByRootParentId
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.tabLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Renders state from stateLiveData and forwards user actions to uiEventDelegate; all view work
 * happens in createView.
 */
class TripFilterUI(
        stateLiveData: LiveData<TripFilterState>,
        uiEventDelegate: EventProcessor
) : StateViewComponent<TripFilterState>(
        stateLiveData,
        uiEventDelegate) {

    /**
     * Assigned inside createView; reading either field before createView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    override fun ViewScope.createView(): View =
        constraintLayout {
            fitsSystemWindows = false
            // Transition names let the panel, the chip and the frame take part in shared element
            // transitions between screens.
            transitionName = "customPanel"
            id = R.id.customPanel

            background = DrawableHelper.getColoredBackgroundWithGradient(
                    gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                    colors = intArrayOf(
                            ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                            ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
            )

            // The root fills its parent in both directions, so the children's constraints are laid
            // out against the whole screen area.
            layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(matchParent, matchParent)

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    ankoView({ Chip(it) }, theme = 0) {
                        transitionName = "chipButton"

                        text = resources.getString(R.string.trip_filter_done_button_text)
                        isCloseIconVisible = false
                        textAppearance = R.style.ChipUncheckedText
                        isCheckedIconVisible = false
                        isCheckable = false

                        // The done chip asks for the chosen filters to be applied; the handling
                        // lives wherever uiEventDelegate sends Event.UpdateFilters.
                        onClick {
                            sendEvent(Event.UpdateFilters)
                        }
                    }.lparams(wrapContent, wrapContent) {
                        // Top and bottom constraints centre the chip vertically in the 50dp bar,
                        // and the end constraint pins it to the right edge.
                        topToTop = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                topToTop = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
            }

            textView {
                id = R.id.buttonBack
                setDrawableLeft(R.drawable.ic_clear_filters)
                textColor = Color.WHITE
                compoundDrawablePadding = dip(5)
                isClickable = true
                paintFlags = Paint.UNDERLINE_TEXT_FLAG

                // Counts the labels under every selected or disabled id, including children; a
                // count of 0 becomes null so the plain string is used. For example, if the
                // selected and disabled ids expand to 4 labels, the plural string gets 4 both as
                // its quantity and as its format argument.
                observe(
                        TripFilterState::labelContainer,
                        TripFilterState::selectedFilterIds,
                        TripFilterState::disabledFilterIds) { labels, selectedIds, disabledIds ->
                    val count = labels
                            ?.findByIds(selectedIds + disabledIds)
                            ?.getAllChildren()
                            ?.count()
                            ?.takeIf { it != 0 }

                    // A null labelContainer, no matching labels or a zero count all fall through
                    // to the non-plural text; both variants are lower-cased.
                    text = count
                            ?.let { resources.getQuantityString(R.plurals.trip_filter_clear_filters_button_text, it, it).toLowerCase() }
                            ?: resources.getString(R.string.trip_filter_clear_filters_button_text).toLowerCase()
                }

                // Clearing is only requested here; the state change that resets the selection
                // comes back through the observers above.
                onClick {
                    sendEvent(Event.ClearFilters)
                }
            }.lparams(wrapContent, wrapContent) {
                marginStart = dip(19)
                topToBottom = R.id.toolbar
                startToStart = ConstraintSet.PARENT_ID
                // The link is chained between the toolbar and the tab layout, so its vertical
                // place depends on both ids being present.
                bottomToTop = R.id.tabLayout
            }

            tabLayout {
                // Kept in the field so the tab-title observer and setupWithViewPager below can use
                // this instance.
                tabLayout = this
                setPadding(dip(12), 0, dip(12), 0)
                id = R.id.tabLayout

                setTabTextColors(ContextCompat.getColor(context, R.color.whiteTransparent),
                        ContextCompat.getColor(context, R.color.white))
                setSelectedTabIndicatorColor(Color.WHITE)
                backgroundColor = android.R.color.transparent
            }.lparams(matchConstraint, wrapContent) {
                topToBottom = R.id.buttonBack
                bottomToTop = R.id.viewPager
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }

            viewPager {
                viewPager = this

                id = R.id.viewPager
                // Keeps up to three pages on each side of the current one alive, so their
                // fragments are not recreated on every swipe.
                offscreenPageLimit = 3

                // Every emission creates a fresh adapter from the owner's fragment manager; when
                // pageLabels is null, the new adapter is installed without labels or titles.
                observe(
                        TripFilterState::pageTripLabels,
                        TripFilterState::preselectedFilterIds,
                        TripFilterState::disabledFilterIds) { pageLabels, preselectedIds, disabledIds ->
                    adapter = TripFilterPagerAdapter(owner.requireFragmentManager()).also { adapter ->
                        pageLabels?.also {
                            adapter.tripLabels = pageLabels

                            // Every page label must have a name, because the !! throws on a null
                            // name.
                            val titles = pageLabels.map { it.name!! }
                            adapter.pageTitles = titles

                            adapter.preselectedLabelIds = preselectedIds
                            adapter.disabledLabelIds = disabledIds

                            // Called after all four adapter fields are set, so the pager reads
                            // titles, labels and id sets that match.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }.lparams(matchConstraint, matchConstraint) {
                topToBottom = R.id.tabLayout
                bottomToBottom = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }

            // Tab titles show how many active filters belong under each page label
            observe(
                    TripFilterState::labelContainer,
                    TripFilterState::pageTripLabels,
                    TripFilterState::selectedFilterIds,
                    TripFilterState::disabledFilterIds) { labelContainer, pageLabels, selectedIds, disabledIds ->
                labelContainer
                        ?.also { container ->
                            val filters = container.findByIds(selectedIds + disabledIds)

                            // Tab index and page-label index line up because the tabs take their
                            // titles from the adapter's page titles in the same order. getTabAt
                            // returns null for an index past the last tab, and the safe call then
                            // skips that label.
                            pageLabels
                                    ?.also { labels ->
                                        labels.forEachIndexed { index, label ->

                                            val labelFilter = filters!!.getAllChildren()!!
                                                    .getTripLabelsByRootParentId(container, label.id)

                                            // A label "Nature" with 2 active filters under its
                                            // root becomes "Nature (2)"; with 0 it is just
                                            // "Nature".
                                            tabLayout.getTabAt(index)?.text = labelFilter!!
                                                    .count()
                                                    .takeIf { it > 0 }
                                                    ?.let { "${label.name} ($it)" }
                                                    ?: label.name.toString()
                                        }
                                    }
                        }
            }

            // Links the tabs to the pager so tab taps and swipes stay in step; it runs during
            // createView, after both fields have been assigned above.
            tabLayout.setupWithViewPager(viewPager)

            view {
                // The light grey frame carries its own transition name and is constrained below
                // the pager, across the full width.
                id = R.id.layoutFrame
                transitionName = "layoutFrame"
                backgroundColorResource = R.color.lightGrey
            }.lparams(matchConstraint, matchConstraint) {
                topToBottom = R.id.viewPager
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
            }
        }

    /**
     * These are the only two actions this screen sends: applying the current choice and clearing
     * all filters.
     */
    sealed class Event {
        object UpdateFilters : Event()
        object ClearFilters : Event()
    }
}
