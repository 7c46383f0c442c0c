/*
 * Holds the request id, the offered feedback types and the selected type, which is null when
 * nothing is selected.
 */
package cz.cd.volnocas.ui.fragment.feedback.type

import cz.cd.volnocas.domain.model.FeedbackType

data class FeedbackTypeSelectState(
    val requestById: Int? = null,
    val items: List<FeedbackType>,
    val selectedItem: FeedbackType? = null
)
