/*
 * Maps a FinishState to its isLoggedIn flag, with no change.
 */
package cz.cd.volnocas.ui.fragment.finish

internal object FinishLoggedInSelectorD : (FinishState) -> Boolean {
    override fun invoke(state: FinishState): Boolean {
        return state.isLoggedIn
    }
}
