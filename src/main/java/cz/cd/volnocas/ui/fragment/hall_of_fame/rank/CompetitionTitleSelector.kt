/*
 * Picks the current competition title from the state, or null if there is no hall of fame or no
 * competition.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

object CompetitionTitleSelector : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState) = state.hallOfFame?.competition?.title
}
