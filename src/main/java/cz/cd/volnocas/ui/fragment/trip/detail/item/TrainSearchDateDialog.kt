/*
 * Fills an Anko alert builder with a date picker that cannot be dismissed by tapping outside or
 * pressing back. The picker starts on a copy of the given calendar and writes each chosen date
 * into that copy. Only the positive button sends the copy to the fragment's binder as a search
 * date change.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.DialogInterface

import java.util.Calendar

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.datePicker
import org.jetbrains.anko.verticalLayout

class TrainSearchDateDialog(private val currentCalendar: Calendar?,
        private val fragment: TripDetailItemFragment) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        with(alert) {
            isCancelable = false
            // Picker edits a copy of the current value, or the current time when none is set
            val calendar = currentCalendar?.clone() as Calendar? ?: Calendar.getInstance()
            customView {
                verticalLayout {
                    datePicker().apply {
                        // Picker months are zero-based like Calendar.MONTH, so they pass through
                        // unchanged, and setting the date leaves the copy's time of day as it was.
                        init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)) { _, year, month, dayOfMonth ->
                            calendar.set(year, month, dayOfMonth)
                        }
                    }
                }
            }
            positiveButton(android.R.string.yes) {
                fragment.binder.sendEvent(TripDetailItemFragment.Event.OnSearchDateChanged(calendar))
            }
            negativeButton(android.R.string.no) { }
        }
    }
}
