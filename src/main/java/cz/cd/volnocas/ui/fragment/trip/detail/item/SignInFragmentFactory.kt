/*
 * Function object that creates a new SuggestionSignInFragment for the given event processor on
 * every call.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.ui.dialog.suggestion.sign.`in`.SuggestionSignInFragment

internal object SignInFragmentFactory : (EventProcessor) -> SuggestionSignInFragment by { processor -> SuggestionSignInFragment(processor) }
