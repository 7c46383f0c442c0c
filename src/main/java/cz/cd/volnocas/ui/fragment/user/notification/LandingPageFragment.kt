/*
 * Hosts the notification landing screen. It turns its navigation arguments into one start-up event
 * for LandingPageViewModel and turns the view model's navigation commands into NavController
 * calls. In onCreate it reads the arguments and sends exactly one Init event through the binder,
 * and the view comes from binder.createView(). Commands come back through onCommand. Each forward
 * destination pops the back stack up to this fragment, and the command decides whether this
 * fragment is removed too.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.ui.fragment.home.HomeFragmentArgs
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerFragmentArgs
import cz.cd.volnocas.ui.fragment.trip.list.TripListFragmentArgs
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Landing Page")
class LandingPageFragment : Fragment() {

    /**
     * The binder links LandingPageViewModel, the LandingPageUI view factory and onCommand. Both
     * event sending and view creation go through it.
     */
    private val binder = bind(
        LandingPageViewModel::class,
        ::LandingPageUI,
        ::onCommand,
    )
    /**
     * The arguments are read through LazyArgsDelegate from LandingPageFragmentArgs, and both of
     * its fields may be null.
     */
    private val args: LandingPageFragmentArgs by LazyArgsDelegate(LandingPageFragmentArgs::class, null)

    /**
     * onCreate runs for each new instance of the fragment, so the Init event is sent again after
     * the fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // also returns its non-null receiver, so the elvis chain falls through only on null. A
        // single item wins over a list, and Default is sent only when both are absent.
        args.apiNotificationItem?.also {
            binder.sendEvent(Event.Init.Redirect(it))
        } ?: args.items?.also {
            binder.sendEvent(Event.Init.Items(it.toList()))
        } ?: run {
            binder.sendEvent(Event.Init.Default)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binder.createView()
    }

    private fun onCommand(command: LandingPageViewModel.Command) {
        when (command) {
            is LandingPageViewModel.Command.Navigation -> onNavigationCommand(command)
        }
    }

    private fun onNavigationCommand(command: LandingPageViewModel.Command.Navigation) {
        when (command) {
            is LandingPageViewModel.Command.Navigation.ToTrip -> {
                // A single trip is wrapped as a one-element pager, so tripId 42 gives tripIds [42]
                // with selectedId 42.
                findNavController().navigate(
                    R.id.toTripDetail,
                    args = TripDetailPagerFragmentArgs(
                        tripIds = listOf(command.tripId).toIntArray(),
                        selectedId = command.tripId,
                    ).toBundle(),
                    navOptions = navOptions {
                        // With inclusive set to true, the landing page is removed too, so Back
                        // skips it. With false, it stays beneath the destination.
                        popUpTo(R.id.landingPageFragment) {
                            inclusive = command.shouldPop
                        }
                    },
                )
            }

            is LandingPageViewModel.Command.Navigation.Dashboard -> {
                findNavController().navigate(
                    R.id.homeFragment,
                    args = HomeFragmentArgs(
                        labelIds = longArrayOf(),
                        title = command.title, message = command.message,
                    ).toBundle(),
                    navOptions = navOptions {
                        popUpTo(R.id.landingPageFragment) {
                            inclusive = command.shouldPop
                        }
                    },
                )
            }

            is LandingPageViewModel.Command.Navigation.ToTripList -> {
                // This uses the same pop rule as the other forward destinations, and the label ids
                // are converted to the LongArray that TripListFragmentArgs takes.
                findNavController().navigate(
                    R.id.toList,
                    args = TripListFragmentArgs(labelIds = command.labelIds.toLongArray()).toBundle(),
                    navOptions = navOptions {
                        popUpTo(R.id.landingPageFragment) {
                            inclusive = command.shouldPop
                        }
                    },
                )
            }

            LandingPageViewModel.Command.Navigation.Close -> {
                // Close only leaves this screen and does not navigate anywhere new.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Init is the only kind of event, and onCreate sends exactly one of its three cases.
     */
    sealed class Event {
        sealed class Init : Event() {
            object Default : Init()
            class Redirect(
                val item: ApiNotificationItem,
            ) : Init()

            class Items(
                val items: List<ApiNotificationItem>,
            ) : Init()
        }
    }
}
