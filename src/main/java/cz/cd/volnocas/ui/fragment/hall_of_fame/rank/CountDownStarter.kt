/*
 * Starts a fresh competition countdown whenever a hall of fame with a competition arrives. The
 * starter and its callers share a mutable reference that holds the running timer. Through that
 * reference a new timer replaces the old one. Input without a competition does nothing, so any
 * running timer keeps going.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.os.CountDownTimer
import android.widget.TextView
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.jetbrains.anko._LinearLayout

internal class CountDownStarter(
        private val countDownTimer: Ref.ObjectRef<CountDownTimer>,
        private val countDownTextView: TextView,
        private val verticalLayout: _LinearLayout) : (ApiHallOfFame?) -> Unit {
    override fun invoke(fame: ApiHallOfFame?) {
        val competition = fame?.competition
        if (competition != null) {
            val endDate = competition.endDateParsed()
            val now = Calendar.getInstance().timeInMillis
            val diff = endDate.time - now
            // The previous timer is cancelled first, so two timers never write to the same text
            // view at once.
            countDownTimer.element?.cancel()
            // The first tick fires one second apart from the next. The new timer is stored before
            // it is used again, so the next call can cancel it.
            countDownTimer.element = CompetitionCountDownTimer(
                    initialDiff = diff,
                    competition = competition,
                    countDownTextView = countDownTextView,
                    verticalLayout = verticalLayout,
                    interval = TimeUnit.SECONDS.toMillis(1))
                    .apply { start() }
        }
    }
}
