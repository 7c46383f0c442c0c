/*
 * Shows a titleless dialog where the user picks a trip sort, passing events to a view model
 * through a binder and acting on the commands it sends back. Init goes out in onCreate with the
 * current label. A chosen sort either goes straight to resultCallback, after which the dialog
 * closes, or first triggers a fine-location permission check. A grant is fed back as
 * SortLocationPermissionConfirmed so the view model can issue the final selection.
 */
package cz.cd.volnocas.ui.dialog.trip.sort

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.goToAppSettings
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.TripSort
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent

class TripSortFragment : DialogFragment() {

    /**
     * Receives the chosen sort and the view model's withNewPermission flag; if it is null the
     * choice is dropped but the dialog still dismisses.
     */
    var resultCallback: ((TripSort, Boolean) -> Unit)? = null
    /**
     * Read only once, in onCreate, for the Init event, so it must be assigned before the fragment
     * is created; later changes never reach the view model.
     */
    var tripLabel: TripLabel? = null

    private val binder = bind(TripSortViewModel::class, { ld, p -> TripSortUI(ld, p) },
        ::onCommand)

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binder.sendEvent(Event.Init(tripLabel))
    }

    override fun onStart() {
        super.onStart()
        // Fills the screen width at 350 dp tall; done in onStart because the dialog window exists
        // by then.
        dialog?.window?.setLayout(matchParent, requireActivity().dip(350))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binder.createView()
    }

    private fun onCommand(command: TripSortViewModel.Command) {
        when (command) {
            is TripSortViewModel.Command.OnSortSelected -> {
                resultCallback?.invoke(command.sort, command.withNewPermission)
                dismiss()
            }

            is TripSortViewModel.Command.CheckLocationPermission -> {
                // The sort travels through the permission request so the grant callback can report
                // which option triggered it.
                checkLocationPermissions(command.sort)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun checkLocationPermissions(sort: TripSort) {
        Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    binder.sendEvent(Event.SortLocationPermissionConfirmed(sort))
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A denial that is not permanent shows nothing, and the sort is not applied.
                    if (response.isPermanentlyDenied) {
                        requireActivity().alert(R.string.sort_dialog_require_permission_location_permanently_denied) {
                            neutralPressed(R.string.sort_dialog_require_permission_location_go_to_settings) {
                                this@TripSortFragment.goToAppSettings()
                            }
                            negativeButton(android.R.string.cancel) { }
                        }.show()
                    }
                }

                // The request stays pending until the user answers: dismissing the prompt cancels
                // it, while OK resumes it and leads to the granted or denied callback.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    requireActivity().alert(R.string.sort_dialog_require_permission_location_rationale_message,
                        R.string.sort_dialog_require_permission_location_rationale_title) {
                        onCancelled { token.cancelPermissionRequest() }
                        positiveButton(android.R.string.ok) { token.continuePermissionRequest() }
                    }.show()
                }
            })
            .onSameThread()
            .check()
    }

    /**
     * Messages from this fragment to the view model, sent through the binder.
     */
    sealed class Event {
        data class Init(val tripLabel: TripLabel?) : Event()
        data class SortLocationPermissionConfirmed(val sort: TripSort) : Event()
    }

}
