package cz.cd.volnocas.ui.fragment.train.connection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.extension.hideKeyboard

class TrainConnectionSearchFragment : BottomSheetDialogFragment() {

    /**
     * Binder for this fragment with bottom sheet dialog.
     * Holds [binder][FragmentViewBinder] for [TrainConnectionSearchViewModel], [TrainConnectionSearchState] and [TrainConnectionSearchViewModel.Command]
     */
    private val binder: FragmentViewBinder<TrainConnectionSearchViewModel, TrainConnectionSearchState, TrainConnectionSearchViewModel.Command> =
        bind(TrainConnectionSearchViewModel::class, { liveData, eventProcessor -> TrainConnectionSearchUI(liveData, eventProcessor) }, ::onCommand)

    /**
     * Trip id passed to the view model on init, kept in the arguments so that it survives the
     * fragment being recreated
     */
    var tripId: Int
        get() = arguments?.let { TrainConnectionSearchFragmentArgs.fromBundle(it).tripId } ?: 0
        set(value) { arguments = TrainConnectionSearchFragmentArgs(value).toBundle() }

    /**
     * Listener that is called to notify about dismissal of this bottom sheet fragment
     */
    var dismissListener: DialogDismissListener? = null

    /**
     * Called when bottom sheet is dismissed
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The parent is told only after the dialog is dismissed. A recreated fragment has lost the
        // listener and tells its parent fragment when that is one; otherwise nobody is told.
        super.onDismiss(dialog)
        (dismissListener ?: parentFragment as? DialogDismissListener)?.onTrainConnectionSearchDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so tripId must be set before the fragment is added; otherwise the view
        // model is initialised with 0.
        binder.sendEvent(Event.Init(tripId))
    }

    override fun onStart() {
        super.onStart()
        // The dialog may not be a BottomSheetDialog; the lookup then yields null.
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        // Stretches the sheet to full screen height.
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back makes the view request a new layout, so the height change
        // takes effect.
        bottomSheet?.layoutParams = bottomSheet?.layoutParams
        // Throws if the sheet view was not found, e.g. when the dialog is not a BottomSheetDialog.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Opens fully expanded instead of at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binder.createView()

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides any keyboard left open by the search input; nothing happens when the fragment is
        // detached.
        activity?.hideKeyboard()
    }

    /**
     * Process [TrainConnectionSearchViewModel] commands.
     * Called back from [FragmentViewBinder]
     */
    private fun onCommand(command: TrainConnectionSearchViewModel.Command) = when (command) {
        is TrainConnectionSearchViewModel.Command.Back -> dismiss()
        is TrainConnectionSearchViewModel.Command.LoadNetworkError -> reportNetworkError(command.e)
    }

    /**
     * Listener to notify parent about this fragments dismissal
     */
    interface DialogDismissListener {
        fun onTrainConnectionSearchDismissed()
    }

    sealed class Event {
        /**
         * Initialization event for this fragment. Wakes search fragment view model
         */
        data class Init(val tripId: Int): Event()
    }
}
