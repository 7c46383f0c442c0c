package cz.cd.volnocas.ui.dialog.suggestion.sign.`in`

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.binder.SimpleFragmentBinder
import cz.cd.volnocas.common.extension.view.bindSimple

/**
 * The processor defaults to null so that the system can recreate the sheet through the
 * no-argument constructor; a recreated sheet only closes.
 */
class SuggestionSignInFragment(
        private val parentEventProcessor: EventProcessor? = null
): BottomSheetDialogFragment() {

    val binder: SimpleFragmentBinder = bindSimple(EventProcessor(::onEvent)) { SuggestionSignInUI(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            binder.createView()

    /**
     * Both SignIn and Later close the sheet, and every event, including ones from other types, is
     * still passed to the parent processor.
     */
    private fun onEvent(event: Any) {
        if (event is SuggestionSignInUI.Event) {
            dismiss()
        }

        // Forwarded after dismiss(), so the parent handles the choice with the sheet already
        // dismissing.
        parentEventProcessor?.process(event)
    }

}
