/*
 * Shows the journey map and turns each command from JourneyMapViewModel into an Android action:
 * navigation, a share sheet, a snackbar, a log email or a stop-trip confirmation dialog. The
 * binder is built from the view model class, a JourneyMapUI factory and onCommand, and it supplies
 * the fragment's whole view. Stop and back navigation go through the JourneyRootViewModel held by
 * the grandparent fragment, while the finish action uses this fragment's own nav controller. The
 * dialog's answer goes back to the view model as an Event through the same binder.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert

@ScreenName(name = "Journey Map")
class JourneyMapFragment : Fragment() {

	companion object {
		/**
		 * Recipient list placed in EXTRA_EMAIL when logs are sent.
		 */
		private val journeyLogEmail = arrayOf(
			"developer1@company.example",
			"developer2@company.example",
			"developer3@company.example",
			"developer4@company.example"
		)
	}

	// Shared with the journey root screen, which sits two fragments up.
	private val journeyViewModel: JourneyRootViewModel by viewModels(
		ownerProducer = { requireParentFragment().requireParentFragment() }
	)
	/**
	 * Made at construction, so createView and sendEvent can use it at any point in the fragment's
	 * life.
	 */
	private val binder = bind(JourneyMapViewModel::class, { liveData, eventProcessor -> JourneyMapUI(liveData, eventProcessor) }, ::onCommand)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return binder.createView()
	}

	private fun onCommand(command: JourneyMapViewModel.Command) {
		// The when is used as an expression, so it must cover every Command case, and a new
		// command type needs a branch here.
		return when (command) {
			is JourneyMapViewModel.Command.Navigation -> onNavigationCommand(command)
			is JourneyMapViewModel.Command.SendLogs -> sendLogs(command.task(requireContext()))
			JourneyMapViewModel.Command.StopTripConfirmation -> showStopTripConfirmation()
			is JourneyMapViewModel.Command.UseOfflineMapSwitched -> view?.let {
				Snackbar.make(it, if (command.isOffline) R.string.journey_map_switched_to_offline else R.string.journey_map_switched_to_online, Snackbar.LENGTH_LONG).apply { show() }
			}.unit()
			is JourneyMapViewModel.Command.ShareTrip -> requireContext().startTextPlainShareActivity("${getString(R.string.journey_map_share_title)}\n${command.seoUrl}")
		}
	}

	private fun onNavigationCommand(command: JourneyMapViewModel.Command.Navigation) {
		return when (command) {
			is JourneyMapViewModel.Command.Navigation.Stop -> journeyViewModel.navigateToStop(command.stopId)
			is JourneyMapViewModel.Command.Navigation.Back -> journeyViewModel.navigateBackToDetail()
			// Unlike Stop and Back, this does not go through the shared root view model.
			JourneyMapViewModel.Command.Navigation.ToFinish -> findNavController().navigate(JourneyMapFragmentDirections.toFinish())
		}
	}

	private fun sendLogs(uri: Uri) {
		val intent = Intent(Intent.ACTION_SEND)
		intent.putExtra(Intent.EXTRA_SUBJECT, "ČD VZZ logs")
		intent.putExtra(Intent.EXTRA_EMAIL, journeyLogEmail)
		intent.putExtra(Intent.EXTRA_STREAM, uri)
		// The MIME type tells the system which apps can take the attachment.
		intent.type = "application/csv"
		startActivity(intent)
	}

	private fun showStopTripConfirmation() {
		// Each button reports its choice with StopDialogResponse, true for OK and false for
		// cancel, before it dismisses the dialog.
		requireActivity().alert(R.string.trip_journey_trip_cancel_message, R.string.trip_journey_trip_cancel_title) {
			positiveButton(android.R.string.ok) {
				binder.sendEvent(Event.StopDialogResponse(true))
				it.dismiss()
			}
			negativeButton(android.R.string.cancel) {
				binder.sendEvent(Event.StopDialogResponse(false))
				it.dismiss()
			}
		}.show()
	}

	/**
	 * Events flow from the fragment to the view model through binder.sendEvent.
	 */
	sealed class Event {
		data class StopDialogResponse(val stop: Boolean) : Event()
	}
}
