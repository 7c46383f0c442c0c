/*
 * Builds the trip filter page view: a root constraint layout split by a vertical guideline at 80%
 * of its width, with a recycler view filling the area left of that guideline. The recycler's
 * adapter is driven from the state LiveData, so whenever the observed group items, selected labels
 * or disabled labels are delivered, they are copied onto the adapter. The adapter receives the
 * component's event processor for the events it raises.
 */
package cz.cd.volnocas.ui.fragment.trip.filter.page

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.adapter.TripFilterAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.guideline
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.recyclerview.v7.recyclerView

class TripFilterPageUI(stateLiveData: LiveData<TripFilterPageState>, uiEventDelegate: EventProcessor) :
        StateViewComponent<TripFilterPageState>(stateLiveData, uiEventDelegate) {

    override fun ViewScope.createView(): View {
        return constraintLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            padding = dip(12)
            layoutParams = ConstraintLayout.LayoutParams(matchParent, matchParent)

            guideline {
                id = R.id.layoutFrame
            }.lparams(dip(1), wrapContent) {
                orientation = LinearLayout.VERTICAL
                // With vertical orientation, a 0.8 guide percent puts this line at 80% of the
                // parent's width, so on an 800px-wide parent it sits at 640px and the right fifth
                // stays empty.
                guidePercent = .8f
            }

            constraintLayout {
                recyclerView {
                    id = R.id.recycler
                    layoutManager = LinearLayoutManager(ctx)
                    // One adapter is created per view and captured by the observer below, so state
                    // updates change this instance instead of replacing it.
                    val adapter = TripFilterAdapter(eventProcessor)
                    observe(
                            { it.tripFilterGroupItems },
                            { it.selectedTripLabels },
                            { it.disabledTripLabels }
                    ) { tripFilterGroupItems, selectedTripLabels, disabledTripLabels ->
                        adapter.tripFilterGroupItems = tripFilterGroupItems
                        adapter.selectedTripLabels = selectedTripLabels
                        adapter.disabledTripLabels = disabledTripLabels
                    }
                    // The explicit receiver sets the RecyclerView's adapter property, which the
                    // local val of the same name would otherwise shadow.
                    this.adapter = adapter
                }
            }.lparams(matchConstraint, matchConstraint) {
                // Both dimensions use match constraint, so these four constraints decide the size:
                // full parent height, and width from the parent's start to the guideline.
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                endToStart = R.id.layoutFrame
            }
        }
    }
}
