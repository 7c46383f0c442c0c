/*
 * Reports true only when a hall of fame is loaded and it has a competition.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

object HasCompetitionChecker : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean {
        val fame = state.hallOfFame
        return fame != null && fame.competition != null
    }
}
