/*
 * Counts down to a competition's end once a second, showing the remaining days, hours, minutes and
 * seconds in a text view, and hides that view when the timer runs out. Each tick works the
 * remaining time out again from the competition's parsed end date and the current clock. The tick
 * ignores the timer's own remaining value, so the text follows the end date even if the timer
 * started with a stale difference.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiCompetition
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.jetbrains.anko._LinearLayout

/**
 * The initial difference only sets how long the timer runs. The interval sets how often onTick
 * fires. The layout is used only for its context, to load the format string.
 */
class CompetitionCountDownTimer(initialDiff: Long,
                                private val competition: ApiCompetition,
                                private val countDownTextView: TextView,
                                private val verticalLayout: _LinearLayout,
                                interval: Long)
    : CountDownTimer(initialDiff, interval) {
    override fun onTick(millisUntilFinished: Long) {
        val endDate = competition.endDateParsed()
        val now = Calendar.getInstance().timeInMillis
        // Example: a diff of 90,061,000 ms gives 1 day. As a UTC instant it is 01:01:01 on the day
        // after the epoch, so the text shows 1, 1, 1, 1. Days are truncated and the calendar
        // fields wrap below a day, so the four parts never overlap.
        val diff = endDate.time - now
        // UTC so the remaining duration is not shifted by the device's time zone offset
        val diffCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = diff }
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        countDownTextView.text = String.format(
                verticalLayout.context.getString(R.string.hall_of_fame_competition_finishes_in),
                days,
                diffCal.get(Calendar.HOUR_OF_DAY),
                diffCal.get(Calendar.MINUTE),
                diffCal.get(Calendar.SECOND))
    }

    /**
     * The countdown disappears entirely instead of showing zeros.
     */
    override fun onFinish() {
        countDownTextView.visibility = View.GONE
    }
}
