/*
 * Hosts the trip detail pager and connects it to TripDetailPagerViewModel through a
 * FragmentViewBinder. On creation it sends the navigation arguments as a Data event, the binder
 * builds the view, and every command from the view model is routed to onCommand. Commands
 * navigate, refresh the item fragments, show a snackbar or dialog, report a network error, or open
 * a share sheet. The delete dialog feeds its confirmation back to the view model as a
 * DeleteConfirmed event.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert
import org.jetbrains.anko.cancelButton
import org.jetbrains.anko.okButton

@ScreenName(name = "Trip Detail")
class TripDetailPagerFragment : Fragment() {

    sealed class Event {
        data class Data(
            val tripIds: List<Int>,
            val selectedId: Int,
            val templates: List<ApiFullTemplate>?
        ) : Event()

        object RefreshDownload : Event()

        data class OnChildTripLoaded(val tripId: Int, val template: ApiFullTemplate) : Event()

        object DeleteConfirmed : Event()
    }

    val binder: FragmentViewBinder<TripDetailPagerViewModel, TripDetailPagerState,
            TripDetailPagerViewModel.Command> = bind(
        viewModelClass = TripDetailPagerViewModel::class,
        uiFactory = ::TripDetailPagerUI,
        componentHandler = ::onCommand
    )

    private val args: TripDetailPagerFragmentArgs by LazyArgsDelegate(TripDetailPagerFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trip ids and templates from the arguments are converted to lists, and templates stay
        // null when none were passed.
        binder.sendEvent(Event.Data(args.tripIds.toList(), args.selectedId, args.templates?.toList()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    private fun onCommand(command: TripDetailPagerViewModel.Command) = when (command) {
        is TripDetailPagerViewModel.Command.Navigation -> onNavigationCommand(command)

        TripDetailPagerViewModel.Command.UpdateCurrentPage -> {
            // Only child fragments that are TripDetailItemFragment receive RefreshDownload; the
            // safe cast skips any other child.
            childFragmentManager.fragments.forEach {
                (it as? TripDetailItemFragment)?.binder?.sendEvent(TripDetailItemFragment.Event.RefreshDownload)
            }
        }

        TripDetailPagerViewModel.Command.FavoriteNotLoggedIn -> {
            // If the fragment has no view at that moment, the message is silently skipped.
            view?.let {
                Snackbar
                    .make(it, R.string.trip_detail_favorite_not_logged_in_message, Snackbar.LENGTH_LONG)
                    .apply { show() }
            }.unit()
        }

        TripDetailPagerViewModel.Command.ShowDeleteConfirmationDialog -> {
            requireActivity().alert(R.string.trip_detail_delete_trip_confirm_message) {
                // Confirming sends DeleteConfirmed back through the binder, so the view model
                // decides what follows; cancel only closes the dialog.
                okButton { binder.sendEvent(Event.DeleteConfirmed) }
                cancelButton { it.dismiss() }
            }.show().unit()
        }

        is TripDetailPagerViewModel.Command.LoadNetworkError -> reportNetworkError(command.e)

        is TripDetailPagerViewModel.Command.ShareTrip -> {
            // The share text is the localized title with the command's seo value on the next line.
            val str = getString(R.string.trip_detail_share_title) + "\n" + command.seo
            requireContext().startTextPlainShareActivity(str)
        }
    }

    /**
     * For Back, the navigation back stack is popped, and the Boolean result of popBackStack is
     * discarded.
     */
    private fun onNavigationCommand(command: TripDetailPagerViewModel.Command.Navigation) = when (command) {
        is TripDetailPagerViewModel.Command.Navigation.Profile -> {
            findNavController().navigate(TripDetailPagerFragmentDirections.toProfile())
        }
        is TripDetailPagerViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
    }
}
