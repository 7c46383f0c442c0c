/*
 * Builds the competition detail message from the state. It fills a localized format string with
 * the competition title and the short-formatted start and end dates. It returns null when there is
 * nothing to describe.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.common.util.DateTimeFormatter

internal class CompetitionDetailSelector(
        private val textView: TextView) : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? {
        // A missing hall of fame or a missing competition both yield null rather than a partial
        // message.
        val fame = state.hallOfFame ?: return null
        val competition = fame.competition ?: return null
        return String.format(
                textView.context.getString(
                        R.string.hall_of_fame_competition_detail_gather_points_message
                ),
                competition.title,
                DateTimeFormatter.getShortFormatFullDate(competition.startDateParsed()),
                DateTimeFormatter.getShortFormatFullDate(competition.endDateParsed())
        )
    }
}
