/*
 * Tests the two hall-of-fame rank text helpers against a HallOfFameState built from one
 * ApiHallOfFame user rank. The state helper takes a rank, an optional rank change wrapped in a
 * HallOfFameChange, and the points and name of the next rank, which default to 120 and
 * "Průzkumník". Both helpers share one TextView, and the binder writes its text into it.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameState
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.NextRankTextBinder
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.RankMessageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HallOfFameRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val textView = TextView(context)

    private fun state(rank: Int, rankChange: Int? = null, pointsNeeded: Int? = 120, nextRank: String? = "Průzkumník") = HallOfFameState(
        hallOfFame = ApiHallOfFame(ApiHallOfFame.ApiUserRank(rank, -1, "Nováček", emptyList(), emptyList(), pointsNeeded, nextRank)),
        hallOfFameChange = rankChange?.let { HallOfFameChange(3, it, 40) }
    )

    @Test
    fun rankMessageNamesAPositiveRankChangeAndAsksForDataWithoutARank() {
        val message = RankMessageProvider(textView)
        // Only a positive change gets the step message, with the change as its argument. A zero or
        // absent change gets the plain message, and a rank of 0 or below counts as having no data.
        assertEquals(context.getString(R.string.hall_of_fame_rank_message_positive_step, "4"), message(state(12, rankChange = 4)))
        assertEquals(context.getString(R.string.hall_of_fame_rank_message), message(state(12, rankChange = 0)))
        assertEquals(context.getString(R.string.hall_of_fame_rank_message), message(state(12)))
        assertEquals(context.getString(R.string.hall_of_fame_rank_message_empty_data), message(state(0)))
        assertEquals(context.getString(R.string.hall_of_fame_rank_message_empty_data), message(state(-1)))
    }

    @Test
    fun nextRankIsShownWithItsPointsAndHiddenWhenNoneRemains() {
        val nextRank = NextRankTextBinder(textView)
        assertTrue(nextRank(state(12)))
        assertEquals(context.getString(R.string.hall_of_fame_rank_to_next_rank_remains, 120, "Průzkumník"), textView.text.toString())
        // Negative points or an empty rank name hide the line, which the binder reports by
        // returning false.
        assertFalse(nextRank(state(1, pointsNeeded = -1)))
        assertFalse(nextRank(state(1, nextRank = "")))
    }
}
