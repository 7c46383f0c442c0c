/*
 * Builds the trip map screen as an Anko view tree: a gradient app bar with menu and profile icons,
 * a Google map whose clustered pins come from the state's filtered trips, and a trip card pinned
 * over the bottom of the map. State flows in through scope.observe callbacks that update the
 * cluster manager and the card, and user actions flow out as Event objects through sendEvent. All
 * map wiring waits for getMapAsync, so every pin and selection observer is registered only once a
 * GoogleMap exists. A saved camera position from the state is restored first, and when one is
 * restored the camera is not refitted around new pins.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.appbar.AppBarLayout
import com.google.maps.android.clustering.ClusterManager

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.domain.manager.TripClusterRenderer
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.osm.MapConstants
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout

/**
 * View component over TripMapState; the LiveData and eventProcessor go to StateViewComponent,
 * which the nested TripSimpleUI card also shares through eventProcessor.
 */
class TripMapUI(
    stateLiveData: LiveData<TripMapState>,
    eventProcessor: EventProcessor
) : StateViewComponent<TripMapState>(stateLiveData, eventProcessor) {

    /**
     * The scope is bound to a name so nested builder lambdas, whose receivers are views, can still
     * reach scope.ctx and scope.observe explicitly.
     */
    override fun ViewScope.createView() = let { scope -> with(scope) {
        coordinatorLayout {
            id = R.id.layoutRoot

            fitsSystemWindows = true

            backgroundColor = Color.parseColor("#f4f4f6")

            lparams(width = matchParent, height = matchParent)

            appBarLayout {
                fitsSystemWindows = true

                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )

                // AppBarLayout sets its elevation through a state list animator, so that animator
                // is removed on the next line to keep the bar flat at zero elevation.
                elevation = 0f
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true

                    backgroundColorResource = android.R.color.transparent
                    // Removes the toolbar's default content insets so the inner constraint layout
                    // spans the full width and only the margins set below indent the icons.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {
                        imageView {
                            id = R.id.iconList
                            onSingleClick { sendEvent(Event.List) }
                            setImageResource(R.drawable.ic_menu)
                            // SRC_IN keeps the icon's alpha shape and replaces its colours with
                            // white, so any icon drawable renders as a white silhouette.
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.selectableBackgroundBorderlessResource

                            // Ten dp above and below enlarges the vertical touch and ripple area
                            // while the width stays at the icon's own width.
                            verticalPadding = dip(10)
                        }.lparams(
                            width = wrapContent,
                            height = wrapContent
                        ) {
                            // Top and bottom constraints to the parent centre the menu icon
                            // vertically inside the 50 dp row, and the start constraint pins it to
                            // the leading edge.
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        imageView {
                            id = R.id.iconProfile
                            onSingleClick { sendEvent(Event.Profile) }
                            setImageResource(R.drawable.ic_profile)
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            backgroundResource = context.selectableBackgroundBorderlessResource

                            verticalPadding = dip(10)
                        }.lparams(
                            width = wrapContent,
                            height = wrapContent
                        ) {
                            // Mirrors the menu icon: vertically centred and pinned to the trailing
                            // edge.
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }.lparams(
                        width = matchParent,
                        height = dip(50)
                    ) {
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }
                }.lparams(width = matchParent, height = wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            }.lparams(width = matchParent, height = wrapContent)

            frameLayout {
                id = R.id.layoutFrame

                constraintLayout {
                    id = R.id.layoutConstraint
                    backgroundResource = R.drawable.bg_scrollable_content_blue

                    frameLayout {
                        // The id must be set before the transaction below, because replace() puts
                        // the map fragment into the container with this id.
                        id = R.id.map

                        // A new map fragment is created and committed every time createView runs,
                        // replacing any earlier one in the same container.
                        val supportMapFragment = SupportMapFragment()
                        owner.requireFragmentManager()
                            .beginTransaction()
                            .replace(id, supportMapFragment)
                            .commit()

                        // The callback runs once the map is ready, so location, camera, listeners
                        // and observers are all set up on a live GoogleMap in that order.
                        supportMapFragment.getMapAsync { map ->
                            enableMyLocation(scope.ctx, map)

                            // Restore the saved camera position, otherwise show the whole country
                            val restoredAtPosition = withStateValue({ it.cameraPosition }) { cameraPosition ->
                                if (cameraPosition != null) {
                                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                    // The true or false returned here becomes restoredAtPosition,
                                    // which later decides whether the camera is fitted around the
                                    // pins.
                                    true
                                } else {
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapConstants.countryPositionLatLng, 6.4f))
                                    false
                                }
                            }

                            // Report the camera position whenever the map moves
                            map.setOnCameraMoveListener {
                                // The move listener fires repeatedly while the camera moves, so
                                // one gesture can emit many UpdateMapPosition events.
                                sendEvent(Event.UpdateMapPosition(map.cameraPosition))
                            }

                            // Add cluster
                            val clusterManager = ClusterManager<TripClusterRenderer.Item>(scope.ctx, map)
                            // Animation is turned off so clusters split and merge at once when
                            // items are replaced or the zoom changes.
                            clusterManager.renderer = TripClusterRenderer(scope.ctx, map, clusterManager)
                                .apply { setAnimation(false) }
                            clusterManager.setOnClusterItemClickListener {
                                sendEvent(Event.PinClicked(it.trip))
                                // Returning true consumes the click, so the map's default marker
                                // behaviour, such as opening an info window, does not run.
                                true
                            }

                            // ClusterManager implements these map listeners; the idle listener
                            // reclusters after each zoom or pan, and the marker listener routes
                            // pin taps to the item click listener above.
                            map.setOnCameraIdleListener(clusterManager)
                            map.setOnMarkerClickListener(clusterManager)
                            map.setOnInfoWindowClickListener(clusterManager)

                            // Show the filtered trips as pins and fit the camera around them
                            scope.observe({ it.getFilteredTrips() }) { trips ->
                                clusterManager.clearItems()
                                // A null or empty list leaves the camera where it is, but
                                // cluster() below still runs so the pins cleared above disappear.
                                if (!trips.isNullOrEmpty()) {
                                    clusterManager.addItems(trips.map { TripClusterRenderer.Item(it) })
                                    // Resize map
                                    LatLngBounds.builder().let { builder ->
                                        clusterManager.algorithm.items.forEach {
                                            // The bounds grow to include every added item; two
                                            // trips at opposite ends of the country give a box
                                            // spanning both, drawn with 30 dp padding.
                                            it.position.let(builder::include)
                                        }
                                        val bounds = builder.build()

                                        // Once a saved position was restored, new filter results
                                        // never move the camera, so the user's view is kept.
                                        if (!restoredAtPosition) {
                                            map.animateCamera(
                                                CameraUpdateFactory.newLatLngBounds(bounds, dip(30))
                                            )
                                        }
                                    }
                                }
                                clusterManager.cluster()
                            }

                            // Mark the pin of the displayed trip
                            scope.observe({ it.displayedTrip }) { trip ->
                                clusterManager.algorithm.items.map { renderedItem ->
                                    renderedItem.copy(
                                        trip = renderedItem.trip,
                                        isSelected = trip == renderedItem.trip
                                    )
                                }.let {
                                    // Each item was copied with isSelected true only when its trip
                                    // equals displayedTrip, so a null trip deselects all pins; the
                                    // copies are built from the current items before they are
                                    // cleared here.
                                    clusterManager.clearItems()
                                    clusterManager.addItems(it)
                                    // Reclustering is forced here because replacing items alone
                                    // does not redraw the pins, the same as in the trips observer
                                    // above.
                                    clusterManager.cluster()
                                }
                            }
                        }
                    }.lparams(
                        width = matchParent,
                        height = wrapContent
                    )

                    // The card reuses the list's TripSimpleUI component, inflated straight into
                    // this constraint layout and hidden until a trip is displayed.
                    val tripSimpleItemComponent = TripSimpleUI(eventProcessor)

                    val tripSimpleItemView = tripSimpleItemComponent.createView(
                        AnkoContext.createDelegate(this@constraintLayout)
                    ).apply { visibility = View.GONE }

                    // Visibility follows displayedTrip alone, while binding and the click target
                    // are updated only when both the trip and labelContainer are present.
                    scope.observe({ it.labelContainer }, { it.displayedTrip }) { labelContainer, trip ->
                        tripSimpleItemView.visibility = if (trip == null) View.GONE else View.VISIBLE
                        if (labelContainer != null && trip != null) {
                            tripSimpleItemComponent.bindItem(
                                TripSimpleItem(trip, labelContainer)
                            )

                            // The listener is replaced on every emission so a tap always sends the
                            // trip bound most recently.
                            tripSimpleItemView.onSingleClick {
                                sendEvent(Event.TripClicked(trip))
                            }
                        }
                    }

                    // matchConstraint with start and end constraints stretches the card to the
                    // parent's width, and the bottom constraint with a 12 dp margin floats it over
                    // the lower edge of the map.
                    tripSimpleItemView.lparams(
                        width = matchConstraint,
                        height = wrapContent
                    ) {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = dip(12)
                    }
                }.lparams(
                    width = matchParent,
                    height = wrapContent
                )
            }.lparams(
                width = matchParent,
                height = wrapContent
            ) {
                // ScrollingViewBehavior places this frame below the app bar inside the coordinator
                // layout instead of underneath it.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
    } }

    /**
     * Enabling the my-location layer without a granted location permission throws a
     * SecurityException, so it is switched on only after a coarse-location check; no permission is
     * requested here, so without it the layer and button stay off.
     */
    private fun enableMyLocation(context: Context, map: GoogleMap) {
        val hasPermission = ContextCompat
            .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMyLocationButtonEnabled = true
        }
    }


    /**
     * Events sent to the eventProcessor: List and Profile from the toolbar icons,
     * UpdateMapPosition from camera moves, PinClicked from a tapped pin and TripClicked from the
     * trip card.
     */
    sealed class Event {
        object List: Event()
        object Profile: Event()
        data class UpdateMapPosition(val cameraPosition: CameraPosition): Event()
        data class PinClicked(val trip: TripSimple): Event()
        data class TripClicked(val trip: TripSimple): Event()
    }
}
