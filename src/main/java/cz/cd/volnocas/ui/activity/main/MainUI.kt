/*
 * Builds the main activity's root view: a coordinator layout holding a full-size frame that hosts
 * a navigation fragment for the main graph. The fragment is added through a transaction on the
 * owner's fragment manager. Once that transaction commits, the analytics logger is attached to the
 * fragment's nav controller.
 */
package cz.cd.volnocas.ui.activity.main

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.requireActivity
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.domain.manager.AnalyticsLogger
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent

class MainUI (
        stateLiveData: LiveData<MainState>,
        uiEventProcessor: EventProcessor
): StateViewComponent<MainState>(stateLiveData, uiEventProcessor) {

    sealed class Event

    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        fitsSystemWindows = false

        frameLayout {
            // The frame must have this id before the transaction below, because replace(id, …)
            // puts the fragment into the view that carries it.
            id = R.id.navHost

            // The new host is also made the primary navigation fragment, so it takes part in
            // system back navigation.
            NavHostFragment.create(R.navigation.nav_main).also {
                owner.requireFragmentManager().beginTransaction()
                        .replace(id, it)
                        .setPrimaryNavigationFragment(it)
                        .runOnCommit {
                            // Deferred to runOnCommit, so the logger is attached to the nav
                            // controller only after the host fragment has been added.
                            AnalyticsLogger.getInstance(ctx).attachToNavController(
                                    owner.requireActivity(),
                                    it.navController
                            )
                        }
                        .commit()
            }
        }.lparams(matchParent, matchParent)
    }

}
