/*
 * Shows trips in a RecyclerView with three row kinds: loading placeholders while items is null, an
 * optional header row at position 0 when hasTotoHeader is set, and trip rows. View types are the
 * hash codes of the row UI classes, so getItemViewType and onCreateViewHolder must use the same
 * classes. Each setter redraws the whole list, so setting several properties in a row triggers
 * several full refreshes.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.common.toInt
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.ui.viewholder.trip.TripListVH
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingUI
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.cd.volnocas.ui.viewholder.trip.toto.TripTotoUI

class ApiTripAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<TripListVH<*>>() {

    var labelContainer: List<TripLabel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var hasCalendar: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var hasTotoHeader: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: List<TripSimple>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripListVH<*> {
        return when (viewType) {
            TripLoadingUI::class.java.hashCode() -> TripListVH.Loading(TripLoadingUI(uiEventProcessor), parent)
            TripSimpleUI::class.java.hashCode() -> TripListVH.Trip(TripSimpleUI(uiEventProcessor), parent)
            TripTotoUI::class.java.hashCode() -> TripListVH.Toto(TripTotoUI(uiEventProcessor), parent)
            else -> throw IllegalStateException("invalid viewType $viewType")
        }
    }

    /**
     * Null items gives loadingItems placeholder rows. Otherwise the row count is the trip count
     * plus hasTotoHeader.toInt(), and the bind step subtracts the same offset.
     */
    override fun getItemCount(): Int = items?.size?.plus(hasTotoHeader.toInt()) ?: loadingItems

    override fun getItemViewType(position: Int): Int {
        return when {
            // Loading takes priority over the header, so no header row appears until items is set.
            items == null -> TripLoadingUI::class.java.hashCode()
            hasTotoHeader && position == 0 -> TripTotoUI::class.java.hashCode()
            else -> TripSimpleUI::class.java.hashCode()
        }
    }

    override fun onBindViewHolder(holder: TripListVH<*>, position: Int) {
        when (holder) {
            is TripListVH.Loading -> Unit
            is TripListVH.Toto -> Unit
            is TripListVH.Trip -> {
                // The header offset is subtracted from position to index items. hasBlueStripe is
                // true only at position 0, which is a trip row only when there is no header.
                val item = TripSimpleItem(
                    template = items?.get(position - hasTotoHeader.toInt()),
                    labelContainer = labelContainer,
                    showDate = hasCalendar,
                    hasBlueStripe = position == 0
                )
                holder.bindItem(item)
            }
        }
    }

    companion object {
        /**
         * Number of placeholder rows shown before items is first set.
         */
        private const val loadingItems = 10
    }
}
