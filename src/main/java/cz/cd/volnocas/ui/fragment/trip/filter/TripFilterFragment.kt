/*
 * Hosts the trip list filter screen by binding TripFilterViewModel to a TripFilterUI view and
 * routing the view model's commands to onCommand. On creation it sends an Init event built from
 * the navigation arguments. The view comes from the binder once the shared-element transition is
 * set. Commands either refresh the filter pages in the ViewPager or leave the screen by popping
 * the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import androidx.viewpager.widget.ViewPager
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.adapter.TripFilterPagerAdapter
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Trip List Filters")
class TripFilterFragment : Fragment() {

	private val args by LazyArgsDelegate(TripFilterFragmentArgs::class, null)

	private val binder = bind(TripFilterViewModel::class, ::TripFilterUI, ::onCommand)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Sent in onCreate, before any view exists. A null preselected array becomes an empty
		// list, so Init always carries two non-null lists.
		binder.sendEvent(
			Event.Init(
				args.labelIds.toList(),
				args.preselectedFilterIds?.toList() ?: emptyList()
			)
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Set before the view is returned so the move transition applies to shared elements when
		// the screen enters.
		sharedElementEnterTransition = TransitionInflater.from(requireActivity()).inflateTransition(android.R.transition.move)
		return binder.createView()
	}

	/**
	 * ClearFilters tells the ViewPager's TripFilterPagerAdapter to update its fragments. Close
	 * pops the current destination off the back stack.
	 */
	private fun onCommand(command: Command) = when (command) {
		is Command.ClearFilters -> (view?.findViewById<ViewPager>(R.id.viewPager)?.adapter as TripFilterPagerAdapter).updateFragments()
		is Command.Navigation.Close -> findNavController().popBackStack().unit()
	}

	sealed class Event {
		data class OnSelectedTripLabel(val tripLabel: TripLabel) : Event()
		data class OnUnselectedTripLabel(val tripLabel: TripLabel) : Event()
		data class Init(val tripLabelIds: List<Long>, val preselectedFilterIds: List<Long>) : Event()
	}
}
