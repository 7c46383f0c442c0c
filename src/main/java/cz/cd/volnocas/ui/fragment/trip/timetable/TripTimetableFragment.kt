/*
 * Shows a trip timetable that arrives as a navigation argument. The binder joins a
 * TripTimetableViewModel, its state and a TripTimetableUI. onCreate sends an Init event with the
 * timetable read from the arguments, and onCreateView lets the binder build the view. The view
 * model's Back command pops the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.network.entity.ApiTimetable
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Trip Timetable")
class TripTimetableFragment : Fragment() {

	private val binder: FragmentViewBinder<TripTimetableViewModel, TripTimetableState, TripTimetableViewModel.Command> = bind(
			viewModelClass = TripTimetableViewModel::class,
			uiFactory = ::TripTimetableUI,
			componentHandler = ::onCommand
	)

	private val args by LazyArgsDelegate<TripTimetableFragmentArgs>(TripTimetableFragmentArgs::class, null)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This is sent in onCreate, before any view exists, so the view model receives the
		// timetable once for each fragment instance.
		binder.sendEvent(Event.Init(args.timetable))
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
			binder.createView()

	private fun onCommand(command: TripTimetableViewModel.Command) =
		when (command) {
			TripTimetableViewModel.Command.Back -> findNavController().popBackStack().unit()
		}

	internal sealed class Event {
		data class Init(val timetable: ApiTimetable) : Event()
	}
}
