/*
 * True when the ProfileState is not loading; negates isLoading.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object NotLoadingPredicate : (ProfileState) -> Boolean {
    override fun invoke(state: ProfileState): Boolean = !state.isLoading
}
