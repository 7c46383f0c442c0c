/*
 * Fills an Anko alert builder with a time picker that cannot be dismissed by tapping outside or
 * pressing back, in the same way as the date dialog. The picker starts at the hour and minute of a
 * copy of the given calendar and writes each change back into that copy. Only the positive button
 * sends the copy to the fragment's binder as a search time change.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.DialogInterface
import android.text.format.DateFormat

import cz.cd.volnocas.common.extension.hourCompat
import cz.cd.volnocas.common.extension.minuteCompat

import java.util.Calendar

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.timePicker

class TrainSearchTimeDialog(private val currentCalendar: Calendar?,
        private val fragment: TripDetailItemFragment) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        with(alert) {
            isCancelable = false
            // Picker edits a copy of the current value, or the current time when none is set
            val calendar = currentCalendar?.clone() as Calendar? ?: Calendar.getInstance()
            customView {
                timePicker().apply {
                    // Uses 12- or 24-hour display to match the device setting.
                    setIs24HourView(DateFormat.is24HourFormat(ctx))
                    // The initial hour and minute are set before the listener is attached, so they
                    // are not written back to the copy.
                    hourCompat = calendar.get(Calendar.HOUR_OF_DAY)
                    minuteCompat = calendar.get(Calendar.MINUTE)
                    // Only the hour and minute change, so the copy keeps its date and seconds.
                    setOnTimeChangedListener { _, hourOfDay, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                    }
                }
            }
            positiveButton(android.R.string.yes) {
                fragment.binder.sendEvent(TripDetailItemFragment.Event.OnSearchTimeChanged(calendar))
            }
            negativeButton(android.R.string.no) { }
        }
    }
}
