/*
 * Fills the difficulty, duration, distance and reward fields inside one view from the trip
 * template and its labels. Each child view is looked up by id and skipped when absent, and a null
 * template leaves the text fields empty.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.common.getTranslatedArrayItem
import cz.cd.volnocas.common.util.TimeFormatter
import cz.cd.volnocas.domain.extension.model.displayDistance
import cz.cd.volnocas.domain.extension.model.getDistanceIcon
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.view.DifficultyView

internal class DifficultyViewUpdater(
    private val difficultyView: View,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope,
) : (ApiFullTemplate?, List<TripLabel>?) -> Unit {
    override fun invoke(
        template: ApiFullTemplate?,
        list: List<TripLabel>?,
    ) {
        difficultyView.apply {
            // The difficulty value picks an entry from the translated difficulties array, and a
            // null difficulty clears the text.
            findViewById<TextView>(DifficultyView.LayoutType.DIFFICULTY.textViewId)?.text = template?.difficulty?.let {
                resources.getTranslatedArrayItem(R.array.difficulties, it)
            }
            findViewById<TextView>(DifficultyView.LayoutType.DURATION.textViewId)?.text = template?.expectedDuration?.let {
                TimeFormatter.formatToRoundedDuration(it)
            }

            // The distance icon is set even when the template is null, because getDistanceIcon is
            // called on the nullable template. Null labels are passed as an empty list.
            findViewById<ImageView>(DifficultyView.LayoutType.DISTANCE.iconViewId)?.setImageResource(template.getDistanceIcon(list ?: listOf()))

            findViewById<TextView>(DifficultyView.LayoutType.DISTANCE.textViewId)?.text =
                template?.run {
                    displayDistance(scope.ctx)
                }
            // The reward appears as the plain number's string form.
            findViewById<TextView>(DifficultyView.LayoutType.REWARD.textViewId)?.text = template?.totalReward?.toString()
        }
    }
}
