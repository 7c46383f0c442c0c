/*
 * Hosts the intro screen. The binder builds the view from IntroViewModel and IntroUI and routes
 * the view model's commands to onCommand. A Continue navigation command sends a Start event with a
 * null argument to the activity-scoped MainViewModel. CheckPermission runs a Dexter request for
 * fine location, and both the granted and denied callbacks send OnPermissionChecked back through
 * the same binder.
 */
package cz.cd.volnocas.ui.fragment.intro

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.ui.activity.main.MainActivity
import cz.cd.volnocas.ui.activity.main.MainViewModel
import cz.ixrelia.common.model.ScreenName
import org.jetbrains.anko.alert

@ScreenName("Intro")
class IntroFragment : Fragment() {

	/**
	 * This single instance serves both onCreateView and the permission callbacks, so events sent
	 * from Dexter reach the same view model that issued the command.
	 */
	private val binder = bind<IntroViewModel, IntroState, IntroViewModel.Command>(IntroViewModel::class, ::IntroUI, ::onCommand)

	/**
	 * Scoped to the host activity, so the Start event goes to the MainViewModel shared with
	 * MainActivity rather than to a fragment-local copy.
	 */
	private val activityViewModel by activityViewModels<MainViewModel>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return binder.createView()
	}

	private fun onCommand(command: IntroViewModel.Command) {
		when (command) {
			is IntroViewModel.Command.Navigation -> onNavigationCommand(command)
			IntroViewModel.Command.CheckPermission -> askForLocationPermission()
		}
	}

	private fun onNavigationCommand(command: IntroViewModel.Command.Navigation) {
		when (command) {
			IntroViewModel.Command.Navigation.Continue -> activityViewModel.eventProcessor.process(MainActivity.Event.Start(null))
		}
	}

	private fun askForLocationPermission() {
		// Either outcome lets the intro continue; the result itself is not needed here
		Dexter
			.withActivity(requireActivity())
			.withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
			.withListener(object : PermissionListener {
				override fun onPermissionGranted(response: PermissionGrantedResponse) {
					binder.sendEvent(Event.OnPermissionChecked)
				}

				override fun onPermissionDenied(response: PermissionDeniedResponse) {
					binder.sendEvent(Event.OnPermissionChecked)
				}

				// Shows an explanatory alert first: OK resumes the system prompt, and cancelling
				// the dialog cancels the request so it does not stay pending.
				override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
					requireActivity().alert(R.string.intro_require_location_message, R.string.intro_require_location_title) {
						onCancelled { token.cancelPermissionRequest() }
						positiveButton(android.R.string.ok) { token.continuePermissionRequest() }
					}.show()
				}
			})
			.onSameThread()
			.check()
	}

	/**
	 * Events the fragment feeds into the binder, separate from the commands it receives.
	 */
	sealed class Event {
		object OnPermissionChecked : Event()
	}
}
