/*
 * Kinds of feedback a user can choose. Each pairs a string resource for its title with the numeric
 * type id sent to the API.
 */
package cz.cd.volnocas.domain.model

import androidx.annotation.StringRes
import cz.cd.volnocas.R

enum class FeedbackType(@StringRes val titleRes: Int, val apiTypeId: Int) {
    FACTUAL_MISTAKE(R.string.feedback_form_type_title_factual_mistake, 0),
    MISTAKE_IN_APP(R.string.feedback_form_type_title_mistake_in_app, 1),
    TRIP_IDEA(R.string.feedback_form_type_title_trip_idea, 2),
    IMPROVEMENT_IDEA(R.string.feedback_form_type_title_improvement_idea, 3),
    OTHER(R.string.feedback_form_type_title_other, 4);
}
