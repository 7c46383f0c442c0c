/*
 * Builds a screen with a gradient app bar, holding a close icon and a centred title, above a
 * full-size Google map that draws a trip. The close icon sends Event.Back through sendEvent. The
 * map fragment is attached synchronously. Each apiTripData value then removes what the last value
 * drew, waits for the map, and adds one marker per trip point and a polyline through every point
 * and its path points. It finally moves the camera to fit them. The marker list and polyline are
 * locals captured by the observer, so they persist across emissions.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.common.util.BitmapManager
import cz.cd.volnocas.domain.osm.MapConstants
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout

/**
 * Takes the state stream and event processor and hands both to StateViewComponent; the view below
 * reacts to state through observe and reports taps through sendEvent.
 */
class TripDetailMapUI(stateLiveData: LiveData<TripDetailMapState>,
                      uiEventProcessor: EventProcessor)
    : StateViewComponent<TripDetailMapState>(stateLiveData, uiEventProcessor) {

    /**
     * Events this UI emits; Back is the only one and is sent when the close icon is tapped.
     */
    sealed class Event {
        object Back : Event()
    }

    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.bgGrey_ebebeb

        appBarLayout {
            fitsSystemWindows = true
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                    colors = intArrayOf(
                            ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                            ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
            )
            // Zero elevation plus a null state list animator keeps the bar flat, since
            // AppBarLayout's default animator would set its elevation again.
            elevation = 0f
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Clears the toolbar's default start inset so the row below begins exactly at its
                // own margin.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.iconClose
                        setOnClickListener { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    // The title is pinned to all four parent edges, so it is centred across the
                    // whole row regardless of the close icon.
                    textView {
                        id = R.id.toolbarTitle
                        textAppearance = R.style.TextAppearance_Subtitle5
                        textColorResource = R.color.white
                        setText(R.string.trip_detail_map_title)
                    }.lparams {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }.lparams(width = matchParent, height = context.dip(50)) {
                    marginStart = this@toolbar.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = this@toolbar.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = context.dip(10)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(width = matchParent, height = wrapContent)

        frameLayout {
            frameLayout {
                // The id must be set before the transaction below, because replace targets this
                // container by its id.
                id = R.id.map

                val fragment = SupportMapFragment()
                // commitNow attaches the map fragment synchronously, so it already exists when the
                // observer first calls getMapAsync on it.
                owner.requireFragmentManager().beginTransaction()
                        .replace(id, fragment)
                        .commitNow()

                // These two live in the createView closure rather than in state, so each new
                // emission can remove the overlays added by the previous one.
                val markers = mutableListOf<Marker>()
                var polyline : Polyline? = null
                observe({ it.apiTripData }) { data ->
                    markers.forEach { it.remove() }
                    markers.clear()
                    // Removal happens before getMapAsync, so old overlays disappear even when data
                    // is null and nothing new is drawn.
                    polyline?.remove()

                    fragment.getMapAsync { googleMap ->
                        googleMap.uiSettings.setAllGesturesEnabled(true)
                        ctx.enableMyLocation(googleMap)
                        // Resets to the country view at zoom 6.4 first; this is the final view
                        // when data or its points are null, or when points is empty.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapConstants.countryPositionLatLng, 6.4f))

                        data?.points?.let { points ->
                            val bounds = LatLngBounds.builder()

                            val lineColor = ContextCompat.getColor(ctx, R.color.bgGradientBlueEnd)
                            val polylineOptions = PolylineOptions().width(5f).color(lineColor)

                            // The icon check below compares order values, so if several points
                            // share the lowest order, all of them get the stop icon.
                            val firstPoint = points.minByOrNull { it.order }

                            // Points are taken in list order, not by order, and each point is
                            // followed by its path points. For A(path a1, a2), B, the polyline
                            // runs A, a1, a2, B, and the bounds include every one of these
                            // coordinates.
                            points.forEach { point ->
                                val position = LatLng(point.lat, point.lng)
                                polylineOptions.add(position)
                                bounds.include(position)

                                point.pathPoints.forEach { childPoint ->
                                    val childPosition = LatLng(childPoint.lat, childPoint.lng)
                                    polylineOptions.add(childPosition)
                                    bounds.include(childPosition)
                                }

                                // Anchor 0.5, 0.5 centres the icon on the coordinate rather than
                                // placing its bottom edge there.
                                val markerOptions = MarkerOptions()
                                        .position(LatLng(point.lat, point.lng))
                                        .anchor(0.5f, 0.5f)
                                        .title(point.name)

                                // The point with the lowest order gets the stop icon, the others show their order number
                                val icon = if (firstPoint != null && point.order == firstPoint.order) {
                                    BitmapManager.bitmapDescriptorFromVector(ctx, R.drawable.ic_stop_blue)
                                } else {
                                    // A point with order 3 gets a generated icon showing the text
                                    // "3".
                                    getIconBitmap(ctx, point.order).let { BitmapDescriptorFactory.fromBitmap(it) }
                                }

                                val marker = googleMap.addMarker(markerOptions.icon(icon))
                                markers.add(marker)
                            }

                            polyline = googleMap.addPolyline(polylineOptions)

                            // Only markers are counted, so path points never change this choice.
                            // With one point the camera centres on it at zoom 13; with two or more
                            // it fits the bounds with 50dp padding; with none it keeps the country
                            // view.
                            if (markers.size == 1) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markers.first().position, 13f))
                            } else if (markers.size > 1) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), context.dip(50)))
                            }
                        }
                    }

                }
            }.lparams(width = matchParent, height = matchParent)
        }.lparams(width = matchParent, height = matchParent) {
            // ScrollingViewBehavior lays the map out below the app bar inside the coordinator
            // layout.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }

    }

    /**
     * Renders position as text on the icon from DrawableHelper's generator and returns that
     * bitmap.
     */
    private fun getIconBitmap(context: Context, position: Int) = DrawableHelper
            .createMapIconGenerator(context)
            .makeIcon(position.toString())

    /**
     * The my-location layer and its button are switched on only when coarse location is granted;
     * setting isMyLocationEnabled without a location permission throws a SecurityException, and
     * otherwise the map is left unchanged.
     */
    private fun Context.enableMyLocation(map: GoogleMap) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMyLocationButtonEnabled = true
        }
    }

}
