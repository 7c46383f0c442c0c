/*
 * Builds the journey map screen as one Anko view tree: a gradient app bar with close, feedback,
 * share and list actions, an osmdroid map with rotation gestures, zoom buttons and a location
 * arrow, cards for walk statistics, the next stop and a wrong-stop warning, three floating
 * buttons, and a full-screen stop list overlay. User actions leave as Event values through
 * sendEvent, and state comes in through selectors passed to observe, each paired with a binder
 * object that updates one view. The marker and polyline lists are locals of createView, so only
 * the updater given them can change them. zoomToBoundingBox and getIconBitmap are helpers that
 * binders receive through this@JourneyMapUI.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.StopJourneyAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.design.floatingActionButton
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.osmdroid.api.IGeoPoint
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.mylocation.DirectedLocationOverlay

/**
 * Turns off lint's NewApi check for the whole class, so API-level calls such as stateListAnimator
 * and backgroundTintList are not flagged here.
 */
@SuppressLint("NewApi")
class JourneyMapUI(stateLiveData: LiveData<JourneyMapState>,
                   uiEventProcessor: EventProcessor
) : StateViewComponent<JourneyMapState>(stateLiveData, uiEventProcessor) {

    /**
     * Every interaction this screen reports: click handlers and the map listener below wrap one of
     * these in sendEvent, and the stop adapter receives the event processor directly.
     */
    sealed class Event {
        /** Global menu events */
        object Stop : Event()

        /** JourneyMap Screen events */
        object ToggleMap : Event()
        /**
         * Built from the MapView's mapCenter, mapOrientation and zoomLevelDouble each time the
         * MapPositionListener callback runs, so it always carries the camera as it is at that
         * moment.
         */
        data class UpdateMapPosition(val center: IGeoPoint, val orientation: Float, val zoomLevel: Double) : Event()
        object CenterToLocation : Event()
        object RotateNorth : Event()
        /**
         * Carries a stop id, not a list index; no click in this file creates it.
         */
        data class OnStopClick(val stopId: Int) : Event()
        object SendLogsClick : Event()
        object ShareClick: Event()
        /**
         * True comes from the list icon in the main toolbar and false from the cross in the stops
         * toolbar; the overlay itself is shown and hidden through DisplayStopsSelector, not
         * directly by these clicks.
         */
        data class StopLists(val open: Boolean): Event()
    }

    /**
     * Three children go into the coordinator in this order: the app bar, the map content laid out
     * below it by ScrollingViewBehavior, and the stop overlay. The overlay comes last, so it is
     * drawn over the other two.
     */
    override fun ViewScope.createView(): CoordinatorLayout {
        return coordinatorLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)
            appBarLayout {
                fitsSystemWindows = true
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart), ContextCompat.getColor(context, R.color.bgGradientBlueEnd)))
                // AppBarLayout sets its elevation through a state list animator, so removing the
                // animator together with zero elevation keeps the bar flat with no shadow over the
                // map.
                elevation = 0f
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // Clears the Toolbar's default start inset so the inner constraint layout can
                    // use the full width, with its margins coming only from default_screen_margin.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.getSelectableBackgroundBorderlessResource()
                            id = R.id.iconClose
                            onClick { sendEvent(Event.Stop) }
                            imageResource = R.drawable.ic_close
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        // Constrained on all four sides, so the title stays centred in the toolbar
                        // whatever icons sit at the ends.
                        textView {
                            id = R.id.toolbarTitle
                            textAppearance = R.style.TextAppearance_Subtitle5
                            textColorResource = R.color.white
                            setText(R.string.journey_map_title)
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.getSelectableBackgroundBorderlessResource()
                            verticalPadding = dip(10)
                            // Controlled by a boolean resource; when GONE the icon takes no space,
                            // and no other view is anchored to it, so the row still lays out.
                            visibility = if (resources.getBoolean(R.bool.navigation_logs_allow_user_send)) View.VISIBLE else View.GONE
                            onClick { sendEvent(Event.SendLogsClick) }
                            imageResource = R.drawable.ic_feedback
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // Feedback, share and list icons form a row anchored to the end: each
                            // one points its end at the start of the next, 18dp apart, with the
                            // list icon against the parent end.
                            endToStart = R.id.iconShare
                            marginEnd = dip(18)
                        }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.getSelectableBackgroundBorderlessResource()
                            verticalPadding = dip(10)
                            id = R.id.iconShare
                            onClick { sendEvent(Event.ShareClick) }
                            imageResource = R.drawable.ic_share_24dp
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = R.id.iconList
                            marginEnd = dip(18)
                        }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.getSelectableBackgroundBorderlessResource()
                            verticalPadding = dip(10)
                            id = R.id.iconList
                            // Asks for the stop list overlay; the overlay's cross sends the same
                            // event with open = false.
                            onClick { sendEvent(Event.StopLists(open = true)) }
                            imageResource = R.drawable.ic_menu
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                    }.lparams(matchParent, dip(50)) {
                        // The toolbar row is 50dp high and inset by the standard screen margin on
                        // both sides, with 10dp below it before the bar's bottom edge.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }

                }.lparams(width = matchParent, height = wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }

            }.lparams(width = matchParent, height = wrapContent)

            constraintLayout {
                id = R.id.layoutConstraint

                customView<MapView> {
                    fitsSystemWindows = true
                    id = R.id.map
                    // Multi-touch controls give pinch zoom, and the rotation overlay adds
                    // two-finger rotation, which is why a RotateNorth button exists.
                    setMultiTouchControls(true)
                    overlays.add(RotationGestureOverlay(this).apply { isEnabled = true })
                    zoomController.setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT)
                    // Draws the user's position as an arrow with a heading. It is added after the
                    // rotation overlay, so later overlays draw on top of it.
                    val userLocationOverlay = DirectedLocationOverlay(ctx)
                    overlayManager.add(userLocationOverlay)

                    // These two lists hold the overlays the updater has added for stops and path
                    // segments, and they live as long as the view, so each update can find the
                    // previous overlays and remove them.
                    val markerOverlays = mutableListOf<Overlay>()
                    val polylineOverlays = mutableListOf<Overlay>()

                    // Restores the previously saved camera; true when a saved position was applied
                    val positionRestored = withStateValue(RestoredCameraPositionSelector, ZoomAndCenterRestorer(this))

                    // The lambda reads mapCenter, mapOrientation and zoomLevelDouble when it is
                    // called, not when it is created, so each event reports the current camera.
                    val onMapPositionUpdated = {
                        sendEvent(Event.UpdateMapPosition(mapCenter, mapOrientation, zoomLevelDouble))
                    }

                    // Attached only after the restore call above.
                    addMapListener(MapPositionListener(onMapPositionUpdated))

                    // The tile updater gets the values of both selectors together, plus the view
                    // scope, so a change to the file in use or to the offline flag reaches it.
                    observe(UsedFileSelector, UseOfflineSelector, TileProviderUpdater(this, this@createView))

                    // The old markers and path segments are removed before new ones are built, so
                    // a state change never stacks duplicates on the map.
                    observe(JourneyStopsForMarkersSelector, NextStopSelector, StopMarkersAndPolylinesUpdater(this, markerOverlays, polylineOverlays, this@createView, this@JourneyMapUI))

                    // Gets positionRestored, computed once above, and this component, whose
                    // zoomToBoundingBox it can use to fit the journey's stops.
                    observe(JourneyStopsSelector, BoundsZoomer(positionRestored, this, this@JourneyMapUI))

                    // Camera rotation from state goes to one applier, and camera position to
                    // another that animates the map, as its name says.
                    observe(CameraRotationSelector, CameraRotationApplier(this))

                    observe(CameraPositionSelector, AnimateToCameraPosition(this))

                    // A null location leaves the overlay showing its last location; it only
                    // triggers a redraw.
                    observe(LocationSelector, LocationOverlayUpdater(this, userLocationOverlay, this@createView))

                }.lparams(matchParent, matchParent)

                // Statistics card: compat padding leaves room for the 4dp shadow inside the card's
                // bounds, and the 2.4dp corner radius is converted to pixels through dip.
                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    id = R.id.cardStats
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    radius = dip(2.4f).toFloat()

                    // The card's visibility follows the in-progress flag.
                    observe(IsInProgressSelector, MaterialCardVisibility(this))

                    constraintLayout {
                        // The time icon and text sit at the start; the distance text is pinned to
                        // the end and its icon is anchored to the text's start, so the icon moves
                        // left as the distance text gets wider.
                        imageView {
                            id = R.id.iconTime
                            imageResource = R.drawable.ic_cas
                        }.lparams(width = dip(14), height = dip(14)) {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            marginStart = dip(19)
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        textView {
                            id = R.id.textTime
                            textAppearance = R.style.TextAppearance_Subtitle5
                            setTypeface(null, Typeface.NORMAL)
                            // The selector already gives display text, and it is assigned as it
                            // is, with no formatting here.
                            observe(WalkedTimeSelector) { text = it }
                        }.lparams(wrapContent, wrapContent) {
                            startToEnd = R.id.iconTime
                            marginStart = dip(10)
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        imageView {
                            id = R.id.iconDistance
                            imageResource = R.drawable.ic_delka
                        }.lparams(width = dip(14), height = dip(14)) {
                            endToStart = R.id.textDistance
                            marginEnd = dip(10)
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        textView {
                            id = R.id.textDistance
                            textAppearance = R.style.TextAppearance_Subtitle5
                            setTypeface(null, Typeface.NORMAL)
                            observe(WalkedDistanceSelector) { text = it }
                        }.lparams(wrapContent, wrapContent) {
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            marginEnd = dip(19)
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                    }.lparams(matchParent, dip(50))

                }.lparams(matchConstraint, wrapContent) {
                    topMargin = dip(24)
                    marginStart = dip(19)
                    marginEnd = dip(19)
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

                // Next stop card: square corners, 73dp high, pinned to the bottom edge at full
                // width.
                ankoView({ _MaterialCardView(it) }, theme = 0) {

                    id = R.id.cardStop
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = false
                    preventCornerOverlap = false
                    radius = 0f
                    setPadding(dip(12), dip(12), dip(12), dip(12))

                    // The click listener is replaced on every update so a tap always opens the
                    // current next stop. When there is none, the card is hidden.
                    observe(NextStopForCardSelector, NextStopCardBinder(this, this@JourneyMapUI))

                    constraintLayout {
                        // Inner row: the icon at the start, a title and name stacked in the
                        // middle, and the distance at the end.
                        setPadding(dip(12), 0, dip(12), 0)

                        imageView {
                            id = R.id.iconNextStop
                            // The icon is left unchanged when nextStop becomes null, since the
                            // card is hidden then.
                            observe(NextStopForIconSelector, StopIconBinder(this, this@JourneyMapUI, this@createView))
                        }.lparams(
                                width = wrapContent,
                                height = wrapContent
                        ) {
                            marginStart = dip(8)
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        // The title and name link to each other vertically and to the parent's top
                        // and bottom, forming a chain; CHAIN_PACKED on the head keeps the two
                        // lines together and centred in the card.
                        textView {
                            id = R.id.viewTitleNextStop
                            textAppearance = R.style.TextAppearance_Subtitle5
                            setTypeface(null, Typeface.NORMAL)
                            setText(R.string.journey_next_stop)
                        }.lparams(matchConstraint, wrapContent) {
                            marginStart = dip(18)
                            startToEnd = R.id.iconNextStop
                            // Both lines end at the distance label and use matchConstraint width,
                            // so a long stop name wraps or shrinks instead of running under the
                            // distance.
                            endToStart = R.id.textNextStopDistance
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToTop = R.id.textNextStopName
                            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                        }

                        textView {
                            id = R.id.textNextStopName
                            textAppearance = R.style.TextAppearance_Body1
                            observe(NextStopForLabelSelector, StopLabelBinder(this))
                        }.lparams(matchConstraint, wrapContent) {
                            marginStart = dip(18)
                            startToEnd = R.id.iconNextStop
                            endToStart = R.id.textNextStopDistance
                            topToBottom = R.id.viewTitleNextStop
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        textView {
                            id = R.id.textNextStopDistance
                            textAppearance = R.style.TextAppearance_Body1
                            // Passing the current typeface keeps the family from the text
                            // appearance and adds bold, whereas the null passed elsewhere uses the
                            // default family in the given style.
                            setTypeface(typeface, Typeface.BOLD)
                            observe(DistanceToNextStopSelector, DistanceLabelBinder(this))
                        }.lparams(wrapContent, wrapContent) {
                            marginStart = dip(8)
                            marginEnd = dip(18)
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                    }.lparams(matchParent, matchParent)

                }.lparams(matchConstraint, dip(73)) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

                // Warning card: same size as the stop card and anchored to its top with 1dp
                // between them, so when shown it sits directly above the next stop card.
                ankoView({ _MaterialCardView(it) }, theme = 0) {

                    id = R.id.cardWarning
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = false
                    preventCornerOverlap = false
                    radius = 0f
                    setPadding(dip(12), dip(12), dip(12), dip(12))

                    // Shown while the user is at a stop other than the next one.
                    observe(IsAtInvalidStopSelector, CardVisibilitySetter(this))

                    constraintLayout {

                        setPadding(dip(12), 0, dip(12), 0)

                        imageView {
                            id = R.id.iconInvalidStop
                            imageResource = R.drawable.ic_warning_24dp
                        }.lparams(wrapContent, wrapContent) {
                            marginStart = dip(3)
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        // The text spans from the warning icon to the parent end with
                        // matchConstraint width, so longer translations wrap inside the card.
                        textView {
                            textAppearance = R.style.TextAppearance_Subtitle5
                            setTypeface(null, Typeface.NORMAL)
                            setText(R.string.journey_invalid_stop_warning)
                        }.lparams(matchConstraint, wrapContent) {
                            marginStart = dip(15)
                            marginEnd = dip(5)
                            startToEnd = R.id.iconInvalidStop
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                        }

                    }.lparams(matchParent, matchParent)

                }.lparams(matchConstraint, dip(73)) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = R.id.cardStop
                    bottomMargin = dip(1)
                }

                // Three buttons in a row from the end edge: map toggle, location and compass, each
                // chained to the start of the one before and all anchored to the top of the
                // warning card.
                floatingActionButton {
                    id = R.id.button
                    imageResource = R.drawable.ic_map
                    backgroundTintList = ContextCompat.getColorStateList(ctx, R.color.white)
                    onClick { sendEvent(Event.ToggleMap) }
                }.lparams(wrapContent, wrapContent) {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(8)
                    bottomToTop = R.id.cardWarning
                    bottomMargin = dip(10)
                }

                floatingActionButton {
                    id = R.id.buttonLocation
                    imageResource = R.drawable.ic_place
                    backgroundTintList = ContextCompat.getColorStateList(ctx, R.color.white)
                    onClick { sendEvent(Event.CenterToLocation) }
                }.lparams(wrapContent, wrapContent) {
                    endToStart = R.id.button
                    marginEnd = dip(8)
                    bottomToTop = R.id.cardWarning
                    bottomMargin = dip(8)
                }

                floatingActionButton {
                    imageResource = R.drawable.ic_compass
                    // Only the compass icon gets a grey-brown tint; the other two buttons show
                    // their drawables as they are, all on a white background tint.
                    setColorFilter(ContextCompat.getColor(ctx, R.color.greyish_brown), PorterDuff.Mode.SRC_IN)
                    backgroundTintList = ContextCompat.getColorStateList(ctx, R.color.white)
                    onClick { sendEvent(Event.RotateNorth) }
                }.lparams(wrapContent, wrapContent) {
                    endToStart = R.id.buttonLocation
                    marginEnd = dip(8)
                    bottomToTop = R.id.cardWarning
                    bottomMargin = dip(8)
                }

            }.lparams(width = matchParent, height = wrapContent) {
                // ScrollingViewBehavior positions this layout below the app bar inside the
                // coordinator.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }

            constraintLayout {
                id = R.id.layoutStopsRoot
                // Uses a translucent background colour so the map stays faintly visible around the
                // white list.
                backgroundColorResource = R.color.dialogTransparency

                // The stops overlay covers the screen with a translucent background and is shown
                // only while displayStops is true.
                setVisibleBy(this, DisplayStopsSelector)

                toolbar {
                    id = R.id.toolbarStops
                    // Uses the common blue gradient helper, unlike the main bar, which builds its
                    // gradient from two colours.
                    backgroundDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {
                        textView {
                            textAppearance = R.style.TextAppearance_Subtitle5
                            textColorResource = R.color.white
                            setText(R.string.journey_map_title)
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.getSelectableBackgroundBorderlessResource()
                            onClick { sendEvent(Event.StopLists(open = false)) }
                            imageResource = R.drawable.ic_cross
                        }.lparams(wrapContent, wrapContent) {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }.lparams(matchParent, dip(45)) {
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                }.lparams(matchParent, dip(65)) {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

                // Zero width and height act as matchConstraint: the list fills the area from below
                // the stops toolbar to the parent's bottom, with 19dp on every side.
                frameLayout {
                    id = R.id.layoutStops
                    backgroundColorResource = R.color.white
                    setPadding(dip(15), 0, dip(15), 0)

                    recyclerView {
                        // The adapter gets the component's eventProcessor, so taps on list rows go
                        // out with no click handler in this file.
                        val stopAdapter = StopJourneyAdapter(eventProcessor)

                        adapter = stopAdapter
                        layoutManager = LinearLayoutManager(ctx)
                        clipToPadding = false

                        val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
                        // If the drawable cannot be loaded, the decoration keeps the divider it
                        // has by default.
                        ContextCompat.getDrawable(ctx, R.drawable.rec_light_grey)?.let {
                            divider.setDrawable(it)
                        }
                        addItemDecoration(divider)

                        // The list updater gets both the stops and the next stop, so a change to
                        // either one refreshes the list.
                        observe(JourneyStopsSelector, NextStopSelector, StopListUpdater(stopAdapter))

                    }.lparams(matchParent, matchParent)

                }.lparams(width = 0, height = 0) {
                    margin = dip(19)
                    topToBottom = R.id.toolbarStops
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

            }.lparams(matchParent, matchParent)

        }
    }

    /**
     * Fits the box inside the view minus a border on each side, so each border counts twice. With
     * 120 px horizontal borders, a 1080 px wide map leaves 840 px for the box.
     */
    fun zoomToBoundingBox(mapView: MapView, box: BoundingBox, animated: Boolean, marginHorizontal: Int, marginVertical: Int) = mapView.run {
        // Asks the tile system for the zoom at which the box fits the remaining pixel area; if the
        // margins are wider than the view, the area is zero or negative.
        val zoom = MapView.getTileSystem().getBoundingBoxZoom(box,
                width - 2 * marginHorizontal, height - 2 * marginVertical)
        // Double.MIN_VALUE is treated as no usable zoom, and the camera is then left as it is.
        if (zoom == Double.MIN_VALUE) {
            return@run
        }
        // Clamps to the map's zoom limits; with limits 3 to 19, a computed 21.4 becomes 19 and 1.2
        // becomes 3.
        val realZoom = min(maxZoomLevel, max(zoom, minZoomLevel))
        // The date-line-aware centre gives the right middle point for a box that crosses the 180°
        // meridian, where a plain average of longitudes would land on the far side of the globe.
        val bbCenterWithDateLine = box.centerWithDateLine
        // When animated, the centre is set first and zoomTo then changes the zoom from there;
        // otherwise zoom and centre are both applied directly, zoom first, so the centre is placed
        // at the final zoom.
        if (animated) {
            controller.setCenter(bbCenterWithDateLine)
            controller.zoomTo(realZoom)
        } else {
            controller.setZoom(realZoom)
            controller.setCenter(bbCenterWithDateLine)
        }
    }

    /**
     * Makes a new generator on each call, styled by the active and passed flags, and draws the
     * position as its label, so position 3 gives an icon labelled "3" with no offset added.
     */
    fun getIconBitmap(context: Context, position: Int, active: Boolean, passed: Boolean): Bitmap {
        val iconGenerator = DrawableHelper.createJourneyIconGenerator(context, active, passed)
        return iconGenerator.makeIcon(position.toString())
    }

}
