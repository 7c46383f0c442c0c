/*
 * Hosts the catalog's child navigation and lets a view model drive it. The binder is created with
 * the fragment. onCreate sends Init with the implicit action, onCreateView builds the UI, and
 * every Command the view model emits comes back through onCommand. Commands either show a label
 * list in a frame under a named back stack, pop that stack, navigate the child nav controller with
 * generated argument bundles, or start a location permission check whose result returns as an
 * Event. Back presses and new intents are only forwarded as events, so the view model chooses the
 * response.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.OnHandleBackPressed
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.childNavController
import cz.cd.volnocas.common.extension.view.goToAppSettings
import cz.cd.volnocas.common.view.HasNewIntentListener
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptFragmentArgs
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameFragmentArgs
import cz.cd.volnocas.ui.fragment.label.list.LabelListFragment
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerFragmentArgs
import cz.cd.volnocas.ui.fragment.trip.list.TripListFragmentArgs
import cz.cd.volnocas.ui.fragment.trip.map.TripMapFragmentArgs
import cz.cd.volnocas.ui.fragment.trip.search.list.TripSearchListFragmentArgs
import cz.ixrelia.common.delegate.LazyArgsDelegate

import org.jetbrains.anko.alert

class CatalogRootFragment : Fragment(), OnHandleBackPressed, HasNewIntentListener {

    companion object {
        /**
         * Every label list transaction is added under this name. Popping it with
         * POP_BACK_STACK_INCLUSIVE removes the oldest such entry and everything above it in one
         * call.
         */
        private const val popBackStackNameDialog = "dialogStack"
    }

    /**
     * Events the fragment itself sends through the binder. UI events such as
     * CatalogRootUI.Event.CloseDialog use the same channel.
     */
    sealed class Event {
        data class Init(val implicitAction: String?) : Event()
        data class OnNewIntent(val intent: Intent) : Event()
        object OnBackStackPopped : Event()
        data class Map(val labelId: Long): Event()
        data class Search(val labelId: Long): Event()
        data class LocationPermissionChecked(val label: TripLabel): Event()
    }

    /**
     * Connects CatalogRootViewModel, a factory for CatalogRootUI given the live data and event
     * processor, and onCommand as the command handler. As a field initialiser it is ready before
     * onCreate sends the first event.
     */
    private val binder = bind(
        CatalogRootViewModel::class,
        { liveData, eventProcessor -> CatalogRootUI(liveData, eventProcessor) },
        ::onCommand
    )

    /**
     * Read lazily from the fragment arguments on first access, which is the Init event in
     * onCreate.
     */
    private val args by LazyArgsDelegate(CatalogRootFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs once per fragment instance, while onCreateView may run again for a new
        // view. Sending Init here keeps it from repeating when the view is recreated.
        binder.sendEvent(Event.Init(args.implicitAction))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    /**
     * A when over the command types. Each branch's call gives the value of this expression body.
     */
    private fun onCommand(command: CatalogRootViewModel.Command) = when (command) {
        is CatalogRootViewModel.Command.Navigation -> onNavigateCommand(command)
        is CatalogRootViewModel.Command.ShowLabelDialog -> childFragmentManager
            .beginTransaction()
            .replace(
                R.id.layoutFrameLabels,
                LabelListFragment
                    .newInstance(command.parentId)
            )
            .addToBackStack(popBackStackNameDialog)
            .commit()
            .unit()
        // Besides popping, this tells the view model through OnBackStackPopped.
        CatalogRootViewModel.Command.PopEntireDialogBackStack -> popDialogBackStack()
        is CatalogRootViewModel.Command.LocationPermissionCheck -> checkLocationPermissions(command.tripLabel)
    }

    private fun onNavigateCommand(command: CatalogRootViewModel.Command.Navigation) = when (command) {
        // Normal only reads childNavController and navigates nowhere.
        CatalogRootViewModel.Command.Navigation.Normal -> childNavController.unit() // do nothing
        CatalogRootViewModel.Command.Navigation.Home -> {
            // Home and TripList pop the label stack directly and send no OnBackStackPopped.
            // TripMap and TripSearch go through popDialogBackStack, which does send it.
            childFragmentManager.popBackStack(popBackStackNameDialog, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            childNavController.navigate(R.id.homeFragment)
        }
        is CatalogRootViewModel.Command.Navigation.TripList -> {
            childFragmentManager.popBackStack(popBackStackNameDialog, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Duplicate ids are dropped before the array is built, so labels [3, 3, 5] become [3,
            // 5].
            val labelIds = command.labelIds.distinct().toLongArray()
            val args = TripListFragmentArgs(labelIds)
            childNavController.navigate(R.id.tripListFragment, args.toBundle())
        }
        is CatalogRootViewModel.Command.Navigation.TripDetail -> {
            // The pager receives a single-element id array, and the same id is passed again as the
            // second argument. Trip 7 gives ([7], 7).
            val args = TripDetailPagerFragmentArgs(intArrayOf(command.tripId), command.tripId)
            childNavController.navigate(R.id.tripDetailPagerFragment, args.toBundle())
        }
        is CatalogRootViewModel.Command.Navigation.FeedbackPrompt -> {
            val args = FinishFeedbackPromptFragmentArgs(command.tripId)
            childNavController.navigate(R.id.finishFeedbackPromptFragment, args.toBundle())
        }
        is CatalogRootViewModel.Command.Navigation.TripMap -> {
            // The view model hears OnBackStackPopped before the navigation happens. The label ids
            // are passed as given, without removing duplicates.
            popDialogBackStack()
            childNavController
                .navigate(
                    R.id.tripMapFragment,
                    TripMapFragmentArgs(command.labelIds.toLongArray(), null).toBundle()
                )
        }
        is CatalogRootViewModel.Command.Navigation.TripSearch -> {
            popDialogBackStack()
            childNavController
                .navigate(
                    R.id.tripSearchListFragment,
                    TripSearchListFragmentArgs(command.labelIds.toLongArray(), null).toBundle()
                )
        }
        CatalogRootViewModel.Command.Navigation.LandingPage -> childNavController
            .navigate(R.id.landingPageFragment)

        is CatalogRootViewModel.Command.Navigation.HallOfFame -> {
            // The first argument is always null here. Only the hall of fame change comes from the
            // command.
            val args = HallOfFameFragmentArgs(null, command.hallOfFameChange)
            childNavController.navigate(R.id.hallOfFameFragment, args.toBundle())
        }
    }

    private fun popDialogBackStack() {
        childFragmentManager.popBackStack(popBackStackNameDialog, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        binder.sendEvent(Event.OnBackStackPopped)
    }

    override fun onBackPressed(): Boolean {
        // Any entry on the child fragment manager's back stack comes from a label list, so the
        // press is consumed. The view model decides how to close it. Returning false leaves back
        // handling to the caller.
        if (childFragmentManager.backStackEntryCount > 0) {
            binder.sendEvent(CatalogRootUI.Event.CloseDialog)
            return true
        } else return false
    }

    override fun onNewIntent(intent: Intent) {
        binder.sendEvent(Event.OnNewIntent(intent))
    }

    /**
     * Dexter asks for fine location and reports to the listener on the calling thread because of
     * onSameThread. A grant sends LocationPermissionChecked with the label. A denial can show a
     * settings prompt. A needed rationale shows a dialog before the system request goes on.
     */
    private fun checkLocationPermissions(tripLabel: TripLabel) {
        Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    binder.sendEvent(Event.LocationPermissionChecked(tripLabel))
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A denial that is not permanent shows nothing and sends no event, so the view
                    // model never hears about it.
                    if (response.isPermanentlyDenied) {
                        requireActivity().alert(
                            messageResource = R.string.catalog_label_near_me_require_permission_location_permanently_denied
                        ) {
                            neutralPressed(R.string.catalog_label_near_me_require_permission_location_go_to_settings) {
                                // Qualified with the fragment's label because inside the alert
                                // builder lambda a bare call would resolve against a different
                                // receiver.
                                this@CatalogRootFragment.goToAppSettings()
                            }
                            negativeButton(android.R.string.cancel) { }
                        }.show()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Dexter waits until the token is resolved. OK continues to the system prompt,
                    // and cancelling the dialog cancels the request, so neither path leaves it
                    // pending.
                    requireActivity().alert(
                        messageResource = R.string.catalog_label_near_me_require_permission_location_rationale_message,
                        titleResource = R.string.catalog_label_near_me_require_permission_location_rationale_title
                    ) {
                        onCancelled { token.cancelPermissionRequest() }
                        positiveButton(android.R.string.ok) {
                            token.continuePermissionRequest()
                        }
                    }.show()
                }
            }).onSameThread().check()
    }
}
