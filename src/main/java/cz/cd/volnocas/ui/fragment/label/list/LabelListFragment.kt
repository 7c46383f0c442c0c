/*
 * Shows a dialog listing labels under one parent label, with its view driven by a binder built
 * from LabelListViewModel and LabelListUI. The parent id is set in the arguments by newInstance
 * and sent as an Init event when the fragment is created. Commands from the view model become
 * events on the parent fragment's CatalogRootViewModel, so navigation is handled outside this
 * dialog.
 */
package cz.cd.volnocas.ui.fragment.label.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootFragment
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootUI
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel
import cz.cd.volnocas.ui.fragment.label.list.LabelListViewModel.Command
import org.jetbrains.anko.support.v4.withArguments

class LabelListFragment : DialogFragment() {

    private val binder = bind(
        viewModelClass = LabelListViewModel::class,
        uiFactory = { liveData, eventProcessor -> LabelListUI(liveData, eventProcessor) },
        componentHandler = this::onCommand
    )

    // Shared with the parent catalog fragment, which handles navigation events
    private val catalogRootViewModel: CatalogRootViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Throws only when arguments is null; a bundle without the key gives getLong's default of zero
     * instead.
     */
    private val parentId: Long by lazy {
        arguments?.getLong(keyParentId) ?: throw IllegalArgumentException("Argument '$keyParentId' is required.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binder.createView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init is sent from onCreate, which runs before onCreateView builds the view.
        binder.sendEvent(Event.Init(parentId))
    }

    /**
     * Back presses forward LabelListUI's BackClicked event rather than a catalog root event.
     */
    private fun onCommand(command: Command) {
        when (command) {
            is Command.OnItemTapped -> catalogRootViewModel.eventProcessor.process(
                CatalogRootUI.Event.ListLabels(command.labelId, false, command.forceOpen))
            Command.OnBackPressed -> catalogRootViewModel.eventProcessor.process(LabelListUI.Event.BackClicked)

            is Command.Navigation.Map -> catalogRootViewModel.eventProcessor.process(CatalogRootFragment.Event.Map(command.labelId))
            is Command.Navigation.Search -> catalogRootViewModel.eventProcessor.process(CatalogRootFragment.Event.Search(command.labelId))
        }
    }

    sealed class Event {
        data class Init(val parentId: Long) : Event()
    }

    companion object {
        private const val keyParentId = "keyParentId"
        /**
         * Stores the id under the same key that parentId reads back.
         */
        fun newInstance(parentId: Long) = LabelListFragment().withArguments(
            keyParentId to parentId
        )
    }
}
