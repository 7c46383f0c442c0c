/*
 * True while the ProfileState's isLoading flag is set.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object LoadingPredicate : (ProfileState) -> Boolean {
    override fun invoke(state: ProfileState): Boolean = state.isLoading
}
