/*
 * Builds the trip list screen as an Anko view tree bound to TripListState: a gradient app bar
 * holding a toolbar of icons, a date card, a row of selected label chips with a filter button, and
 * a content frame below it. State comes in through isVisibleBy and observe lambdas that read
 * fields of TripListState, while toolbar, card and state-view actions leave through sendEvent as
 * Event objects for the EventProcessor. The content frame stacks an empty view, a calendar empty
 * view, an error view and a RecyclerView, each shown by its own state condition. The RecyclerView
 * switches between TripSearchListAdapter in calendar mode and ApiTripAdapter otherwise, reusing
 * the current adapter when its type already matches.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.domain.adapter.ApiTripAdapter
import cz.cd.volnocas.domain.adapter.TripSearchListAdapter
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.ErrorStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import java.text.DateFormat

/**
 * Passes the state LiveData and processor to StateViewComponent; isVisibleBy, observe, sendEvent
 * and eventProcessor used below are inherited from it.
 */
class TripListUI(
    stateLiveData: LiveData<TripListState>,
    processor: EventProcessor
) : StateViewComponent<TripListState>(stateLiveData, processor) {

    /**
     * Each event is a singleton with no payload, so a handler learns only which control was used,
     * not any value from the screen.
     */
    sealed class Event {
        object Profile : Event()

        object Map : Event()

        object Search : Event()

        object Sort : Event()

        object ShowDatePicker : Event()

        object ShowFilterPicker : Event()

        object Refresh : Event()
    }

    /**
     * The content frame at the end carries ScrollingViewBehavior, which lays it out below the
     * AppBarLayout inside this CoordinatorLayout.
     */
    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        appBarLayout {
            fitsSystemWindows = true
            // The same two color resources and orientation are used for customPanel further down,
            // so both share one gradient.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            // AppBarLayout's default state list animator sets its elevation, so it is cleared too;
            // otherwise the zero elevation set here could be replaced.
            elevation = 0f
            stateListAnimator = null
            toolbar {
                id = R.id.toolbar

                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default content insets, so the screen margins on the inner
                // ConstraintLayout alone decide where the icons sit.
                setContentInsetsAbsolute(0, 0)
                constraintLayout {
                    // This icon has no horizontal constraint and so sits at the start edge; the
                    // map and search icons chain after it through startToEnd.
                    imageView {
                        setColorFilter(
                            ContextCompat.getColor(context, R.color.toolbar_icon_color),
                            PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(this.context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        id = R.id.iconDropdown
                        onClick { sendEvent(Event.Sort) }
                        setImageResource(R.drawable.ic_menu_drop_24dp)
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                    }

                    imageView {
                        setColorFilter(
                            ContextCompat.getColor(context, R.color.toolbar_icon_color),
                            PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(this.context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        id = R.id.map
                        onSingleClick { sendEvent(Event.Map) }
                        setImageResource(R.drawable.ic_map_24dp)
                    }.lparams {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToEnd = R.id.iconDropdown
                        marginStart = ctx.resources.getDimensionPixelSize(R.dimen.default_toolbar_icon_margin)
                    }
                    imageView {
                        setColorFilter(
                            ContextCompat.getColor(context, R.color.toolbar_icon_color),
                            PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(this.context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        id = R.id.iconSearch
                        onSingleClick { sendEvent(Event.Search) }
                        setImageResource(R.drawable.ic_search_24dp)
                    }.lparams {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToEnd = R.id.map
                        marginStart = ctx.resources.getDimensionPixelSize(R.dimen.default_toolbar_icon_margin)
                    }
                    imageView {
                        setColorFilter(
                            ContextCompat.getColor(context, R.color.toolbar_icon_color),
                            PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(this.context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        // Pinned to the end edge with endToEnd, apart from the chain of three
                        // icons at the start.
                        id = R.id.iconProfile
                        onSingleClick { sendEvent(Event.Profile) }
                        setImageResource(R.drawable.ic_profile)
                    }.lparams {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    // Side margins plus the fixed 50dp height define the icon row; each icon is
                    // centred vertically in it by topToTop and bottomToBottom.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }

            // Card with the selected date, shown only in calendar mode
            ankoView({ _MaterialCardView(it) }, theme = 0) {
                // The whole card is shown only while the state is in calendar mode.
                isVisibleBy = { it.hasCalendar }

                constraintLayout {
                    editText {
                        id = R.id.editText1
                        backgroundColor = Color.TRANSPARENT
                        textAppearance = R.style.TextAppearance_Body2
                        singleLine = true
                        // Not focusable, so a tap does not open the keyboard; the click handler
                        // below opens the date picker instead and the text is only set from state.
                        isFocusable = false

                        // Re-formats whenever specifiedDate changes, using DateFormat's default
                        // date style for the device locale.
                        observe({ it.specifiedDate }) { date -> setText(DateFormat.getDateInstance().format(date)) }
                        onClick { sendEvent(Event.ShowDatePicker) }
                    }.lparams(matchConstraint, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        // With matchConstraint width, the text stretches from the start edge to
                        // the calendar icon and never runs under it.
                        endToStart = R.id.icon
                        startToStart = PARENT_ID
                        marginStart = dip(15)
                        marginEnd = dip(15)
                    }

                    imageView {
                        id = R.id.icon
                        // Both the text field and this icon send ShowDatePicker, so either one
                        // opens the picker.
                        onClick { sendEvent(Event.ShowDatePicker) }
                        setImageResource(R.drawable.ic_calendar)
                    }.lparams(dip(24), dip(24)) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                        marginEnd = dip(15)
                    }
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, dip(50)) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.default_filter_margin)
            }

            // Selected trip labels next to the filter button
            frameLayout {
                constraintLayout {
                    horizontalScrollView {
                        // Only the chip strip hides when no labels are selected; the filter button
                        // next to it stays visible.
                        isVisibleBy = { it.hasSelectedTripLabels }

                        // A 50dp fading edge on a horizontal scroll signals that more chips lie
                        // outside the visible row.
                        setFadingEdgeLength(context.dip(50))
                        isHorizontalScrollBarEnabled = false
                        overScrollMode = View.OVER_SCROLL_ALWAYS
                        isHorizontalFadingEdgeEnabled = true
                        ankoView({ ChipGroup(it) }, theme = 0) {
                            // Single line keeps every chip in one row, so overflow becomes
                            // horizontal scrolling instead of wrapping.
                            isSingleLine = true
                            chipSpacingHorizontal = dip(8)

                            observe({ it.commonFilterTripLabels }) { labels ->
                                this.removeAllViews()
                                labels?.forEach { label ->
                                    ankoView({ Chip(it) }, theme = 0) {
                                        textAppearance = R.style.ChipUncheckedText
                                        text = label.name
                                        isCloseIconVisible = false
                                        isCheckedIconVisible = false
                                        isCheckable = false
                                        // Chips here only display a label name; they are neither
                                        // checkable nor clickable.
                                        isClickable = false
                                    }
                                }
                            }
                        }.lparams(matchParent, wrapContent)
                    }.lparams(matchConstraint, wrapContent) {
                        startToStart = PARENT_ID
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        // Ends at the filter button, so a long row of labels scrolls behind it and
                        // does not cover it.
                        endToStart = R.id.button
                    }

                    ankoView({ Chip(it) }, theme = 0) {
                        textAppearance = R.style.ChipUncheckedText
                        // Shared-element transitions match views by this string, so it has to stay
                        // equal to the name used on the other side of the transition.
                        transitionName = "chipButton"
                        id = R.id.button
                        // Loaded with a null theme, so the drawable is not resolved against any
                        // theme.
                        chipIcon = resources.getDrawable(R.drawable.ic_filters, null)
                        isCloseIconVisible = false
                        isCheckedIconVisible = false
                        isCheckable = false
                        onClick { sendEvent(Event.ShowFilterPicker) }

                        observe({ it.commonFilterTripLabels }) {
                            // A null list or size zero falls through to the plain button text;
                            // with 3 labels, takeIf keeps 3 and getQuantityString gets 3 both as
                            // the plural quantity and as the format argument.
                            val text = (it?.size)?.takeIf { count -> count != 0 }
                                ?.let { opt ->
                                    this.resources.getQuantityString(
                                        R.plurals.trip_list_filter_button_text,
                                        opt,
                                        opt
                                    )
                                }
                                ?: this.resources.getString(R.string.trip_list_filter_button_text)
                            this.text = text
                        }
                    }.lparams(
                        wrapContent,
                        wrapContent
                    ) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }
            }.lparams(matchParent, wrapContent) {
                marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

                // The gap below this row follows calendar mode: the filter margin dimension when
                // hasCalendar is true, 12dp when it is false.
                observe({ it.hasCalendar }) { pad ->
                    if (pad) {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_filter_margin)
                    } else {
                        bottomMargin = dip(12)
                    }
                }
            }

            frameLayout {
                // Created with zero height and no children, so as built here it takes no space in
                // the app bar; its gradient matches the app bar background.
                id = R.id.customPanel
                transitionName = "customPanel"
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )

            }.lparams(matchParent, 0)
        }.lparams(matchParent, wrapContent)

        // Holds four full-size children stacked on top of each other; which are visible is decided
        // by each child's own state condition.
        frameLayout {
            id = R.id.layoutFrame
            transitionName = "layoutFrame"
            backgroundColorResource = R.color.lightGrey

            // Built in its own AnkoContext and added by hand, so its layout params are set
            // explicitly after addView.
            val emptyView = EmptyStateView(
                R.string.empty_state_trip_list_title,
                R.string.empty_state_trip_list_text
            ).createView(AnkoContext.create(context))
            // Example: isEmpty true with hasCalendar false shows this view; with hasCalendar true
            // the calendar empty view below is shown instead.
            emptyView.isVisibleBy = { it.isEmpty() && !it.hasCalendar }

            addView(emptyView)
            emptyView.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)

            val calendarEmptyView = ErrorStateView(
                R.drawable.ic_trip_24dp,
                R.string.trip_list_empty_calendar_title,
                R.string.trip_list_empty_calendar_text,
                R.string.trip_list_empty_calendar_change_date,
                {
                    // In calendar mode an empty result is handled by offering another date,
                    // through the same event as the date card.
                    sendEvent(Event.ShowDatePicker)
                }
            ).createView(AnkoContext.create(context))

            calendarEmptyView.isVisibleBy = { it.isEmpty() && it.hasCalendar }
            addView(calendarEmptyView)

            val view = ErrorStateView(
                R.drawable.ic_offline,
                R.string.trip_list_error_title,
                R.string.trip_list_error_text,
                R.string.trip_list_error_retry,
                { sendEvent(Event.Refresh) }
            ).createView(AnkoContext.create(context))
            // This flag is checked on its own, not together with isEmpty or hasTrips, so which
            // views appear together depends on how the state sets its flags.
            view.isVisibleBy = { it.hasLoadError }
            addView(view)

            recyclerView {
                id = R.id.recycler
                // Bottom padding with clipToPadding false lets items scroll through the padded
                // area, so the last item can rise above the screen margin.
                setPadding(0, 0, 0, ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin))
                layoutManager = LinearLayoutManager(ctx)
                isNestedScrollingEnabled = true
                clipToPadding = false
                // Also visible while isLoading is true, even before any trips exist.
                isVisibleBy = { it.hasTrips || it.isLoading }

                // The block receives the current values of all five selected fields and rebuilds
                // the adapter's items from them.
                observe(
                    { it.labelContainer },
                    { it.hasCalendar },
                    { it.sortedTrips },
                    { it.specifiedDate },
                    { it.label }
                ) { container, hasCalendar, activities, specifiedDate, label ->
                    // Calendar mode splits trips into the selected date and all dates
                    val adapter = if (hasCalendar) {
                        ((this.adapter as? TripSearchListAdapter)
                            ?: TripSearchListAdapter(this@TripListUI.eventProcessor))
                            .also {
                                // Calendar mode reuses a TripSearchListAdapter if one is already
                                // attached; switching from the other mode creates a new one.
                                it.labelContainer = container
                                it.hasCalendar = true


                                val reg = resources.getString(R.string.trip_list_calendar_selected_date)
                                val allDates = resources.getString(R.string.trip_list_calendar_other_dates)

                                // Example: with 10 trips of which 2 occur on specifiedDate, the
                                // first section gets those 2 and the second all 10, so the 2
                                // appear in both. Null activities give two empty sections.
                                val sorted = activities?.filter { it.occursAtDate(specifiedDate) } ?: emptyList()

                                // Always two sections, selected date first and all dates second,
                                // each built from a header string, true and its trip list.
                                it.items = (
                                    listOf(
                                        TripSearchListAdapter.Model(reg, true, sorted),
                                        TripSearchListAdapter.Model(allDates, true, activities ?: emptyList())
                                    )
                                )
                            }
                    } else {
                        ((this.adapter as? ApiTripAdapter)
                            ?: ApiTripAdapter(this@TripListUI.eventProcessor))
                            .also {
                                it.labelContainer = container
                                // A null label gives no Toto header.
                                it.hasTotoHeader = label?.isToto ?: false
                                it.hasCalendar = false
                                // Receives activities as given, including null, without the
                                // empty-list fallback used in calendar mode.
                                it.items = activities
                            }
                    }

                    // Set on every emission; a reused adapter is the same instance, while a mode
                    // switch drops the old adapter together with its items.
                    this.adapter = adapter
                }
            }.lparams(matchParent, matchParent)
        }.lparams(matchParent, matchParent) {
            // Makes the coordinator place this frame under the AppBarLayout and link its nested
            // scrolling to the app bar.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }
}
