package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

/**
 * Exposes the loading flag from the state.
 */
object LoadingSelector : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState) = state.isLoading
}
