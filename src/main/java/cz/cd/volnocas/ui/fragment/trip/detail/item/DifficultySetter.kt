/*
 * Shows a template's difficulty as translated text from the difficulties array, using the table
 * row's resources for the lookup.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.common.getTranslatedArrayItem
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko._TableRow

internal class DifficultySetter(
    private val row: _TableRow,
    private val view: TextView
) : Function1<ApiFullTemplate?, Unit> {

    override fun invoke(template: ApiFullTemplate?) {
        // A null template, a null difficulty or a null lookup result leaves the old text in place.
        template?.difficulty?.let { difficulty ->
            row.resources.getTranslatedArrayItem(R.array.difficulties, difficulty)?.let {
                view.text = it
            }
        }
    }
}
