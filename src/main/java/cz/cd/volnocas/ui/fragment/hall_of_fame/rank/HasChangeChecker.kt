/*
 * Reports whether the state carries a hall-of-fame change, that is, whether the change is
 * non-null.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

object HasChangeChecker : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState) = state.hallOfFameChange != null
}
