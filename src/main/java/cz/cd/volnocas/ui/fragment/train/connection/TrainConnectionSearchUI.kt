/*
 * Builds the station search screen with Anko's view DSL: a coordinator layout holding a gradient
 * app bar (a close button and a "from" station input) above a recycler list of station hints. User
 * input leaves as Event values through sendEvent: each text change sends Filtered, the close icon
 * sends Back, and the keyboard search action sends Searched once the state holds both a trip id
 * and a clicked station. The observe calls read the state: the hint list feeds the adapter, and a
 * clicked station fills the input.
 */
package cz.cd.volnocas.ui.fragment.train.connection

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.SearchTrainConnectionAdapter
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.network.entity.ApiTrainStationHint
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator
import cz.ixrelia.common.extension.focusWithKeyboard
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toast
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * Gives the state LiveData and event processor to StateViewComponent, whose observe and sendEvent
 * calls connect this view to the rest of the screen.
 */
class TrainConnectionSearchUI(
    stateLiveData: LiveData<TrainConnectionSearchState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<TrainConnectionSearchState>(
    stateLiveData, uiEventProcessor
) {
    override fun ViewScope.createView() = coordinatorLayout {
        // Starts null because the clear icon's click listener is created before the edit text
        // exists; it is set once the edit text is built, and the listener reads it only at click
        // time.
        var etFrom: EditText? = null

        id = R.id.layoutRoot
        fitsSystemWindows = true
        background = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
        layoutParams = CoordinatorLayout.LayoutParams(
            matchParent, matchParent
        )

        appBarLayout {
            fitsSystemWindows = true
            background = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            // With no elevation and no state list animator, the app bar casts no shadow;
            // AppBarLayout's default animator would otherwise set the elevation again.
            elevation = 0f
            stateListAnimator = null
            // This overrides the true set above, so the app bar itself does not fit system
            // windows.
            fitsSystemWindows = false

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = false
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default content insets so the inner constraint layout can
                // span its full width.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    fitsSystemWindows = false

                    imageView {
                        // SRC_IN tints every opaque pixel of the cross icon white, whatever
                        // colours its drawable uses.
                        setColorFilter(
                            ContextCompat.getColor(context, R.color.white),
                            PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        id = R.id.iconClose
                        setOnClickListener {
                            sendEvent(Event.Back)
                        }
                        imageResource = R.drawable.ic_cross
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                }.lparams(matchParent, dip(50)) {
                    // Applies the shared screen margin on both sides, so the close icon lines up
                    // with the station row below.
                    val defaultMargin =
                        resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginStart = defaultMargin
                    marginEnd = defaultMargin
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, dip(65)) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }

            // Station row: a fixed 75dp label followed by the input box, which takes the rest of
            // the width.
            linearLayout {
                fitsSystemWindows = false
                backgroundResource = R.drawable.bg_detail_connection_from_to
                textView {
                    id = R.id.stationFrom
                    gravity = Gravity.CENTER
                    textSize = 13.5f
                    textColorResource = R.color.textview_subtitle_default
                    includeFontPadding = false
                    setText(R.string.trip_detail_connection_from)
                }.lparams(dip(75), matchParent)
                constraintLayout {
                    backgroundResource = R.drawable.bg_detail_connection_choose_station

                    imageView {
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.targetIcon
                        setOnClickListener {
                            ctx.toast("Not implemented yet")
                        }
                        imageResource = R.drawable.ic_target_24dp
                        // While this icon and the divider are GONE, ConstraintLayout treats them
                        // as zero-size, so the chain target icon, divider, clear icon still
                        // resolves and the clear icon sits near the box's end.
                        visibility = View.GONE
                    }.lparams {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        setMarginEnd(dip(14.5f))
                        setMarginStart(dip(14.5f))
                    }
                    val chooseStationDivider = view {
                        id = R.id.chooseStationDivider
                        setBackgroundColor(Color.parseColor("#979797"))
                        visibility = View.GONE
                    }.lparams(dip(1), 0) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.targetIcon
                        setMarginEnd(dip(14.5f))
                        topMargin = dip(8.5f)
                        bottomMargin = dip(8.5f)
                    }
                    val clearIcon = imageView {
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.iconRemove
                        setPadding(dip(4), dip(4), dip(4), dip(4))
                        setOnClickListener {
                            // Clearing through setText also fires the TextWatcher below, so
                            // clearing sends a Filtered event with an empty filter.
                            etFrom?.setText("", TextView.BufferType.EDITABLE)
                        }
                        imageResource = R.drawable.ic_clear_oval
                    }.lparams(dip(24), dip(24)) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = chooseStationDivider.id
                        setMarginEnd(dip(9))
                    }
                    val text = editText {
                        id = View.generateViewId()
                        setHint(R.string.trip_detail_connection_choose_station_hint)
                        textSize = 13.5f
                        background = null
                        // Sentence capitalisation makes the keyboard start the station name with a
                        // capital letter.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                        // Gaining focus opens the keyboard through focusWithKeyboard, so the
                        // posted requestFocus below also brings up the keyboard.
                        setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                v.focusWithKeyboard()
                            }
                        }
                        // Posting defers the focus request until the view is attached to the
                        // layout, so the keyboard opens when the screen is shown.
                        post { requestFocus() }

                        // Once a station is picked, show its name and search it on the IME action
                        observe({ it.tripId }, { it.clickedStation }) { tripId: Int?, clickedStation: ApiTrainStation? ->
                            if (tripId != null && clickedStation != null) {
                                // Setting the name here also triggers the TextWatcher, so a
                                // Filtered event carrying the station's name follows.
                                setText(clickedStation.name, TextView.BufferType.EDITABLE)
                                // The listener is replaced on each matching state change and keeps
                                // the station it was built with. If the user picks a station and
                                // then edits the text, pressing search still sends Searched with
                                // that picked station. Until a trip id and station are both
                                // present, no listener is set and search sends nothing.
                                setOnEditorActionListener { _, action, _ ->
                                    if (action == EditorInfo.IME_ACTION_SEARCH) {
                                        sendEvent(Event.Searched(clickedStation))
                                        // Returning true marks the search action as handled; any
                                        // other action returns false and gets the default
                                        // handling.
                                        true
                                    } else {
                                        false
                                    }
                                }
                            }
                        }

                        addTextChangedListener(object : TextWatcher {
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Fires on every change, typed or set in code, and sends the full
                                // current text rather than the changed part.
                                sendEvent(Event.Filtered(s.toString()))
                            }

                            override fun afterTextChanged(s: Editable?) = Unit
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        })
                    }.lparams(0, 0) {
                        // Width and height 0 make the field fill the space from the box's start to
                        // the clear icon, less 10dp margins.
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = clearIcon.id
                        marginStart = dip(10)
                        marginEnd = dip(10)
                    }
                    // Publishes the edit text to the clear icon's listener declared above.
                    etFrom = text
                }.lparams(matchParent, dip(50))
            }.lparams(matchParent, wrapContent) {
                // The station row gets the same side margins as the toolbar, plus 20dp of space
                // below it.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                val defaultMargin =
                    resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                marginStart = defaultMargin
                marginEnd = defaultMargin
                bottomMargin = dip(20)
            }
        }.lparams(matchParent, wrapContent)

        recyclerView {
            id = R.id.recycler
            layoutManager = LinearLayoutManager(ctx)
            backgroundColorResource = R.color.lightGrey
            // Sets only horizontal padding and keeps the existing top and bottom values;
            // clipToPadding false below lets items draw into the padded area.
            setPadding(dip(20), this.paddingTop, dip(20), this.paddingBottom)
            // The !! throws at build time if the divider drawable cannot be loaded.
            val itemDecoration = ContextCompat.getDrawable(ctx, R.drawable.divider_search_train_station)!!
            addItemDecoration(VerticalItemSeparator(itemDecoration))
            clipToPadding = false

            val adapter = SearchTrainConnectionAdapter(
                eventProcessor
            )
            // A null hint list becomes an empty list, so a missing result clears the list and
            // nothing is left from earlier.
            observe({ it.data }) { data: List<ApiTrainStationHint>? ->
                adapter.allItems = data ?: emptyList()
            }
            this.adapter = adapter
        }.lparams(matchParent, matchParent) {
            // ScrollingViewBehavior places the list below the app bar inside the coordinator
            // layout.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    /**
     * Events this view sends to the event processor; the screen's logic handles them.
     */
    sealed class Event {
        /**
         * Carries the full current text of the station field on each change.
         */
        data class Filtered(val filter: String) : Event()
        /**
         * Carries the station chosen in the state at the time the search action was pressed.
         */
        data class Searched(val station: ApiTrainStation) : Event()
        /**
         * Sent when the close icon is tapped.
         */
        object Back : Event()
    }
}
