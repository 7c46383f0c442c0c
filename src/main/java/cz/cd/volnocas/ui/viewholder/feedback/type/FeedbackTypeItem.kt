/*
 * Pairs a feedback type with whether its list row shows as selected.
 */
package cz.cd.volnocas.ui.viewholder.feedback.type

import cz.cd.volnocas.domain.model.FeedbackType

data class FeedbackTypeItem(
    val feedbackType: FeedbackType,
    val isSelected: Boolean
)
