/*
 * Builds the journey root screen as a white FrameLayout that hosts the journey navigation graph.
 * The layout's id becomes the container for a NavHostFragment that is added through the owner's
 * fragment manager. After that transaction commits, analytics logging is attached to the host's
 * NavController. The state LiveData and event processor are only passed on to the base component.
 */
package cz.cd.volnocas.ui.fragment.journey.root

import android.widget.FrameLayout

import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.requireActivity
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.domain.manager.AnalyticsLogger

import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.setBackgroundColorResource

class JourneyRootUI(
    stateLiveData: LiveData<JourneyRootState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<JourneyRootState>(stateLiveData, uiEventProcessor) {

    override fun ViewScope.createView(): FrameLayout = frameLayout {
        // The id must be set here, because the transaction below uses it as its container.
        id = R.id.navHost
        setBackgroundColorResource(R.color.white)

        val navHostFragment = NavHostFragment.create(R.navigation.nav_journey)

        owner.requireFragmentManager()
            .beginTransaction()
            .replace(id, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .runOnCommit {
                val activity = this@createView.owner.requireActivity()

                AnalyticsLogger.getInstance(this@createView.ctx)
                    .attachToNavController(activity, navHostFragment.navController)
            }
            .commit()
    }
}
