/*
 * Assigns the fixed resource id R.id.view3 to whatever view it receives.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

import cz.cd.volnocas.R

object GreyLoadingViewId3 : (View) -> Unit {
    override fun invoke(view: View) {
        view.id = R.id.view3
    }
}
