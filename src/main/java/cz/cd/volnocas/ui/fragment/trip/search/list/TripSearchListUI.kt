/*
 * Builds the trip search screen as an Anko view tree: an app bar with a profile toolbar and a
 * search card above a list area with an empty state. Each user action becomes an Event passed to
 * sendEvent, which reaches the event processor. The list adapter gets the same processor, so list
 * rows report through the same channel. The observe and isVisibleBy bindings take their values
 * from TripSearchListState. They clear the input, swap the trailing icons, toggle the empty state
 * and refill the adapter.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.TripSearchListAdapter
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemDecoration

import cz.ixrelia.common.extension.focusWithKeyboard

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * Both constructor arguments go straight to StateViewComponent; eventProcessor is also kept in
 * scope for the list adapter created in createView.
 */
class TripSearchListUI(
        stateLiveData: LiveData<TripSearchListState>,
        eventProcessor: EventProcessor) :
        StateViewComponent<TripSearchListState>(stateLiveData,
                eventProcessor) {
    /**
     * The events this view can emit. Only OnSearchQueryUpdated carries data; the rest are
     * singletons, so they compare by identity.
     */
    sealed class Event {
        object Back : Event()
        object Profile : Event()
        object ClearInput : Event()
        /**
         * The type allows null, but the only sender here, the TextWatcher below, turns a null
         * Editable into "", so from this view the query is never null.
         */
        data class OnSearchQueryUpdated(val query: String?) : Event()
        object OnSearchRequest : Event()
        object OnLocationSearchRequest : Event()
    }

    /**
     * Builds the whole tree once. The lambdas passed to observe and isVisibleBy each pick fields
     * from TripSearchListState, so later state changes drive the visible content instead of
     * rebuilding the views.
     */
    override fun ViewScope.createView(): CoordinatorLayout {
        return coordinatorLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            // The root's blue gradient comes from a shared helper, while the app bar sets its own
            // left-to-right gradient below.
            background = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
            layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

            appBarLayout {
                // This block also assigns fitsSystemWindows = false further down; the last
                // assignment is the one that takes effect.
                fitsSystemWindows = true

                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors = intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                                ContextCompat.getColor(context, R.color.bgGradientBlueEnd)))
                elevation = 0F
                // Clearing the state list animator stops AppBarLayout from applying its own
                // elevation states, so the zero elevation above keeps the bar flat against the
                // gradient.
                stateListAnimator = null
                fitsSystemWindows = false

                toolbar {
                    id = R.id.toolbar

                    fitsSystemWindows = false
                    backgroundColorResource = android.R.color.transparent
                    // Zero content insets let the inner ConstraintLayout start at the toolbar's
                    // edge. Its side spacing comes only from the default_screen_margin values in
                    // its lparams.
                    setContentInsetsAbsolute(0, 0)
                    constraintLayout {
                        fitsSystemWindows = false
                        imageView {
                            // SRC_IN tints every opaque pixel of the profile icon white, whatever
                            // colour the drawable has.
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)
                            setOnClickListener { sendEvent(Event.Profile) }
                            verticalPadding = dip(10)
                            imageResource = R.drawable.ic_profile
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }.lparams(matchParent, dip(50)) {
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }
                }.lparams(matchParent, wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }

                // Search card row, from start to end: search icon, text field, either the clear or
                // the target icon, a thin divider, and the cancel text button. The views are
                // chained through their ids in the lparams.
                ankoView(::_MaterialCardView, 0) {
                    constraintLayout {
                        imageView {
                            id = R.id.icon
                            imageResource = R.drawable.ic_search_24dp
                        }.lparams(dip(24), dip(24)) {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            marginStart = dip(18)
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        editText {
                            id = R.id.editText1
                            rightPadding = dip(15)
                            backgroundColor = Color.TRANSPARENT
                            textAppearance = R.style.TextAppearance_Body2
                            hintResource = R.string.trip_search_list_search_hint
                            ellipsize = TextUtils.TruncateAt.END
                            singleLine = true
                            imeOptions = EditorInfo.IME_ACTION_SEARCH
                            // Only the search IME action sends OnSearchRequest. Returning false
                            // marks the action as not consumed, so the system's default handling
                            // still runs.
                            setOnEditorActionListener { _, actionId, _ ->
                                when (actionId) {
                                    EditorInfo.IME_ACTION_SEARCH -> sendEvent(Event.OnSearchRequest)
                                    else -> {
                                        /* nothing */
                                    }
                                }
                                false
                            }
                            addTextChangedListener(object : TextWatcher {
                                // Fires after every edit with the full current text. For example,
                                // typing "ab" sends "a" and then "ab". Clearing the field here
                                // also produces a "" event.
                                override fun afterTextChanged(s: Editable?) = sendEvent(Event.OnSearchQueryUpdated(s?.toString() ?: ""))
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                            })

                            // The field is written from state only when searchInput is null or
                            // empty, and then only cleared. A non-empty state value never
                            // overwrites what the user is typing. If state becomes empty after
                            // ClearInput, text.clear() runs and the watcher above then sends
                            // OnSearchQueryUpdated("").
                            observe({ it.searchInput }, {
                                if (it.isNullOrEmpty()) {
                                    text.clear()
                                }
                            })
                            // Gaining focus by any means opens the keyboard through
                            // focusWithKeyboard.
                            setOnFocusChangeListener { view, hasFocus ->
                                if (hasFocus) view.focusWithKeyboard()
                            }
                            // The focus request is posted so it runs after the view is attached.
                            // The field is focused when the screen opens, and the listener above
                            // then opens the keyboard.
                            post { requestFocus() }
                        }.lparams(matchConstraint, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = R.id.iconCancel
                            startToEnd = R.id.icon
                            marginStart = dip(13)
                            marginEnd = dip(13)
                        }

                        imageView {
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)
                            id = R.id.iconCancel
                            padding = dip(5)
                            // Shown only while state reports a non-empty input, for example length
                            // 5 for "Praha". A tap sends ClearInput; clearing the text itself is
                            // left to the state binding above.
                            isVisibleBy = { it.getSearchInputLength() > 0 }
                            setOnClickListener { sendEvent(Event.ClearInput) }
                            imageResource = R.drawable.ic_delete
                        }.lparams(dip(25), dip(25)) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = R.id.viewDivider
                            marginEnd = dip(8)
                        }

                        // iconTarget has the same constraints as iconCancel, so both sit in the
                        // same spot. Their conditions (length > 0 and length == 0) are opposites,
                        // so exactly one is visible for any input length.
                        imageView {
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)
                            id = R.id.iconTarget
                            isVisibleBy = { it.getSearchInputLength() == 0 }
                            setOnClickListener { sendEvent(Event.OnLocationSearchRequest) }
                            imageResource = R.drawable.ic_target
                        }.lparams(dip(25), dip(25)) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = R.id.viewDivider
                            marginEnd = dip(8)
                        }

                        // A half-dp vertical rule beside the cancel button, inset 10dp from the
                        // card's top and bottom.
                        view {
                            id = R.id.viewDivider
                            backgroundColor = Color.parseColor("#979797")
                        }.lparams(dip(0.5F), matchConstraint) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = R.id.buttonBack
                            topMargin = dip(10)
                            bottomMargin = dip(10)
                        }

                        // A MaterialButton made to look like a plain text button. Its tint is
                        // transparent, it has no elevation or state animator, and its text is not
                        // all caps. textColorResource is assigned twice, and the later value,
                        // brown_grey, is the one that stays.
                        ankoView({ MaterialButton(it) }, 0) {
                            setRippleColorResource(R.color.mtrl_btn_text_btn_ripple_color)
                            textSize = 14F
                            textAppearance = R.style.TextAppearance_Body2
                            textColorResource = R.color.blueCommonLight
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                            elevation = 0F
                            stateListAnimator = null
                            id = R.id.buttonBack
                            setText(R.string.trip_search_list_cancel)
                            textColorResource = R.color.brown_grey
                            isAllCaps = false
                            letterSpacing = 0.01F
                            setOnClickListener { sendEvent(Event.Back) }
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            marginEnd = dip(4)
                        }
                    }.lparams(matchParent, matchParent)
                }.lparams(matchParent, dip(50)) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                }
            }.lparams(matchParent, wrapContent)

            frameLayout {
                id = R.id.layoutFrame
                backgroundColorResource = R.color.lightGrey
                // The empty state view is built through its own createView with a fresh
                // AnkoContext. It is shown only while the state's isEmpty() is true.
                ankoView({ EmptyStateView(null, R.string.empty_state_trip_search_text).createView(AnkoContext.create(it)) }, 0) {
                    isVisibleBy = { it.isEmpty() }
                }.lparams(matchParent, matchParent)

                recyclerView {
                    layoutManager = LinearLayoutManager(ctx)
                    // A transparent 10dp divider drawable supplies the vertical spacing between
                    // items.
                    addItemDecoration(VerticalItemDecoration(ctx.getDrawable(R.drawable.divider_transparent_10dp)!!))
                    // Bottom padding with clipToPadding off lets the last item scroll clear of the
                    // bottom margin while rows still draw through the padding area.
                    clipToPadding = false
                    setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.default_screen_margin))

                    // The adapter gets the same eventProcessor, so item interactions go through
                    // the same event channel as this view.
                    val adapter = TripSearchListAdapter(eventProcessor)
                    this.adapter = adapter
                    observe({ it.labelContainer }, { adapter.labelContainer = it })
                    // Four state fields are combined into one callback. Nothing changes until
                    // labels is non-null; before that the adapter keeps its previous items.
                    observe(
                            { it.labels },
                            { it.labelTrips },
                            { it.globalTrips },
                            { it.isLoading },
                            { labels, selectionTrips, otherTrips, loading ->
                                if (labels != null) {
                                    // Once labels exist, the adapter always gets exactly two
                                    // sections: "my selection" flagged true and "other trips"
                                    // flagged false. A null trip list becomes an empty list, so a
                                    // section is present even with no trips. isLoading is set
                                    // before items.
                                    adapter.isLoading = loading
                                    adapter.items = listOf(
                                            TripSearchListAdapter.Model(resources.getString(R.string.trip_search_list_my_selection), true, selectionTrips
                                                    ?: emptyList()),
                                            TripSearchListAdapter.Model(resources.getString(R.string.trip_search_list_other_trips_label), false, otherTrips
                                                    ?: emptyList())
                                    )
                                }
                            })
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, matchParent) {
                // ScrollingViewBehavior places the list frame below the app bar inside the
                // CoordinatorLayout and coordinates its scrolling with it.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
    }
}
