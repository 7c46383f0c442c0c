/*
 * Builds a filter group row: a white uppercase heading above a chip group holding one checkable
 * chip per child label of a TripFilterGroupItem. Both views are filled from the item inside
 * withItem blocks. Toggling a chip sends FilterSelected or FilterUnselected through sendEvent. The
 * heading and chip group are chained by id, with the heading's bottom tied to the group's top.
 */
package cz.cd.volnocas.ui.viewholder.trip.filter

import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.chip
import cz.cd.volnocas.common.extension.anko.chipGroup
import cz.cd.volnocas.domain.model.TripLabel

import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class TripFilterGroupUI(uiEventProcessor: EventProcessor) :
    ViewHolderComponent<TripFilterGroupItem>(uiEventProcessor) {

    /**
     * Events carry the whole TripLabel of the toggled chip, not just its id.
     */
    sealed class Event {
        data class FilterSelected(val tripLabel: TripLabel) : Event()
        data class FilterUnselected(val tripLabel: TripLabel) : Event()
    }

    override fun ViewScope.createView(): View {

        return constraintLayout {

            textView {
                id = R.id.text
                this@createView.withItem {
                    // parentTripLabel must be non-null here or the !! throws. The heading shows
                    // only when the parent label itself has a parent and there is at least one
                    // child, so a label without a parent hides it.
                    visibility =
                        if (it.parentTripLabel!!.hasParent() && !it.childrenTripLabels.isNullOrEmpty()) View.VISIBLE else View.GONE
                    text = it.parentTripLabel.name?.toUpperCase()
                    textColor = Color.WHITE
                }
            }.lparams(wrapContent, wrapContent) {
                verticalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                topToTop = PARENT_ID
                startToStart = PARENT_ID
                bottomToTop = R.id.buttonPanel
            }
            chipGroup {
                id = R.id.buttonPanel

                chipSpacingHorizontal = dip(8)
                chipSpacingVertical = dip(8)

                this@createView.withItem {
                    // Clears the previous item's chips before adding new ones, so a reused view
                    // does not pile up chips.
                    removeAllViews()
                    it.childrenTripLabels?.forEach { tripLabel ->
                        chip {
                            textAppearance = R.style.ChipUncheckedText
                            layoutDirection = View.LAYOUT_DIRECTION_RTL

                            // disabledTripLabels and selectedTripLabels must be non-null whenever
                            // there are children, or the !! calls throw.
                            checkedIcon = if (it.disabledTripLabels!!.contains(tripLabel.id))
                                null else resources.getDrawable(R.drawable.ic_close_blue, null)

                            id = tripLabel.id.toInt()
                            text = tripLabel.name?.toLowerCase()
                            // The checked state is set before the listener is attached, so
                            // building the chip sends no event.
                            isChecked = it.selectedTripLabels!!.contains(tripLabel.id)
                            isCloseIconVisible = false

                            setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    sendEvent(Event.FilterSelected(tripLabel))
                                } else {
                                    sendEvent(Event.FilterUnselected(tripLabel))
                                }
                            }

                            // Disabled chips stay shown and keep their checked state but do not
                            // respond to taps.
                            isClickable = !it.disabledTripLabels!!.contains(tripLabel.id)
                        }
                    }
                }

            }.lparams(wrapContent, wrapContent) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                topToBottom = R.id.text
            }
        }

    }
}
