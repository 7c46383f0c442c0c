/*
 * Holds immutable UI state for the catalog root screen: the loaded labels, the highlighted root
 * label and the current navigation destination. Every change returns a copy. changeNavDestination
 * derives the current root label from the destination and its arguments, while a browsed label
 * overrides it until browsing stops.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.os.Bundle
import androidx.navigation.NavDestination
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.model.getRootParentOf
import cz.cd.volnocas.domain.model.TripLabel

data class CatalogRootState(
    // state
    val labelList: List<TripLabel>? = null,
    val labelStack: List<Long> = emptyList(),

    val rootLabelBrowsing: TripLabel? = null,
    val rootLabelCurrent: TripLabel? = null,

    // nav
    val navDestination: NavDestination? = null,
    val keyboardVisible: Boolean = false,
) {

    private fun labelSelected(rootLabel: TripLabel) = copy(
        rootLabelBrowsing = null,
        rootLabelCurrent = rootLabel,
    )

    fun labelBrowsing(rootLabel: TripLabel?) = copy(rootLabelBrowsing = rootLabel)

    fun stopBrowsing() = copy(rootLabelBrowsing = null)

    fun changeNavDestination(navDestination: NavDestination?, args: Bundle?): CatalogRootState {
        // Only labeled destinations pick a root label. Home always resolves label -2, and the
        // others take the first id of the labelIds long array. If nothing resolves, the previous
        // selection stays, but navDestination is updated in every case.
        return if (navDestination?.id in labeledDestination) {
            val rootLabel = when (navDestination?.id) {
                R.id.homeFragment -> labelList?.getRootParentOf(-2L)
                else -> args?.getLongArray(keyLabelIds)?.firstOrNull()?.let {
                    labelList?.getRootParentOf(it)
                }
            }
            if (rootLabel != null) {
                labelSelected(rootLabel)
            } else {
                this
            }
        } else {
            this
        }.copy(navDestination = navDestination)
    }

    /**
     * A browsed label wins over the selected one, so highlighting reverts to rootLabelCurrent
     * after stopBrowsing.
     */
    val highlightedLabel get() = rootLabelBrowsing ?: rootLabelCurrent

    val hasVisibleLabels get() = navDestination?.id in visibleDestinations

    companion object {
        private val visibleDestinations = arrayOf(
            R.id.homeFragment,
            R.id.tripListFragment,
            R.id.tripMapFragment,
        )

        const val keyLabelIds = "labelIds"

        private val labeledDestination = arrayOf(
            R.id.homeFragment,
            R.id.tripListFragment,
            R.id.tripMapFragment,
            R.id.tripSearchListFragment
        )
    }

    /**
     * Clears browsing and reselects the root parent of label -2, the same label chosen on arriving
     * at home.
     */
    fun setHomeAsHighlighted() = copy(
        rootLabelBrowsing = null,
        rootLabelCurrent = labelList?.getRootParentOf(labelId = -2L)
    )
}
