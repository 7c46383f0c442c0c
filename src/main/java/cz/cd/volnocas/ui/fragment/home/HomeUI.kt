/*
 * Builds the home screen's view tree with the Anko DSL and binds it to HomeState. A full-screen
 * frame holds a vertical column of three parts: a segments list refilled from state, a loading
 * block shown while the state is loading, and an error view shown on load failure. User actions
 * leave the view as Event values passed to sendEvent, and the error view's retry button emits
 * Refresh. The Lifecycle given to the constructor is only handed on to each segments adapter.
 */
package cz.cd.volnocas.ui.fragment.home

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.adapter.HomeSegmentsAdapter
import cz.cd.volnocas.domain.adapter.TripSearchListAdapter
import cz.cd.volnocas.domain.view.errorStateView
import cz.cd.volnocas.ui.viewholder.home.segment.SegmentHomeUI
import cz.cd.volnocas.ui.viewholder.home.top.TopHomeItem

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * Takes state as LiveData and reports events through the processor passed to StateViewComponent;
 * lifecycle is kept only so it can be given to HomeSegmentsAdapter.
 */
class HomeUI(
    stateLiveData: LiveData<HomeState>,
    uiEventProcessor: EventProcessor,
    private val lifecycle: Lifecycle
) : StateViewComponent<HomeState>(stateLiveData, uiEventProcessor) {

    override fun ViewScope.createView(): FrameLayout =
        frameLayout {
            // Requests a stable, fullscreen layout so content may be laid out beneath the status
            // bar.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            backgroundColorResource = R.color.lightGrey

            verticalLayout {
                recyclerView {
                    backgroundColorResource = R.color.white

                    /**
                     * Disable view recycling of segment views.
                     */
                    recycledViewPool.setMaxRecycledViews(SegmentHomeUI::class.java.hashCode(), 0)

                    // The block receives the selected knownTripItem, segments and labels; each run
                    // replaces the layout manager and builds a fresh adapter, so no adapter state
                    // is carried over from an earlier run.
                    observe(
                        { it.knownTripItem },
                        { it.segments },
                        { it.labels }
                    ) { tripItem, segments, labels ->
                        layoutManager = LinearLayoutManager(ctx)
                        setClipToPadding(false)
                        setHasFixedSize(true)

                        val adapter = HomeSegmentsAdapter(eventProcessor, lifecycle)
                        // A new TopHomeItem is supplied with the trip item, segments and labels,
                        // so the adapter gets all of its data in one call.
                        adapter.setData(
                            TopHomeItem(),
                            tripItem,
                            segments,
                            labels
                        )
                        this@recyclerView.adapter = adapter
                    }
                }.lparams(width = matchParent, height = wrapContent) {
                    gravity = Gravity.START
                }

                constraintLayout {
                    // Visibility of the whole loading block follows the state's isLoading flag.
                    isVisibleBy = { it.isLoading }

                    layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
                    // Placeholder drawn at elevation 1: a 300dp frame with the centred station
                    // image, covered by a second 300dp frame tinted with black_opacity_10.
                    frameLayout {
                        elevation = 1f
                        frameLayout {
                            imageView(R.drawable.ic_placeholder_station).lparams(wrapContent, wrapContent) { gravity = Gravity.CENTER }
                        }.lparams(width = matchParent, height = dip(300))

                        frameLayout {
                            backgroundColorResource = R.color.black_opacity_10
                        }.lparams(width = matchParent, height = dip(300))
                    }.lparams(width = matchConstraint, height = dip(300)) {
                        topToTop = ConstraintSet.PARENT_ID
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                    }

                    // Elevation 2 draws this list above the placeholder; with a 265dp top margin
                    // over a 300dp placeholder, the 290dp frame overlaps the placeholder's bottom
                    // 35dp and ends 555dp below the top of the block.
                    frameLayout {
                        elevation = 2f
                        recyclerView {
                            // Vertical scrolling is turned off, so the list does not scroll by
                            // itself inside its fixed-height frame.
                            layoutManager = object : LinearLayoutManager(context) {
                                override fun canScrollVertically() = false
                            }
                            setClipToPadding(false)
                            setHasFixedSize(true)
                            // Adds default_screen_margin as bottom padding; because clipToPadding
                            // is false, rows can still draw into that padding.
                            setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.default_screen_margin))

                            adapter = TripSearchListAdapter(eventProcessor).apply {
                                // The adapter is switched into its loading mode, so this list
                                // shows the adapter's loading presentation rather than real trips.
                                isLoading = true
                                this@recyclerView.adapter = this
                            }
                        }.lparams(width = matchParent, height = wrapContent)
                    }.lparams(width = matchConstraint, height = dip(290)) {
                        topToTop = ConstraintSet.PARENT_ID
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                        topMargin = dip(265)
                    }
                }

                // Shown when hasLoadError is set; its retry button sends Refresh so the state
                // owner can start a new load.
                errorStateView(
                    iconRes = R.drawable.ic_offline,
                    titleRes = R.string.trip_list_error_title,
                    textRes = R.string.trip_list_error_text,
                    buttonRes = R.string.trip_list_error_retry,
                    buttonListener = { sendEvent(Event.Refresh) }
                ) {
                    isVisibleBy = { it.hasLoadError }
                }.lparams(width = matchParent, height = matchParent)
            }.lparams(width = matchParent, height = matchParent)
        }

    /**
     * Events this screen can emit through sendEvent; TripClick carries the id of the tapped trip,
     * while Refresh and ProfileClick carry no data.
     */
    sealed class Event {

        data class TripClick(val tripId: Int) : Event()

        object Refresh : Event()

        object ProfileClick : Event()
    }
}
